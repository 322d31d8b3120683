/*
 * Builds and posts a status-bar notification that uses the app icon, the default sound, vibration
 * and lights, and a custom layout showing the title and message.
 */
package com.norraria.llpicker.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.norraria.llpicker.R;

public class TestUtil {

	public static final String Push = "push";

	@SuppressWarnings("deprecation")
	// 根据收到的消息插入通知
	public static void setNotification(Context context, String title, String message, String url, int id) {
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification mNotification = new Notification();
		// The defaults are ORed into the existing bits, so earlier defaults are kept.
		mNotification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
		// With auto-cancel, tapping the notification removes it.
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;

		// 设置小图标：通知栏最左边的图标
		mNotification.icon = R.drawable.ic_launcher;
		// 通知信息 第一次接受的时候显示的，并不是通知栏最左边显示的图标
		mNotification.tickerText = title;

		// 设置自定义显示
		mNotification.contentView = new RemoteViews(context.getPackageName(), R.layout.notification_content_view);
		// The custom view takes the place of the standard layout, so the icon, title and message
		// must all be set on it.
		mNotification.contentView.setImageViewResource(R.id.notification_icon, R.drawable.ic_launcher);
		// 通知标题 id
		mNotification.contentView.setTextViewText(R.id.notification_title, title);
		// 通知的信息
		mNotification.contentView.setTextViewText(R.id.notification_text, message);
		// Posting again with the same id replaces the earlier notification instead of adding
		// another.
		mNotificationManager.notify(id, mNotification);
	}

}
