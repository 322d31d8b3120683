/*
 * Covers push handling. A registration id is posted to the server and stored, and a pushed message
 * becomes a notification whose intent reopens the main screen. Delivering that intent switches
 * back to the first tab and starts the detail of the order named in its scheme. The second test
 * calls urlTo alone: it starts a detail only for the app's scheme with an order/info path and an
 * oid parameter.
 */
package com.norraria.llpicker;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.norraria.llpicker.activity.MainActivity;
import com.norraria.llpicker.activity.OrderDetailActivity;
import com.norraria.llpicker.receiver.MyReceiver;
import com.norraria.llpicker.receiver.TestUtil;
import com.norraria.llpicker.util.ValueStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushNoticeTest extends PickerTestBase {

	@Test
	public void aPushedOrderNoticeOpensThatOrder() {
		loggedIn();
		// the phone's media player can play the app's notice sound
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.norraria)),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The registration broadcast makes the app post the id as token and keep it in
		// ValueStorage under MyReceiver.JPUSHID.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-42"));
		assertEquals("reg-42", awaitRequests("courier.postDeviceToken", 1).get(0).get("token").getAsString());
		assertEquals("reg-42", ValueStorage.getString(MyReceiver.JPUSHID));

		// The message is JSON with a title, content and a scheme naming order 104, and the title
		// becomes the notification's ticker text.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE,
				"{\"title\":\"新订单\",\"content\":\"您有一个新订单\",\"scheme\":\"llpicker://order/info?oid=104\"}"));
		idle();
		NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notice = shadowOf(notices).getAllNotifications().get(0);
		assertEquals("新订单", notice.tickerText.toString());
		Intent opened = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

		// The third tab is opened first, so the checks below show that the notice intent brings
		// the screen back to the first tab.
		tapTab(controller.get(), 2);
		// newIntent hands the notification's intent to the running main screen, as tapping the
		// notification would.
		controller.newIntent(opened);
		idle();
		assertEquals(View.GONE, ((ViewGroup) controller.get().findViewById(R.id.activity_main_container)).getChildAt(1).getVisibility());
		assertEquals(View.VISIBLE, ((ViewGroup) controller.get().findViewById(R.id.activity_main_container)).getChildAt(0).getVisibility());
		Intent detail = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(104, detail.getIntExtra(OrderDetailActivity.OID, -1));

		// setNotification posts under the id it is given, 7 here, and the notice is read back by
		// that id.
		TestUtil.setNotification(app, "订单已取消", "订单20240601104已取消", null, 7);
		assertEquals("订单已取消", shadowOf(notices).getNotification(7).tickerText.toString());
	}

	@Test
	public void onlyAnAppSchemeForOrderInfoOpensADetail() {
		Activity from = Robolectric.setupActivity(Activity.class);
		// urlTo runs on a MainActivity made with new and never set up, and starts activities from
		// the activity passed in.
		MainActivity main = new MainActivity();
		// An http link, another path and null all start nothing.
		main.urlTo(from, "http://shop.example/order/info?oid=5");
		main.urlTo(from, "llpicker://user/info?oid=5");
		main.urlTo(from, null);
		assertNull(shadowOf(from).getNextStartedActivity());
		// Other query parameters before oid are ignored, and the id is passed on as an int extra.
		main.urlTo(from, "llpicker://order/info?from=push&oid=31");
		assertEquals(31, shadowOf(from).getNextStartedActivity().getIntExtra(OrderDetailActivity.OID, -1));
	}
}
