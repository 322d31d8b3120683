/*
 * Receives JPush broadcasts and turns pushed messages and notifications into the app's own
 * notifications. onReceive branches on the intent action. A registration id is stored and posted,
 * a custom message goes to the string version of setNotification, and an SDK notification goes to
 * the bundle version, which cancels the SDK's own notification first. Both versions fill the same
 * RemoteViews layout and attach a PendingIntent that opens MainActivity. They then post under a
 * random id kept in notifyId and call playSound, while other actions are only logged.
 */
package com.norraria.llpicker.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import cn.jpush.android.api.JPushInterface;

import com.norraria.llpicker.R;
import com.norraria.llpicker.activity.MainActivity;
import com.norraria.llpicker.factory.UserFactory;
import com.norraria.llpicker.util.ValueStorage;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	public static final String Push = "push";
	public static final String JPUSHID = "JPUSHID";
	public static final String URL = "LLURL";

	/**
	 * Id of the last posted notification, also used as the PendingIntent request code; it is
	 * overwritten on each setNotification call.
	 */
	private int notifyId = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) { // 收到极光token
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			System.out.println("regId==regIdregIdregIdregIdregId===" + regId);
			// Saves the registration id under JPUSHID before calling postToken, so the id is
			// already in storage when that call runs.
			ValueStorage.put(JPUSHID, regId);
			UserFactory.postToken();
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) { // 收到/接受到透传消息
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			setNotification(context, message);

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) { // 接受到通知
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

			// The SDK's notification id is passed so that the custom version can cancel the SDK's
			// own notification before showing its replacement.
			setNotification(context, notifactionId, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) { // 点击通知进入应用
			// 不做处理
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) { // 应用内容回调
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) { // 连接状态改变
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的信息
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Notification id and connection flag are read with their own typed getters, since
		// getString on an int or boolean entry returns null; every other key is read as a string.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	@SuppressWarnings("deprecation")
	// 根据收到的消息插入通知
	private void setNotification(Context context, String message) {
		// nextInt(10000) gives 0 to 9999, and the same value is the notification id and the
		// request code, so each post gets its own PendingIntent instead of updating the extras of
		// an earlier one.
		notifyId = new Random().nextInt(10000);
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification mNotification = new Notification();
		// Vibration and lights come from the system defaults; DEFAULT_SOUND is not set, so the
		// sound comes from playSound after notify.
		mNotification.defaults |= Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
		// Auto-cancel removes the notification once the user taps it.
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;

		// 设置小图标：通知栏最左边的图标
		mNotification.icon = R.drawable.ic_launcher;

		String title = "有新通知";
		String content = "有新通知到达哦";
		String scheme = "";
		// Only text with braces is parsed, so plain text such as hello keeps the default title and
		// content. For {"title":"A","content":"B","scheme":"x"} the result is A, B and x; if
		// scheme is missing, getString throws after title and content are set, so those keep A and
		// B and scheme stays empty.
		if (message.contains("{") && message.contains("}")) {
			try {
				JSONObject jsonObject = new JSONObject(message);
				title = jsonObject.getString("title");
				content = jsonObject.getString("content");
				scheme = jsonObject.getString("scheme");
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 通知信息 第一次接受的时候显示的，并不是通知栏最左边显示的图标
		mNotification.tickerText = title;

		// 设置自定义显示
		mNotification.contentView = new RemoteViews(context.getPackageName(), R.layout.notification_content_view);
		mNotification.contentView.setImageViewResource(R.id.notification_icon, R.drawable.ic_launcher);
		// 通知标题 id
		mNotification.contentView.setTextViewText(R.id.notification_title, title);
		// 通知的信息
		mNotification.contentView.setTextViewText(R.id.notification_text, content);

		// 设置自定义跳转
		Intent intent = new Intent(context, MainActivity.class);
		// The scheme reaches MainActivity under the LLURL key, next to a marker stored with push
		// as both key and value.
		intent.putExtra(Push, Push);
		intent.putExtra(URL, scheme);// 向通知页面传值
		// NEW_TASK is set because the activity is launched from a notification, outside any
		// existing activity task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mNotification.contentIntent = pIntent;

		mNotificationManager.notify(notifyId, mNotification);
		playSound(context);

	}

	@SuppressWarnings("deprecation")
	// 根据收到的消息插入通知
	private void setNotification(Context context, int id, Bundle bundle) {
		notifyId = new Random().nextInt(10000);

		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// 取消原推送通知，改用自定义通知显示
		mNotificationManager.cancel(id);

		Notification mNotification = new Notification();
		mNotification.defaults |= Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;

		// 设置小图标：通知栏最左边的图标
		mNotification.icon = R.drawable.ic_launcher;

		// Title and text come from the SDK's own extras, not from a JSON body as in the message
		// version.
		String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
		String content = bundle.getString(JPushInterface.EXTRA_ALERT);
		String scheme = "";
		String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
		// The extras may be absent, hence the null check; only the scheme_url key is read here,
		// unlike the scheme key of the message version, and a parse failure leaves scheme empty.
		if (message != null && message.contains("{") && message.contains("}")) {
			try {
				JSONObject jsonObject = new JSONObject(message);
				scheme = jsonObject.getString("scheme_url");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 通知信息 第一次接受的时候显示的，并不是通知栏最左边显示的图标
		mNotification.tickerText = title;

		// 设置自定义显示
		mNotification.contentView = new RemoteViews(context.getPackageName(), R.layout.notification_content_view);
		mNotification.contentView.setImageViewResource(R.id.notification_icon, R.drawable.ic_launcher);
		// 通知标题 id
		mNotification.contentView.setTextViewText(R.id.notification_title, title);
		// 通知的信息
		mNotification.contentView.setTextViewText(R.id.notification_text, content);

		// 设置自定义跳转
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra(Push, Push);
		intent.putExtra(URL, scheme);// 向通知页面传值
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mNotification.contentIntent = pIntent;

		mNotificationManager.notify(notifyId, mNotification);
		playSound(context);

	}

	public void playSound(Context context) {
		// Builds an android.resource URI from the package name and the numeric id of the raw
		// norraria resource, which RingtoneManager resolves like any other sound URI.
		String uri = "android.resource://" + context.getPackageName() + "/" + R.raw.norraria;
		Uri soundUri = Uri.parse(uri);
		Ringtone ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), soundUri);
		// Each call plays once through a new Ringtone, and no reference is kept to stop it.
		ringtone.play();
	}
}
