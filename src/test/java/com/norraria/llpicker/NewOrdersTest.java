/*
 * Drives the new-orders tab of the main screen against the test server. It waits for five listed
 * orders, takes the first, refuses the next and opens the one after. After each step it checks
 * both the list rows and the server's record of the order. Each check of row 0 relies on the list
 * dropping the handled order, so the remaining orders move up by one each time.
 */
package com.norraria.llpicker;

import android.widget.ListView;

import com.norraria.llpicker.activity.MainActivity;
import com.norraria.llpicker.activity.OrderDetailActivity;
import com.norraria.llpicker.factory.OrderFactory;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NewOrdersTest extends PickerTestBase {

	@Test
	public void newOrdersAreListedTakenRefusedAndOpened() {
		loggedIn();
		MainActivity main = start(MainActivity.class);
		ListView list = shownOrderList(main);
		awaitOrderCount(list, 5);
		// requests returns what the server received for that command, and the first list request
		// must ask for the new state.
		assertEquals("new", server.requests("picker.orderList").get(0).get("state").getAsString());
		assertEquals("20240601101", text(row(list, 0), R.id.item_order_no));

		row(list, 0).findViewById(R.id.send_order_complete).performClick();
		confirmDialog();
		// The second row is opened while the taken order is still being confirmed; the list
		// shrinking to four is awaited only after the detail screen has been started.
		row(list, 1).findViewById(R.id.item_order_view).performClick();
		assertEquals(OrderDetailActivity.class.getName(), started(main));
		awaitOrderCount(list, 4);
		// Taking an order sends picker.confirm with its id, and the server then holds it as
		// processing_shipping.
		assertEquals(101, awaitRequests("picker.confirm", 1).get(0).get("order_id").getAsInt());
		assertEquals("processing_shipping", server.order(101).get("status").getAsString());
		assertEquals("20240601102", text(row(list, 0), R.id.item_order_no));

		row(list, 0).findViewById(R.id.send_order_failed).performClick();
		confirmDialog();
		awaitOrderCount(list, 3);
		assertEquals("canceled", server.order(102).get("status").getAsString());
		assertEquals("20240601103", text(row(list, 0), R.id.item_order_no));

		row(list, 0).findViewById(R.id.item_order_view).performClick();
		assertEquals(OrderDetailActivity.class.getName(), started(main));
		assertEquals("20240601103", OrderFactory.detailOrder.getOrderNo());
	}
}
