/*
 * Reads the installed version name of the running package, returning an empty string when the
 * package lookup fails.
 */
package com.norraria.llpicker.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

	/** 当前版本名称 */
	public static String getCurrentVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
