/*
 * Covers the order list's paging, its refresh, the cashier dialog, the empty state and how the
 * list updates after a take in the detail screen. Each test runs against the test server with the
 * picker logged in, except the parse test. That test calls Order.parseOrders directly and checks
 * the static MainActivity.orderList.
 */
package com.norraria.llpicker;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.norraria.llpicker.activity.MainActivity;
import com.norraria.llpicker.activity.OrderDetailActivity;
import com.norraria.llpicker.adapter.ListAdapter4SendingOrder;
import com.norraria.llpicker.db.OrderDBAction;
import com.norraria.llpicker.entity.Order;
import com.norraria.llpicker.factory.UserFactory;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class OrderListRulesTest extends PickerTestBase {

	@Test
	public void scrollingNearTheEndLoadsTheNextPageOnce() {
		loggedIn();
		MainActivity main = start(MainActivity.class);
		ListView list = shownOrderList(main);
		awaitOrderCount(list, 5);
		// While more pages may follow, the footer tip reads as still loading.
		assertEquals("正在加载数据", text(main.getWindow().getDecorView(), R.id.load_more_tip));

		// The list's scroll listener is called directly with four of seven rows visible near the
		// end; two such events must lead to just one page-two request, as the size check confirms.
		shadowOf(list).getOnScrollListener().onScroll(list, 0, 4, 7);
		shadowOf(list).getOnScrollListener().onScroll(list, 1, 4, 7);
		awaitOrderCount(list, 7);
		assertEquals(2, server.requests("picker.orderList").get(1).get("page").getAsInt());
		assertEquals(2, server.requests("picker.orderList").size());
		assertEquals("20240601107", text(row(list, 6), R.id.item_order_no));
		// Once all seven are loaded, the tip reports loading complete with the total.
		assertEquals("加载完毕，共7条数据", text(main.getWindow().getDecorView(), R.id.load_more_tip));
	}

	@Test
	public void aRefreshedFirstPageReplacesTheActiveOrdersKept() throws Exception {
		// A first page of two orders, built from the server's records for 111 and 101.
		JSONArray page = new JSONArray("[" + server.order(111) + "," + server.order(101) + "]");
		// Parsing the same page twice, with requestClear set each time, returns both orders both
		// times, yet the kept list holds one order afterwards, so a refresh replaces what it kept
		// instead of adding to it.
		for (int refresh = 0; refresh < 2; refresh++) {
			Order.requestClear = true;
			assertEquals(2, Order.parseOrders(page).size());
		}
		assertEquals(1, MainActivity.orderList.size());
	}

	@Test
	public void aCashierAmountIsKeptAndItsDialogClosed() {
		loggedIn();
		MainActivity main = start(MainActivity.class);
		ListView list = shownOrderList(main);
		awaitOrderCount(list, 5);
		((ListAdapter4SendingOrder) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).showDialog4Cashier(0, true);
		Dialog cashier = ShadowDialog.getLatestDialog();
		((EditText) cashier.findViewById(R.id.dialog_cashier_num)).setText("88.50");
		cashier.findViewById(R.id.dialog_cashier_confirm).performClick();
		assertFalse(cashier.isShowing());
		Order stored = new Order();
		stored.setOrderNo("20240601101");
		// getOrderInfo fills the Order it is given, found by its order number, so the stored
		// cashier total can be read back.
		OrderDBAction.getOrderDBAction(app).getOrderInfo(stored);
		assertEquals("88.50", stored.getCashier_total());
	}

	@Test
	public void aPickerWithoutOrdersIsToldSo() {
		loggedIn();
		// Picker id 3 has no orders on the test server, so the list stays empty and shows its
		// empty text.
		UserFactory.currentUser.setId(3);
		MainActivity main = start(MainActivity.class);
		ListView list = shownOrderList(main);
		awaitOrderCount(list, 0);
		assertEquals("暂无新订单", text(main.getWindow().getDecorView(), R.id.list_empty));
	}

	@Test
	public void anOrderTakenInItsDetailLeavesTheNewList() {
		loggedIn();
		MainActivity main = start(MainActivity.class);
		ListView list = shownOrderList(main);
		awaitOrderCount(list, 5);
		row(list, 1).findViewById(R.id.item_order_view).performClick();
		// next creates the started detail activity from its intent; its detail request is then
		// awaited and the looper idled so the buttons are set up before the tap.
		OrderDetailActivity detail = (OrderDetailActivity) next(main);
		awaitRequests("picker.orderDetail", 1);
		idle();
		detail.findViewById(R.id.activity_detail_order_pickup).performClick();
		confirmDialog();
		awaitOrderCount(list, 4);
		assertEquals("processing_shipping", server.order(102).get("status").getAsString());
		// With 102 gone from the list, 103 moves up to the second row.
		assertEquals("20240601103", text(row(list, 1), R.id.item_order_no));
	}
}
