/*
 * Shows a paged, pull-to-refresh list of the current user's orders of type "new", loaded through
 * OrderFactory, which answers through onHttpSuccess or onHttpFailed. A pull or the first load
 * resets paging to page 1 and replaces the list and adapter, while scrolling near the bottom
 * requests the next page, which is appended only while loadingMore is still set. currentPageInfo,
 * mOrders, mListAdapter and loadingMore are shared by the request and callback paths. Buttons
 * select or clear every order, print the selected ones, or open a search screen for the same type.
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
import com.norraria.llpicker.NorrariaActivity;
import com.norraria.llpicker.NorrariaFragment;
import com.norraria.llpicker.R;
import com.norraria.llpicker.activity.SearchOrderActivity;
import com.norraria.llpicker.adapter.DataChanged;
import com.norraria.llpicker.adapter.ListAdapter4SendingOrder;
import com.norraria.llpicker.constant.HttpRequestIdConstant;
import com.norraria.llpicker.entity.NorrariaPageInfo;
import com.norraria.llpicker.entity.Order;
import com.norraria.llpicker.factory.OrderFactory;
import com.norraria.llpicker.factory.UserFactory;
import com.norraria.llpicker.util.PrinterUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class PendingOrderFragment extends NorrariaFragment implements UIRequestDataCallBack, DataChanged {

	private Activity mActivity;
	private PullToRefreshListView mListView;

	private View view4Search;
	private ImageView image4Search;

	private TextView text4Empty;
	private Button buttonSelectAll;
	private Button button4PrintAll;
	private boolean selectAll = false;

	private ListAdapter4SendingOrder mListAdapter;
	private ArrayList<Order> mOrders;

	private NorrariaPageInfo currentPageInfo;
	private boolean loadingMore = false;
	/**
	 * Passed to every getOrders call and sent as the STATE extra to the search screen.
	 */
	private String type = "new";
	private ListView listView;

	OrderFactory mOrderFactory;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		mView = inflater.inflate(R.layout.fragment_order_lists, null);
		initView();
		// initView must run first, because the callbacks use mListView and listView; initData
		// creates mOrderFactory before refreshOrderList uses it.
		initData();
		setNorrariaTitle("新订单");
		return mView;
	}

	public void initView() {
		// 初始化搜索按钮
		view4Search = mView.findViewById(R.id.btn_right);
		view4Search.setVisibility(View.VISIBLE);
		image4Search = ((ImageView) mView.findViewById(R.id.btn_right_icon));
		image4Search.setImageResource(R.drawable.button_search);
		view4Search.setOnClickListener(this);

		buttonSelectAll = (Button) mView.findViewById(R.id.fragment_order_select_all);
		button4PrintAll = (Button) mView.findViewById(R.id.fragment_order_print_all);

		buttonSelectAll.setOnClickListener(this);
		button4PrintAll.setOnClickListener(this);

		text4Empty = (TextView) mView.findViewById(R.id.list_empty);
		// 初始化ListView
		mListView = (PullToRefreshListView) mView.findViewById(R.id.fragment_pull_listview);
		text4Empty.setOnClickListener(this);
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener <ListView> () {
			
			@Override
			public void onRefresh(PullToRefreshBase <ListView> refreshView) {
				// The mode is set to PULL_FROM_START above, so a pull restarts paging from page 1.
				if (mListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					refreshOrderList();
				}
			}
		});
		
		setLoadMoreView();
	}

	public void initData() {
		mOrderFactory = new OrderFactory(this);
		refreshOrderList();
	}

	@Override
	public void refreshData() {
	}

	// *******************************加载更多********************************************
	private View loadMoreView;
	private TextView loadMoreTip;
	private ProgressBar loadMoreProgressBar;
	private void setLoadMoreView() {
		listView = mListView.getRefreshableView();
		loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.load_more, null);
		loadMoreTip = (TextView)loadMoreView.findViewById(R.id.load_more_tip);
		loadMoreProgressBar = (ProgressBar) loadMoreView.findViewById(R.id.load_more_progress);
		
		// The footer is added here, before any adapter is set in setOrderData.
		listView.addFooterView(loadMoreView);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				((NorrariaActivity)getActivity()).hideSoftInput();

				// 距离底部不足4条时加载下一页
				if (currentPageInfo != null && currentPageInfo.getCurrentPage() < currentPageInfo.getLastPage() && (firstVisibleItem + visibleItemCount + 4 >= totalItemCount)) {
					// onScroll fires many times, but loadingMore makes loadMoreData send only one
					// request until a response or failure clears it.
					loadMoreData();
				}
			}
		});
	}
	
	private void setLoadMoreTip() {
		// For example, currentPage 3 and lastPage 3 shows the finished tip with the adapter's
		// count and hides the spinner.
		if (currentPageInfo.getCurrentPage() >= currentPageInfo.getLastPage()) {
			String tip = "加载完毕";
			if (mListAdapter != null) {
				tip += "，共" + mListAdapter.getCount() + "条数据";
			}
			loadMoreTip.setText(tip);
			loadMoreProgressBar.setVisibility(View.GONE);
		} else {
			loadMoreTip.setText("正在加载数据");
			loadMoreProgressBar.setVisibility(View.VISIBLE);
		}
	}
	
	private void loadMoreData() {
		if (!loadingMore) {
			loadingMore = true;
			// Asks for the page after the last one received and reuses the time from the page-1
			// response.
			mOrderFactory.getOrders(
					UserFactory.currentUser.getId(),
					type,
					currentPageInfo.getCurrentPage() + 1,
					currentPageInfo.getTime(),
					"");
		}
	}

	private void refreshOrderList() {
		// Clearing loadingMore here means a later-page response that arrives after this refresh is
		// not appended.
		loadingMore = false;
		// A fresh page info with time 0 and page 1 starts paging over.
		currentPageInfo = new NorrariaPageInfo(0L, 1);
		mOrderFactory.getOrders(
				UserFactory.currentUser.getId(),
				type,
				currentPageInfo.getCurrentPage(),
				currentPageInfo.getTime(),
				"");
	}

	@Override
	public void onDBSuccess(int requestId, Object object){
	}

	@Override
	public void onHttpSuccess(int requestId, Object object){
		// The refresh indicator is stopped for any request id, even when no data came back.
		mListView.onRefreshComplete();
		if (object != null) {
			switch (requestId) {
			// 订单列表请求
			case HttpRequestIdConstant.RequestGetOrders:
				setOrderData(object);
				break;
			default:
				break;
			}
		}
	}

	private void setOrderData(Object object) {
		NorrariaPageInfo norrariaPageInfoTemp = null;
		ArrayList <Order> orderInfosTemp = null;
		if (object != null) {
			if (object instanceof NorrariaPageInfo) {
				norrariaPageInfoTemp = ((NorrariaPageInfo) object);
				orderInfosTemp = (ArrayList <Order>) norrariaPageInfoTemp.getData();
			}
		}
		// Later pages are appended only if this fragment asked for them; after a refresh has
		// cleared loadingMore, they are dropped, so an old page does not mix into the new list.
		if (norrariaPageInfoTemp != null && norrariaPageInfoTemp.getCurrentPage() > 1) {
			if (loadingMore) {
				loadingMore = false;
				// Only the page number is copied, so lastPage and time stay as they were in the
				// first page's response.
				currentPageInfo.setCurrentPage(norrariaPageInfoTemp.getCurrentPage());
				mOrders.addAll(orderInfosTemp);
				mListAdapter.notifyDataSetChanged();
			}
			setLoadMoreTip();
			setEmptyText();
		} else {
			loadingMore = false;
			// A page-1 response, or one that is not page info, replaces the list and the adapter
			// outright, and currentPageInfo takes the response's paging values.
			mOrders = orderInfosTemp;
			mListAdapter = new ListAdapter4SendingOrder(mActivity, mOrders);
			mListAdapter.setDataChanged(this);
			listView.setAdapter(mListAdapter);
			currentPageInfo = norrariaPageInfoTemp;
			setLoadMoreTip();
			setEmptyText();
		}
	}

	private void setEmptyText() {
		if (mOrders == null || mOrders.size() <= 0) {
			text4Empty.setText("暂无新订单");
		} else {
			text4Empty.setText("");
		}
	}

	@Override
	public void onHttpFailed(int requestId, Object object){
		// The current page was not advanced, so the next scroll near the bottom asks for the same
		// page again.
		loadingMore = false;
		mListView.onRefreshComplete();
		if (object != null) {
			ToastUtil.showToast(mActivity, object.toString());
		}
		setEmptyText();
	}

	/**
	 * Does nothing until the first list has arrived and an adapter exists.
	 */
	public void removeCurrentOrder() {
		if (mListAdapter != null) {
			mListAdapter.removeCurrentOrder();
		}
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

		case R.id.fragment_order_select_all:
			// 手机统计
			TCAgent.onEvent(mActivity, "新订单tab操作行为", "全选");

			// The label names the next action, so after selecting everything it offers to clear
			// the selection.
			selectAll = (!selectAll);
			if (selectAll) {
				buttonSelectAll.setText("全不选");
			} else {
				buttonSelectAll.setText("全选");
			}
			setOrdersSelected(selectAll);
			break;

		case R.id.fragment_order_print_all:
			// 手机统计
			TCAgent.onEvent(mActivity, "新订单tab操作行为", "批量打印");
			ArrayList <Order> selectedOrders = getSelectedOrders();
			// getSelectedOrders returns null for a missing or empty list and leaves out pending
			// orders, so this covers both cases.
			if (selectedOrders != null && selectedOrders.size() >= 1) {
				PrinterUtil.printOrders(mActivity, selectedOrders);
			} else {
				ToastUtil.showToast(mActivity, "请先选择再打印");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 给每个订单设置是否选中
	 */
	private void setOrdersSelected(boolean selected) {
		if (mOrders != null) {
			int size = mOrders.size();
			if (size != 0) {
				Order order;
				for (int i = 0; i < size; i++) {
					order = mOrders.get(i);
					order.setSelected(selected);
				}

				if (mListAdapter != null) {
					mListAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 获取被选中且状态不是pending的订单
	 */
	private ArrayList <Order> getSelectedOrders() {
		ArrayList <Order> selectedOrders = null;
		if (mOrders != null) {
			int size = mOrders.size();
			if (size != 0) {
				selectedOrders = new ArrayList <Order>();
				String status;
				Order order;
				for (int i = 0; i < size; i++) {
					order = mOrders.get(i);
					status = order.getStatus();
					// Calling equals on the constant also handles a null status, which counts as
					// not pending.
					if (!"pending".equals(status) && order.isSelected()) {
						selectedOrders.add(order);
					}
				}
			}
		}
		// Null when there is no list, and an empty list when nothing qualifies.
		return selectedOrders;
	}

	/**
	 * Forwards the intent to the adapter, and does nothing before the first list has loaded.
	 */
	public void OrderStatusChanged(Intent intent) {
		if (mListAdapter != null) {
			mListAdapter.OrderStatusChanged(intent);
		}
	}

	public void OrdersNotify() {
		if (mListAdapter != null) {
			mListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDataChanged() {
		setLoadMoreTip();
		setEmptyText();
	}

}
