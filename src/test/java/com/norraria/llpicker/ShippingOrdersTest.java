package com.norraria.llpicker;

import android.widget.ListView;

import com.norraria.llpicker.activity.MainActivity;
import com.norraria.llpicker.activity.OrderDetailActivity;

import org.junit.Test;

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
		awaitOrderCount(list, 2);
		awaitToast("该订单已配送成功");
		assertEquals("pending_comment", server.order(108).get("status").getAsString());

		row(list, 0).findViewById(R.id.item_order_view).performClick();
		assertEquals(OrderDetailActivity.class.getName(), started(main));
	}
}
