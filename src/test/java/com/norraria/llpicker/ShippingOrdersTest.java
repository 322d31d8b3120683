/*
 * Checks the delivery tab (tab 1) of MainActivity against the stub server. Finishing a delivery
 * drops that order from the list and changes its stored status, and a next page that fails to load
 * is asked for again.
 */
package com.norraria.llpicker;

import android.widget.ListView;

import com.norraria.llpicker.activity.MainActivity;
import com.norraria.llpicker.activity.OrderDetailActivity;
import com.norraria.llpicker.factory.OrderFactory;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class ShippingOrdersTest extends PickerTestBase {

	@Test
	public void aDeliveredOrderLeavesTheList() {
		loggedIn();
		MainActivity main = start(MainActivity.class);
		tapTab(main, 1);
		ListView list = shownOrderList(main);
		awaitOrderCount(list, 3);
		assertEquals("20240601108", text(row(list, 0), R.id.item_order_no));

		row(list, 0).findViewById(R.id.complete_order_complete).performClick();
		confirmDialog();
		// another order opened before the answer arrives stays listed
		row(list, 1).findViewById(R.id.item_order_view).performClick();
		assertEquals(OrderDetailActivity.class.getName(), started(main));
		awaitOrderCount(list, 2);
		awaitToast("该订单已配送成功");
		// The stub sets pending_comment only through picker.shippingSuccess, and only from
		// processing_shipping.
		assertEquals("pending_comment", server.order(108).get("status").getAsString());
		assertEquals("20240601109", text(row(list, 0), R.id.item_order_no));
	}

	/** held as a screen holds its factory: requests keep only a weak reference to it */
	private OrderFactory orders;

	@Test
	public void aFailedNextPageIsAskedForAgain() throws Exception {
		loggedIn();
		orders = new OrderFactory(ErrorReportTest.countFailures);
		for (int id = 101; id <= 103; id++) {
			// The stub's picker.confirm moves an order from processing (or processing_shipping) to
			// processing_shipping; the await below polls the server until all three show that
			// status.
			orders.confirm(1, id);
		}
		await("three more orders in delivery", new Callable<Boolean>() {
			public Boolean call() {
				for (int id = 101; id <= 103; id++) {
					if (!"processing_shipping".equals(server.order(id).get("status").getAsString())) {
						return false;
					}
				}
				return true;
			}
		});
		MainActivity main = start(MainActivity.class);
		tapTab(main, 1);
		ListView list = shownOrderList(main);
		awaitOrderCount(list, 5);
		// Six orders in delivery come back as a page of PAGE_SIZE 5 and a second page of 1.
		nextPageFailsThenLoads(list, 5, 6);
	}
}
