/*
 * Gates logging on a global flag and writes through Log.e only while the flag is on.
 */
package com.norraria.library.util;

import android.util.Log;

public class DebugUtil {

	public static boolean isDebugState = false;

	public static void log(Object tag, Object value) {
		// A null tag or value is dropped silently, and nothing is logged until the flag is turned
		// on.
		if (tag != null && value != null && isDebugState) {
			Log.e(tag.toString(), value.toString());
		}
	}

	public static boolean isDebugState() {
		return isDebugState;
	}

	public static void setDebugState(boolean isDebugState) {
		DebugUtil.isDebugState = isDebugState;
	}

}
