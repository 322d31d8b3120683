// Stand-in for the JPush SDK's JPushInterface: the push server cannot be had, so init
// contacts nothing; a push arrives as the broadcast (ACTION_* with EXTRA_* extras) that
// the app's receiver declares in the manifest.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

	private static final String TAG = "JPushInterface";
	private static boolean debug;

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	/**
	 * No ACTION_REGISTRATION_ID broadcast follows, unlike JPush, which sends one once its server
	 * registers the device.
	 */
	public static void init(Context context) {
		if (debug) {
			Log.d(TAG, "init " + context.getPackageName() + " (no push server)");
		}
	}
}
