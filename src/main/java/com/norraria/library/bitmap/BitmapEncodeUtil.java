/*
 * Turns a bitmap into single-line Base64 text of its JPEG encoding at full quality, with no line
 * breaks inserted.
 */
package com.norraria.library.bitmap;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapEncodeUtil {

	/** 图片转为jpg的Base64字符串 */
	public static String convertIconToString(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
