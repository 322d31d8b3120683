/*
 * Searches orders by keyword for one list kind, taken from the STATE extra with "new" as the
 * default, and shows them page by page. A search button resets the page info and asks OrderFactory
 * for the first page; the UIRequestDataCallBack methods handle the results. setOrderData builds a
 * new adapter, picked by state, for a first page and appends later pages while loadingMore is set.
 * Scrolling near the end requests the next page, and a broadcast receiver, registered in onCreate
 * and removed in onDestroy, forwards order status changes to the adapters.
 */
package com.norraria.llpicker.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norraria.library.factory.UIRequestDataCallBack;
import com.norraria.library.util.StringUtil;
import com.norraria.library.util.ToastUtil;
import com.norraria.llpicker.NorrariaActivity;
import com.norraria.llpicker.R;
import com.norraria.llpicker.adapter.DataChanged;
import com.norraria.llpicker.adapter.ListAdapter4CancelOrder;
import com.norraria.llpicker.adapter.ListAdapter4CompleteOrder;
import com.norraria.llpicker.adapter.ListAdapter4SendingOrder;
import com.norraria.llpicker.entity.NorrariaPageInfo;
import com.norraria.llpicker.entity.Order;
import com.norraria.llpicker.factory.OrderFactory;
import com.norraria.llpicker.factory.UserFactory;

import java.util.ArrayList;

public class SearchOrderActivity extends NorrariaActivity implements
		UIRequestDataCallBack, DataChanged {
	public static final String STATE = "STATE";
	private ListView mListView;
	private ArrayList<Order> mOrders;
	private String state = "new";
	private String mKeyword;

	private View loadMoreView;
	private TextView loadMoreTip;
	private ProgressBar loadMoreProgressBar;
	private NorrariaPageInfo currentPageInfo;
	private BaseAdapter mListAdapter;
	private EditText edit4Keyword;
	private TextView text4Empty;

	private BroadcastReceiver mReceiver;
	/**
	 * Set while a next-page request is in flight; it blocks duplicate requests from repeated
	 * onScroll calls and marks which replies may be appended.
	 */
	private boolean loadingMore = false;
	/**
	 * These two are kept apart from mListAdapter because the broadcast receiver needs their
	 * OrderStatusChanged method.
	 */
	ListAdapter4SendingOrder nadapter;
	ListAdapter4CancelOrder padapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			String intentState = intent.getStringExtra(STATE);
			if (StringUtil.isEmptyString(intentState)) {
				intentState = "new";
			}
			state = intentState;
		}
		setContentView(R.layout.activity_search_order);
		registerBroadcastReceiver();
	}

	@Override
	public void initView() {
		setNorrariaTitle("搜索订单");
		edit4Keyword = (EditText) this
				.findViewById(R.id.activity_search_order_edit);
		text4Empty = (TextView) findViewById(R.id.activity_search_empty);
		mListView = (ListView) findViewById(R.id.activity_search_listview);
		findViewById(R.id.activity_order_search_button).setOnClickListener(this);
		setLoadMoreView();
	}

	private void setLoadMoreView() {
		loadMoreView = LayoutInflater.from(this).inflate(R.layout.load_more,
				null);
		loadMoreTip = (TextView) loadMoreView.findViewById(R.id.load_more_tip);
		loadMoreProgressBar = (ProgressBar) loadMoreView
				.findViewById(R.id.load_more_progress);
		mListView.addFooterView(loadMoreView);
		mListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the list still handle the touch after the keyboard is
				// hidden.
				hideSoftInput();
				return false;
			}
		});
		mListView
				.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {

					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
						// No paging until the first search has set currentPageInfo.
						if (currentPageInfo == null) {
							return;
						}
						int currentPage = currentPageInfo.getCurrentPage();
						int lastPage = currentPageInfo.getLastPage();

						// Loads early when within 4 rows of the end, and the footer counts as a
						// row; for example, first 10, visible 6 and total 20 give 10 + 6 + 4 = 20
						// >= 20, so the next page is requested.
						if (currentPage < lastPage && firstVisibleItem + visibleItemCount + 4 >= totalItemCount) {
							loadMoreData();
						}
					}
				});
	}

	private void setLoadMoreTip() {
		// The count comes from mListAdapter, which holds only the orders, so the footer isn't
		// included.
		if (currentPageInfo.getCurrentPage() >= currentPageInfo.getLastPage()) {
			String tip = "加载完毕";
			if (mListAdapter != null) {
				tip += "，共" + mListAdapter.getCount() + "条数据";
			}
			loadMoreTip.setText(tip);
			loadMoreProgressBar.setVisibility(View.GONE);
			return;
		}
		loadMoreTip.setText("正在加载数据");
		loadMoreProgressBar.setVisibility(View.VISIBLE);
	}

	private void loadMoreData() {
		if (loadingMore) {
			return;
		}
		loadingMore = true;
		// Asks for the page after the current one, with the time stored in the page info and the
		// last searched keyword.
		mOrderFactory.getOrders(UserFactory.currentUser.getId(), state,
				currentPageInfo.getCurrentPage() + 1,
				currentPageInfo.getTime(), mKeyword);
	}

	private void refreshOrderList() {
		// Clearing the flag here means a next-page reply that arrives after a new search is not
		// appended to the new results.
		loadingMore = false;
		// Any callback can only follow a request made after this line, so setLoadMoreTip always
		// finds currentPageInfo set.
		currentPageInfo = new NorrariaPageInfo(0L, 1);
		mOrderFactory.getOrders(UserFactory.currentUser.getId(), state,
				currentPageInfo.getCurrentPage(), currentPageInfo.getTime(),
				mKeyword);
	}

	OrderFactory mOrderFactory;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_order_search_button:
			String keyword = edit4Keyword.getText().toString();
			// A blank keyword shows a prompt toast and keeps the previous results.
			if (StringUtil.isEmptyString(keyword)) {
				ToastUtil.showToast(this, "请输入订单号或电话号码");
				break;
			}
			mKeyword = keyword;
			refreshOrderList();
			break;

		default:
			break;
		}
	}

	@Override
	public void initData() {
		mOrderFactory = new OrderFactory(this);
	}

	private void setEmptyText() {
		if (mOrders != null && mOrders.size() > 0) {
			text4Empty.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		} else {
			text4Empty.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			text4Empty.setText("没有该搜索订单");
		}
	}

	@Override
	public void onDBSuccess(int funflag, Object retobj) {

	}

	@Override
	public void onHttpSuccess(int funflag, Object retobj) {
		if (retobj instanceof NorrariaPageInfo) {
			setOrderData(retobj);
		}
	}

	private void setOrderData(Object retobj) {
		NorrariaPageInfo norrariaPageInfoTemp = null;
		ArrayList<Order> orderInfosTemp = null;
		if (retobj != null && retobj instanceof NorrariaPageInfo) {
			norrariaPageInfoTemp = (NorrariaPageInfo) retobj;
			orderInfosTemp = (ArrayList<Order>) norrariaPageInfoTemp.getData();
		}
		// Replies above page 1 are only appended while loadingMore is set; others just refresh the
		// footer and empty text.
		if (norrariaPageInfoTemp != null && norrariaPageInfoTemp.getCurrentPage() > 1) {
			if (loadingMore) {
				loadingMore = false;
				currentPageInfo.setCurrentPage(norrariaPageInfoTemp
						.getCurrentPage());
				mOrders.addAll(orderInfosTemp);
				mListAdapter.notifyDataSetChanged();
			}
			setLoadMoreTip();
			setEmptyText();
		} else {
			// Page 1 or lower replaces the whole list and builds a new adapter.
			loadingMore = false;
			mOrders = orderInfosTemp;
			if (StringUtil.equals("new", state)) {

				nadapter = new ListAdapter4SendingOrder(this, mOrders);
				nadapter.setDataChanged(this);
				mListAdapter = nadapter;
			} else if (StringUtil.equals("history", state)) {
				mListAdapter = new ListAdapter4CompleteOrder(this, mOrders);
			} else {
				padapter = new ListAdapter4CancelOrder(this, mOrders);
				padapter.setDataChanged(this);
				mListAdapter = padapter;
			}
			mListView.setAdapter(mListAdapter);
			currentPageInfo = norrariaPageInfoTemp;
			setLoadMoreTip();
			setEmptyText();
		}
	}

	@Override
	public void onHttpFailed(int funflag, Object retobj) {
		// Clearing the flag lets the next scroll retry the same page.
		loadingMore = false;
		if (retobj != null) {
			ToastUtil.showToast(this, retobj.toString());
		}
		setEmptyText();
		setLoadMoreTip();
	}

	@Override
	public void onDataChanged() {
		setLoadMoreTip();
		setEmptyText();
	}

	private void registerBroadcastReceiver() {
		// 注册广播
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (nadapter != null) {
					nadapter.OrderStatusChanged(intent);
				}
				if (padapter != null) {
					padapter.OrderStatusChanged(intent);
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("ORDER_DETAIL_STATUS");
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		super.onDestroy();
	}
}
