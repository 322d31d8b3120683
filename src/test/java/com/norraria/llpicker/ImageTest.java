/*
 * Uploads a 40×30 red bitmap through FileFactory and checks that it is sent as base64 JPEG to
 * core.uploader and comes back as a server-relative path. It then loads that URL with BitmapUtil:
 * the placeholder shows first, the photo replaces it, and the photo is saved to a file named after
 * the URL's MD5. A second load, given root and path separately, shows the photo at once.
 */
package com.norraria.llpicker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.norraria.library.bitmap.BitmapUtil;
import com.norraria.library.factory.UIRequestDataCallBack;
import com.norraria.library.util.MD5Util;
import com.norraria.llpicker.factory.FileFactory;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics mode makes bitmaps really encode and decode, so widths can be compared.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTest extends PickerTestBase {

	/** held as a screen holds its factory: requests keep only a weak reference to it */
	private FileFactory files;

	private static int shownWidth(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void anUploadedPhotoComesBackAsItsPathAndLoadsOnceIntoTheImageView() {
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		final Object[] path = new Object[1];
		files = new FileFactory(new UIRequestDataCallBack() {
			public void onHttpSuccess(int requestId, Object object) {
				path[0] = object;
			}

			public void onHttpFailed(int requestId, Object object) {
			}

			public void onDBSuccess(int requestId, Object object) {
			}
		});
		files.uploadImage(photo, "receipt");
		await("the upload", new Callable<Boolean>() {
			public Boolean call() {
				return path[0] != null;
			}
		});
		assertEquals("upload/receipt.jpg", path[0]);
		JsonObject sent = server.requests("core.uploader").get(0);
		assertEquals("jpg", sent.get("suffix").getAsString());
		// Decoding the sent base64 shows the JPEG keeps the 40-pixel width.
		byte[] jpeg = Base64.decode(sent.get("source").getAsString(), Base64.DEFAULT);
		assertEquals(40, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());

		String url = server.rootUrl() + path[0];
		final ImageView view = new ImageView(app);
		BitmapUtil.setImageBitmap(view, url, R.drawable.ic_launcher);
		// 48 is the launcher icon's width. It is shown at once while the photo downloads, which
		// lets the test tell placeholder from photo.
		assertEquals(48, shownWidth(view));
		await("the photo shown", new Callable<Boolean>() {
			public Boolean call() {
				return shownWidth(view) == 40;
			}
		});
		File saved = new File(BitmapUtil.getImagePath(url));
		// The saved file's name is the MD5 of the full URL plus ".jpg".
		assertEquals(MD5Util.MD5String(url) + ".jpg", saved.getName());
		assertTrue(saved.isFile());

		ImageView again = new ImageView(app);
		// Root URL and relative path together form the same URL as above, and the photo shows
		// without any wait.
		BitmapUtil.setImageBitmap(again, server.rootUrl(), (String) path[0]);
		assertEquals(40, shownWidth(again));
	}
}
