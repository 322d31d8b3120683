/*
 * Checks detail-screen rules outside the main flow: how a pay method code becomes a name, how
 * discounts and empty amounts are laid out, and which buttons and labels each status shows. The
 * first test calls the activity's static helpers directly with bare Order objects. The other tests
 * open a detail screen through openDetail for orders held by the test server.
 */
package com.norraria.llpicker;

import android.view.View;
import android.widget.TextView;

import com.norraria.llpicker.activity.OrderDetailActivity;
import com.norraria.llpicker.entity.Order;

import org.junit.Test;

import static com.norraria.llpicker.OrderDetailTest.openDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrderDetailRulesTest extends PickerTestBase {

	@Test
	public void paymentMethodsAreNamedAlikeOnScreenAndOnTheTicket() {
		// Each pair is a pay method code and the name both the screen and the ticket text must
		// give; null and the unknown code 4 fall back to the same name as 2 and alipay.
		String[][] names = {{"1", "微信支付"}, {"2", "支付宝支付"}, {"alipay", "支付宝支付"}, {"3", "货到付款"}, {"5", "钱包支付"},
				{null, "支付宝支付"}, {"4", "支付宝支付"}};
		// One TextView is reused for every case, so each check reads the text set by the latest
		// call.
		TextView shown = new TextView(app);
		for (String[] name : names) {
			Order order = new Order();
			order.setPayMethod(name[0]);
			OrderDetailActivity.setOrderPayMethod(shown, order);
			assertEquals(name[1], shown.getText().toString());
			assertEquals(name[1], OrderDetailActivity.getPayMethod(order));
		}
	}

	@Test
	public void aCouponIsShownApartFromTheRestOfTheDiscountAndEmptyAmountsAreHidden() {
		loggedIn();
		View screen = openDetail(105).getWindow().getDecorView();
		// Order 105 has its coupon on its own line, apart from the other discount, while its
		// shipping and wallet rows are hidden because those amounts are empty.
		assertEquals("-¥5.00", text(screen, R.id.order_detail_sum_coupon));
		assertEquals("-¥3.00", text(screen, R.id.order_detail_sum_action));
		assertEquals(View.GONE, screen.findViewById(R.id.order_detail_sum_shipping_view).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.order_detail_sum_wallet_view).getVisibility());
		assertEquals("支付宝支付", text(screen, R.id.order_detail_pay_method));
	}

	@Test
	public void eachStatusOffersItsOwnButtons() {
		loggedIn();
		View shipping = openDetail(108).getWindow().getDecorView();
		assertEquals(View.VISIBLE, shipping.findViewById(R.id.activity_detail_order_complete).getVisibility());
		assertEquals(View.GONE, shipping.findViewById(R.id.activity_detail_order_pickup).getVisibility());
		// isShown is checked rather than visibility, because the print button can be off screen
		// through a hidden parent as well as through its own visibility.
		assertFalse(shipping.findViewById(R.id.activity_detail_order_print).isShown());

		View complete = openDetail(111).getWindow().getDecorView();
		assertTrue(complete.findViewById(R.id.activity_detail_order_print).isShown());
		assertEquals("已打印", text(complete, R.id.activity_detail_order_print));
		assertEquals("已完成", text(complete, R.id.activity_order_detail_complete_time));
		// A completed order hides the whole button row and shows its completion state in the time
		// field.
		assertEquals(View.GONE, complete.findViewById(R.id.activity_order_detail_buttons).getVisibility());

		assertEquals("待评论", text(openDetail(112).getWindow().getDecorView(), R.id.activity_order_detail_complete_time));
		View canceled = openDetail(113).getWindow().getDecorView();
		assertEquals("订单已取消", text(canceled, R.id.activity_order_detail_failed));
		assertFalse(canceled.findViewById(R.id.activity_detail_order_print).isShown());
	}
}
