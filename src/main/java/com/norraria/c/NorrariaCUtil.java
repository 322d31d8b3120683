/*
 * Base64-encodes outgoing request text as UTF-8 and decodes responses back to text, returning the
 * input unchanged when conversion fails.
 */
package com.norraria.c;

import android.content.Context;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 请求数据编码与返回数据解码
 */
public class NorrariaCUtil {

	public static String getPostData(Context context, String data) {
		try {
			return Base64.encodeToString(data.getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			return data;
		}
	}

	public static String getResponseData(Context context, String data) {
		try {
			// Malformed Base64 or a null input is caught here, and the raw string comes back
			// instead.
			return new String(Base64.decode(data, Base64.NO_WRAP), "UTF-8");
		} catch (Exception e) {
			return data;
		}
	}
}
