/*
 * Static wrapper over one private SharedPreferences file for strings, booleans and longs; init
 * must be called with a context before any other method, since each one uses the stored
 * preferences.
 */
package com.norraria.llpicker.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地键值存储，重启后仍在
 */
public class ValueStorage {

	private static SharedPreferences preferences;

	public static void init(Context context) {
		preferences = context.getSharedPreferences("ValueStorage", Context.MODE_PRIVATE);
	}

	public static void put(String key, String value) {
		// commit writes to disk synchronously before returning, so each put or remove blocks the
		// calling thread.
		preferences.edit().putString(key, value).commit();
	}

	public static void put(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public static void put(String key, long value) {
		preferences.edit().putLong(key, value).commit();
	}

	public static String getString(String key) {
		return preferences.getString(key, null);
	}

	public static long getLong(String key) {
		return getLong(key, 0);
	}

	public static long getLong(String key, long defValue) {
		return preferences.getLong(key, defValue);
	}

	public static void remove(String key) {
		preferences.edit().remove(key).commit();
	}
}
