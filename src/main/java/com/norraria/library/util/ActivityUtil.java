/*
 * Implements "press back twice to exit" with one timestamp shared across the process.
 */
package com.norraria.library.util;

import android.app.Activity;

public class ActivityUtil {

	private static long lastBackTime = 0;

	/**
	 * 两次返回退出
	 * 
	 * @param activity
	 */
	public static void doubleClickExit(Activity activity) {
		long nowTime = System.currentTimeMillis();
		// The first press stores its time and shows a toast, and a press under 3000 ms later
		// finishes the activity. For example, presses at 10000 and 11500 ms exit, while presses at
		// 10000 and 14000 ms only toast again.
		if (nowTime - lastBackTime < 3000) {
			activity.finish();
		} else {
			lastBackTime = nowTime;
			ToastUtil.showToast(activity, "再按一次退出");
		}
	}

}
