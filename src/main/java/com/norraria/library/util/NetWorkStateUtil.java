/*
 * Reports whether a network is connected and names its type, both read from the
 * ConnectivityManager's active network.
 */
package com.norraria.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkStateUtil {

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both give null, which callers here turn into
		// false or the name "none".
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public static boolean hasNetWorkConection(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	public static String getNetworkTypeName(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info == null ? "none" : info.getTypeName();
	}
}
