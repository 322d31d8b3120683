/*
 * Opens the detail screen for one order and checks what it shows and what its actions start. It
 * checks the figures and product rows against the server's order, the phone and address links, and
 * taking the order. openDetail is shared with other tests: it starts the activity with the order
 * id and polls until the order number appears.
 */
package com.norraria.llpicker;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.norraria.llpicker.activity.AddressMapActivity;
import com.norraria.llpicker.activity.OrderDetailActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailTest extends PickerTestBase {

	static OrderDetailActivity openDetail(int orderId) {
		final OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent().putExtra(OrderDetailActivity.OID, orderId));
		await("order detail", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				// The order number field stays empty until the detail answer has been applied, so
				// non-empty text marks the screen as loaded.
				return text(detail.getWindow().getDecorView(), R.id.order_detail_no).length() > 0;
			}
		});
		return detail;
	}

	@Test
	public void detailShowsTheOrderAndTakingItTellsTheLists() {
		loggedIn();
		OrderDetailActivity detail = openDetail(104);
		View screen = detail.getWindow().getDecorView();
		assertEquals("20240601104", text(screen, R.id.order_detail_no));
		assertEquals("钱包支付", text(screen, R.id.order_detail_pay_method));
		assertEquals("¥72.80", text(screen, R.id.order_detail_sum_payed));
		assertEquals("¥87.80", text(screen, R.id.order_detail_sum_products));
		assertEquals("-¥20.00", text(screen, R.id.order_detail_sum_wallet));
		// One child view per item of the server's order, so the expected count follows the data
		// rather than a fixed number.
		assertEquals(server.order(104).getAsJsonArray("items").size(), ((LinearLayout) detail.findViewById(R.id.order_detail_products)).getChildCount());
		// A new order offers taking and refusing, but not completing or printing.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.activity_detail_order_pickup).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.activity_detail_order_failed).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.activity_detail_order_complete).getVisibility());
		assertFalse(detail.findViewById(R.id.activity_detail_order_print).isShown());

		detail.findViewById(R.id.user_phone).performClick();
		// The tap on the phone starts a call intent, taken from the shadow's queue of started
		// activities.
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + server.order(104).get("customer_phone").getAsString(), call.getDataString());
		detail.findViewById(R.id.user_location).performClick();
		assertEquals(AddressMapActivity.class.getName(), started(detail));
		// The map screen's address is read from its static addressInfo field, which the tap on the
		// location filled from the order.
		assertEquals(server.order(104).get("customer_address").getAsString(), AddressMapActivity.addressInfo.getAddress());

		detail.findViewById(R.id.activity_detail_order_pickup).performClick();
		confirmDialog();
		awaitToast("接单成功");
		// After a successful take the screen finishes and broadcasts the new status with the order
		// id, so the latest broadcast sent is the one checked.
		assertTrue(detail.isFinishing());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent status = sent.get(sent.size() - 1);
		assertEquals(OrderDetailActivity.ORDER_DETAIL_STATUS, status.getAction());
		// The order id travels as a string extra, not an int.
		assertEquals("104", status.getStringExtra(OrderDetailActivity.ORDER_ID));
		assertEquals("processing_shipping", status.getStringExtra(OrderDetailActivity.ORDER_STATUS));
		assertEquals("processing_shipping", server.order(104).get("status").getAsString());
	}
}
