/*
 * Null-tolerant string helpers: equality, blank test, email, phone and digit patterns, JSON shape
 * tests, and number parsing that yields zero on failure.
 */
package com.norraria.library.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringUtil {

	public static boolean equals(String str1, String str2) {
		return str1 == null ? str2 == null : str1.equals(str2);
	}

	public static boolean isEmptyString(String str) {
		// Whitespace-only strings count as empty, so "  " gives true.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEmail(String str) {
		return str != null && str.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/** 大陆手机号 */
	public static boolean isPhone(String str) {
		// Eleven digits starting with 1 and then 3 to 9, so 13812345678 matches but 12812345678
		// does not.
		return str != null && str.matches("^1[3-9]\\d{9}$");
	}

	public static boolean isNumeric(String str) {
		return str != null && str.matches("^\\d+$");
	}

	public static boolean isJsonArray(String str) {
		if (isEmptyString(str) || !str.trim().startsWith("[")) {
			return false;
		}
		try {
			new JSONArray(str);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isJsonObject(String str) {
		if (isEmptyString(str) || !str.trim().startsWith("{")) {
			return false;
		}
		try {
			new JSONObject(str);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static int str2Int(String str) {
		try {
			// Null, non-numeric or out-of-range input such as "2147483648" returns 0, which looks
			// the same as a real zero.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static double str2Double(String str) {
		try {
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
