// Stand-in for the TalkingData analytics SDK's TCAgent: nothing is recorded or sent
// anywhere; when LOG_ON is set each call is written to the log.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {
	public static boolean LOG_ON = false;
	private static final String TAG = "TCAgent";
	private static boolean reportUncaughtExceptions;

	private static void log(String msg) {
		if (LOG_ON) {
			Log.d(TAG, msg);
		}
	}

	public static void init(Context context) {
		log("init " + context.getPackageName());
	}

	/**
	 * Only keeps and logs the flag; unlike the TalkingData SDK, which then captures and reports
	 * app crashes, no uncaught-exception handler is installed.
	 */
	public static void setReportUncaughtExceptions(boolean enabled) {
		reportUncaughtExceptions = enabled;
		log("reportUncaughtExceptions " + reportUncaughtExceptions);
	}

	public static void onResume(Activity activity) {
		log("onResume " + activity.getClass().getSimpleName());
	}

	public static void onPause(Activity activity) {
		log("onPause " + activity.getClass().getSimpleName());
	}

	public static void onPageStart(Context context, String page) {
		log("onPageStart " + page);
	}

	public static void onPageEnd(Context context, String page) {
		log("onPageEnd " + page);
	}

	public static void onEvent(Context context, String eventId) {
		log("onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		log("onEvent " + eventId + " / " + label);
	}

	public static void onEvent(Context context, String eventId, String label, Map<String, Object> data) {
		log("onEvent " + eventId + " / " + label + " " + data);
	}
}
