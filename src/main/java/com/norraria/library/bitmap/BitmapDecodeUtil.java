/*
 * Decodes bitmaps from a file path or from an app resource id using BitmapFactory.
 */
package com.norraria.library.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

public class BitmapDecodeUtil {

	/** 从文件解码图片，文件不存在时返回null */
	public static Bitmap decodeBitmap(String path) throws IOException {
		// A null path, a missing path or a directory yields null before BitmapFactory is ever
		// called.
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap decodeResIdBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}
}
