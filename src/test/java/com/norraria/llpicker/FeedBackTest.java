/*
 * Checks the delivery-failure feedback screen. Without an order id it toasts and finishes. With id
 * 109 from IntentUtil.toFeedBack, an empty reason is refused with no request. A filled reason
 * sends picker.cancel and cancels the order, and the screen finishes with RESULT_OK and ok "1".
 */
package com.norraria.llpicker;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norraria.llpicker.activity.FeedBackActivity;
import com.norraria.llpicker.util.IntentUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedBackTest extends PickerTestBase {

	@Test
	public void aFailedDeliveryIsReportedWithItsReason() {
		loggedIn();
		// An empty Intent carries no order id, which the screen rejects at once.
		FeedBackActivity noId = start(FeedBackActivity.class, new Intent());
		assertEquals("非法参数", ShadowToast.getTextOfLatestToast());
		assertTrue(noId.isFinishing());

		Activity from = Robolectric.setupActivity(Activity.class);
		// toFeedBack starts the screen for a result with the order id as a string; next(from)
		// yields the activity it started.
		IntentUtil.toFeedBack(from, "109", IntentUtil.TO_FEEDBACK);
		FeedBackActivity feedback = (FeedBackActivity) next(from);
		feedback.findViewById(R.id.feedback_button).performClick();
		assertEquals("请填写配送失败原因", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("picker.cancel").isEmpty());

		((EditText) feedback.findViewById(R.id.feedback_edittext)).setText("客户电话无人接听");
		feedback.findViewById(R.id.feedback_button).performClick();
		awaitToast("已拒绝该订单");
		// The string id "109" goes up as the number 109, with the typed reason as remarks.
		assertEquals(109, server.requests("picker.cancel").get(0).get("order_id").getAsInt());
		assertEquals("客户电话无人接听", server.requests("picker.cancel").get(0).get("remarks").getAsString());
		assertEquals("canceled", server.order(109).get("status").getAsString());
		assertTrue(feedback.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
		assertEquals("1", shadowOf(feedback).getResultIntent().getStringExtra("ok"));
	}
}
