/*
 * Holds process-wide mutable settings in static fields: the app context, user id and token,
 * whether payloads are encoded, a placeholder bitmap and directory names.
 */
package com.norraria.library;

import android.content.Context;
import android.graphics.Bitmap;

public class NorrariaConstant {

	public static Context appContext;

	/** 请求与返回数据是否需要加解密 */
	public static boolean shouldSig = false;

	public static String userId;
	public static String token;

	/** 图片加载中显示的默认图 */
	public static Bitmap defaultBitmap;

	/** 应用目录与隐藏图片目录 */
	public static String appDir = "llpicker";
	public static String picDir4Hide = ".pic";
}
