/*
 * Shows the current user's history orders in a pull-to-refresh list, with paging, select-all and
 * batch printing. onCreateView runs initView, which wires the views, listeners and the load-more
 * footer, and then initData, which creates the OrderFactory with this fragment as its callback and
 * requests the first page. Results arrive in onHttpSuccess and go to setOrderData, which replaces
 * the list for a first page or appends rows for a later page. The scroll listener asks for the
 * next page near the bottom of the list, and the loadingMore flag keeps one such request in flight
 * until a success or failure clears it.
 */
package com.norraria.llpicker.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norraria.library.factory.UIRequestDataCallBack;
import com.norraria.library.util.ToastUtil;
import com.norraria.llpicker.NorrariaFragment;
import com.norraria.llpicker.R;
import com.norraria.llpicker.activity.SearchOrderActivity;
import com.norraria.llpicker.adapter.ListAdapter4CompleteOrder;
import com.norraria.llpicker.constant.HttpRequestIdConstant;
import com.norraria.llpicker.entity.NorrariaPageInfo;
import com.norraria.llpicker.entity.Order;
import com.norraria.llpicker.factory.OrderFactory;
import com.norraria.llpicker.factory.UserFactory;
import com.norraria.llpicker.util.PrinterUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 *已完成tab中的fragment，显示历史订单
 * 
 */
public class CompleteOrderFragment extends NorrariaFragment implements UIRequestDataCallBack {

	private Activity mActivity;
	OrderFactory mOrderFactory;

	private Button buttonSelectAll;
	private Button button4PrintAll;

	private PullToRefreshListView mListView;
	private ListView listView;
	private TextView text4Empty;
	// 设置列表末尾显示的当前页面和最后一面

	private NorrariaPageInfo currentPageInfo;
	/**
	 * Mirrors the select-all button label; toggled on each click and applied to every loaded
	 * order.
	 */
	private boolean selectAll = false;

	// 其他
	private View loadMoreView;
	private ProgressBar loadMoreProgressBar;
	private TextView loadMoreTip;
	/**
	 * True while a next-page request is pending; set by loadMoreData and cleared by setOrderData
	 * or onHttpFailed.
	 */
	private boolean loadingMore = false;

	private ArrayList<Order> mOrders;
	private ListAdapter4CompleteOrder mListAdapter;
	/**
	 * 顶部搜索按钮
	 */
	private View view4Search;
	private ImageView image4Search;
	
	/**
	 * Sent as the order type in every getOrders call and passed to the search screen as its
	 * "STATE" extra.
	 */
	private String type = "history";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity = getActivity();
		mView = inflater.inflate(R.layout.fragment_order_lists, null);
		initView();
		initData();
		
		setNorrariaTitle("历史订单");
		return mView;
	}

	public void initView() {
		view4Search = mView.findViewById(R.id.btn_right);
		view4Search.setVisibility(View.VISIBLE);
		image4Search = (ImageView) mView.findViewById(R.id.btn_right_icon);
		image4Search.setImageResource(R.drawable.button_search);
		view4Search.setOnClickListener(this);
		
		buttonSelectAll = (Button) mView
				.findViewById(R.id.fragment_order_select_all);
		button4PrintAll = (Button) mView
				.findViewById(R.id.fragment_order_print_all);

		buttonSelectAll.setOnClickListener(this);
		button4PrintAll.setOnClickListener(this);

		text4Empty = (TextView) mView.findViewById(R.id.list_empty);

		mListView = (PullToRefreshListView) mView
				.findViewById(R.id.fragment_pull_listview);
		// Only pull-down refresh is enabled; later pages load through the scroll listener and
		// footer instead.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
							getNewOrders();
						}
					}
				});
		setLoadMoreView();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_right:
			Intent intent = new Intent(mActivity, SearchOrderActivity.class);
			intent.putExtra("STATE", type);
			mActivity.startActivity(intent);
			break;
		// 全选
		case R.id.fragment_order_select_all:
			TCAgent.onEvent(mActivity, "历史订单操作行为", "全选");
			selectAll = !selectAll;
			if (selectAll == true) {
				buttonSelectAll.setText("全不选");
			} else {
				buttonSelectAll.setText("全选");
			}
			setOrdersSelected(selectAll);

			break;
		// 批量打印
		case R.id.fragment_order_print_all:
			TCAgent.onEvent(mActivity, "历史订单操作行为", "批量打印");
			ArrayList<Order> selectedOrders = getSelectedOrders();
			// getSelectedOrders returns null when no orders are loaded and an empty list when none
			// are selected; both cases show the toast.
			if (selectedOrders == null || selectedOrders.size()<1) {
				ToastUtil.showToast(mActivity, "请先选择再打印");
			} else {
				PrinterUtil.printOrders(mActivity, selectedOrders);
			}
			break;
		default:
			break;
		}
	}

	public void initData() {
		mOrderFactory = new OrderFactory(this);
		getNewOrders();
	}

	/**
	 * 下拉获取最新数据
	 */
	public void getNewOrders() {
		// A fresh page info replaces the old one, so the request starts from the first page
		// instead of continuing from the last page loaded.
		currentPageInfo = new NorrariaPageInfo(0L, 1);
		// 获取已完成订单
		mOrderFactory.getOrders(UserFactory.currentUser.getId(), type,
						currentPageInfo.getCurrentPage(),
						currentPageInfo.getTime(),"");
	}

	@Override
	public void refreshData() {

	}

	@Override
	public void onDBSuccess(int requestId, Object object) {
	}

	@Override
	public void onHttpSuccess(int requestId, Object object) {
		// Stops the pull indicator on every success, even when no data came back.
		mListView.onRefreshComplete();
		if (object != null) {
			switch (requestId) {
			case HttpRequestIdConstant.RequestGetOrders:
				setOrderData(object);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 首次加载数据，加载更多数据
	 * 
	 * @param object
	 */
	private void setOrderData(Object object) {

		NorrariaPageInfo norrariaPageInfoTemp = null;
		ArrayList<Order> orderInfosTemp = null;

		// Any result that is not a NorrariaPageInfo leaves both temporaries null, which sends
		// control to the replace branch below.
		if (object != null && object instanceof NorrariaPageInfo) {
			norrariaPageInfoTemp = (NorrariaPageInfo) object;
			orderInfosTemp = (ArrayList<Order>) norrariaPageInfoTemp.getData();
		}
		// 当前页面大于1则是加载更多
		if ((norrariaPageInfoTemp != null) && norrariaPageInfoTemp.getCurrentPage() > 1) {

			if (norrariaPageInfoTemp != null) {
				System.out.println(norrariaPageInfoTemp.getCurrentPage());
			}

			// Rows are appended only while a load-more request is pending. For example, a page-3
			// response moves currentPage to 3 and adds its orders; otherwise only the tip and
			// empty text are refreshed.
			if (loadingMore == true) {
				loadingMore = false;
				currentPageInfo.setCurrentPage(norrariaPageInfoTemp
						.getCurrentPage());
				mOrders.addAll(orderInfosTemp);
				mListAdapter.notifyDataSetChanged();
			}
			setLoadMoreTip();
			setEmptyText();
		} else {
			loadingMore = false;
			// For a first-page response, a new adapter is built on the returned list. The response
			// becomes currentPageInfo, so its last page now decides whether scrolling loads more.
			mOrders = orderInfosTemp;
			mListAdapter = new ListAdapter4CompleteOrder(mActivity,
					mOrders);
			listView.setAdapter(mListAdapter);

			currentPageInfo = norrariaPageInfoTemp;
			if (norrariaPageInfoTemp != null) {
				System.out.println(norrariaPageInfoTemp.getCurrentPage());
			}
			setLoadMoreTip();
			setEmptyText();
		}
	}

	@Override
	public void onHttpFailed(int requestId, Object object) {
		// Clearing the flag lets the next scroll retry the page that failed.
		loadingMore = false;
		mListView.onRefreshComplete();
		if (object != null) {
			ToastUtil.showToast(mActivity, object.toString());
		}
		setEmptyText();
	}

	private void setEmptyText() {
		// Uses mOrders, so the empty hint follows both replaced and appended data.
		if (mOrders != null && mOrders.size() > 0) {
			text4Empty.setText("");
		} else {
			text4Empty.setText("暂无已完成订单");
		}
	}

	/**
	 * 设置listview，加载更多
	 */
	private void setLoadMoreView() {
		// 加载更多
		listView = mListView.getRefreshableView();

		loadMoreView = LayoutInflater.from(getActivity()).inflate(
				R.layout.load_more, null);
		loadMoreTip = (TextView) loadMoreView
				.findViewById(R.id.load_more_tip);
		loadMoreProgressBar = (ProgressBar) loadMoreView
				.findViewById(R.id.load_more_progress);

		// The footer is added here, before setOrderData attaches any adapter, which older ListView
		// versions require.
		listView.addFooterView(loadMoreView);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 判断是否滚动到底部
				if (currentPageInfo != null) {
					// Nothing more is requested once the current page reaches the last page
					// reported by the server.
					if (currentPageInfo.getCurrentPage() < currentPageInfo
							.getLastPage()) {
						// Loads ahead when within four items of the end. For example, first=10,
						// visible=8 and total=22 gives 10+8+4=22 ≥ 22, so a request fires.
						if (firstVisibleItem + visibleItemCount + 4 >= totalItemCount) {
							loadMoreData();
						}
					}
				}
			}
		});
	}

	/**
	 * 设置加载更多的提示语句，例如加载完毕等等
	 */
	private void setLoadMoreTip() {
		// At the last page the footer shows the final count. For example, an adapter holding 23
		// rows gives "加载完毕，共23条数据" and hides the spinner.
		if (currentPageInfo.getCurrentPage() >= currentPageInfo.getLastPage()) {
			String tip = "加载完毕";
			if (mListAdapter != null) {
				tip = tip + "，共" + mListAdapter.getCount() + "条数据";
			}
			loadMoreTip.setText(tip);
			loadMoreProgressBar.setVisibility(View.GONE);
		} else {
			loadMoreTip.setText("正在加载数据");
			loadMoreProgressBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载更多数据
	 */
	private void loadMoreData() {
		// onScroll fires many times while near the bottom, so this guard sends only one request
		// per page.
		if (loadingMore == false) {
			loadingMore = true;
			// Asks for the page after the current one, using the time value stored from the
			// previous response.
			mOrderFactory.getOrders(UserFactory.currentUser.getId(), type,
							currentPageInfo.getCurrentPage() + 1,
							currentPageInfo.getTime(),"");
		}
	}

	/**
	 * 全选
	 */
	private void setOrdersSelected(boolean selectAll) {
		if (mOrders != null) {
			int size = mOrders.size();
			// With no loaded orders the adapter is not notified.
			if (size == 0) {
				return;
			}
			for (int i = 0; i < size; i++) {
				Order order = mOrders.get(i);
				order.setSelected(selectAll);
			}
			if (mListAdapter != null) {
				mListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 获取被选中的item
	 * 
	 * @return
	 */
	private ArrayList<Order> getSelectedOrders() {
		ArrayList<Order> selectedOrders = null;
		if ((mOrders != null)) {
			int size = mOrders.size();
			if (size == 0) {
				return null;
			}
			selectedOrders = new ArrayList<Order>();
			for (int i = 0; i < size; i++) {
				Order t = mOrders.get(i);
				String state = t.getStatus();
				// Orders whose picking failed are never printed, even when they are selected.
				if ("picking_failure".equals(state)) {
					continue;
				}

				if (t.isSelected()) {
					selectedOrders.add(t);
				}
			}
		}
		return selectedOrders;
	}
	
	/**
	 * Lets code outside the fragment redraw the rows after it changes Order objects held in
	 * mOrders.
	 */
	public void OrdersNotify() {
		if (mListAdapter != null) {
		    mListAdapter.notifyDataSetChanged();
        }
	}
}
