/*
 * Drives SearchOrderActivity's search box against the stub server and checks what each keyword
 * brings back. A blank keyword is turned down with a toast and sends no picker.orderList request.
 * A phone number, or part of an order number, fills the list with the adapter that the intent's
 * STATE calls for. A number with no match shows the empty view.
 */
package com.norraria.llpicker;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.norraria.llpicker.activity.SearchOrderActivity;
import com.norraria.llpicker.adapter.ListAdapter4CompleteOrder;
import com.norraria.llpicker.adapter.ListAdapter4SendingOrder;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.widget.HeaderViewListAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchOrderTest extends PickerTestBase {

	/**
	 * Sets the keyword and taps search on the same activity, then returns it, so a fresh
	 * start(...) can be searched in one expression.
	 */
	private static SearchOrderActivity search(SearchOrderActivity activity, String keyword) {
		((EditText) activity.findViewById(R.id.activity_search_order_edit)).setText(keyword);
		activity.findViewById(R.id.activity_order_search_button).performClick();
		return activity;
	}

	@Test
	public void searchFindsTheTabsOrdersByPhoneOrNumber() throws Exception {
		loggedIn();
		SearchOrderActivity activity = search(start(SearchOrderActivity.class, new Intent().putExtra(SearchOrderActivity.STATE, "new")), " ");
		assertEquals("请输入订单号或电话号码", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("picker.orderList").isEmpty());

		ListView list = (ListView) activity.findViewById(R.id.activity_search_listview);
		search(activity, "13911112222");
		awaitOrderCount(list, 2);
		// The list's adapter is wrapped in a HeaderViewListAdapter, so the type check looks
		// through getWrappedAdapter; the "new" tab is expected to use the sending-order adapter.
		assertTrue(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof ListAdapter4SendingOrder);
		assertEquals("20240601106", text(row(list, 1), R.id.item_order_no));

		search(activity, "2024060");
		// The stub answers at most PAGE_SIZE 5 orders a page, so seven matches come as 5 on page
		// one and 2 more on page two: first 5, then 7.
		awaitOrderCount(list, 5);
		nextPageFailsThenLoads(list, 5, 7);

		search(activity, "20240531");
		awaitRequests("picker.orderList", 2);
		awaitOrderCount(list, 0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_search_empty).getVisibility());
		assertEquals("没有该搜索订单", text(activity.getWindow().getDecorView(), R.id.activity_search_empty));

		// In the stub the "history" state covers canceled, pending_comment and complete orders,
		// and a full order number matches just one of them.
		SearchOrderActivity history = search(start(SearchOrderActivity.class, new Intent().putExtra(SearchOrderActivity.STATE, "history")), "20240531112");
		ListView historyList = (ListView) history.findViewById(R.id.activity_search_listview);
		awaitOrderCount(historyList, 1);
		assertTrue(((HeaderViewListAdapter) historyList.getAdapter()).getWrappedAdapter() instanceof ListAdapter4CompleteOrder);
		assertEquals("待评论", text(row(historyList, 0), R.id.item_order_state));
	}
}
