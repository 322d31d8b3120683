/*
 * Shows remote or local images in ImageView widgets, reading cached files from disk when they
 * decode and otherwise downloading them on a background thread. A request first maps the URL to a
 * file path with getImagePath and tries to decode that file. On a miss it shows a placeholder,
 * records the view under its URL in the shared static map url4ImageViews, and starts a
 * LoadImageThread. When the download ends, the thread posts message 666 carrying the URL to the
 * static handler, which decodes the file and applies it to every still-live view registered for
 * that URL.
 */
package com.norraria.library.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.norraria.library.NorrariaConstant;
import com.norraria.library.file.DHDownloadFileByUrl;
import com.norraria.library.file.DHFileUtil;
import com.norraria.library.util.MD5Util;
import com.norraria.library.util.StringUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类：BitmapUtil 功能：bitmap获取帮助类
 */
public class BitmapUtil {

	/**
	 * Maps each URL to the views waiting for it, held weakly so pending requests do not keep
	 * discarded views alive; newest registrations sit at index 0.
	 */
	private static HashMap<String, ArrayList<WeakReference<ImageView>>> url4ImageViews = new HashMap<String, ArrayList<WeakReference<ImageView>>>();

	public static void setImageBitmap(ImageView imageView, String imageUrl) {
		setImageBitmap(imageView, imageUrl, 0);
	}

	/**
	 * Strings "0" and "null" count as no image and get the placeholder directly; a
	 * defaultImageResId of 0 selects NorrariaConstant.defaultBitmap instead of a resource; any
	 * exception is printed and swallowed.
	 */
	public static void setImageBitmap(ImageView imageView, String imageUrl, int defaultImageResId) {
		if (imageView != null) {
			try {
				if (!StringUtil.isEmptyString(imageUrl) && !imageUrl.equals("0") && !imageUrl.equals("null")) {
					String imagePath = getImagePath(imageUrl);
					if (!StringUtil.isEmptyString(imagePath)) {
						// A cached file that decodes is used at once and no download or
						// registration happens.
						Bitmap bitmap = BitmapDecodeUtil.decodeBitmap(imagePath);
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
							return;
						}
					}
					if (defaultImageResId == 0) {
						imageView.setImageBitmap(NorrariaConstant.defaultBitmap);
					} else {
						imageView.setImageBitmap(BitmapDecodeUtil.decodeResIdBitmap(NorrariaConstant.appContext, defaultImageResId));
					}

					ArrayList<WeakReference<ImageView>> weakReferences = url4ImageViews.get(imageUrl);
					if (weakReferences == null) {
						weakReferences = new ArrayList<WeakReference<ImageView>>();
						url4ImageViews.put(imageUrl, weakReferences);
					}
					// Each call registers the view and starts its own thread, so repeated requests
					// for one URL add duplicate entries and run parallel downloads.
					weakReferences.add(0, new WeakReference<ImageView>(imageView));
					// The command "l" and position 0 become the downloader's action and id.
					setImageBitmap(imageView, imageUrl, imagePath, "l", 0);
				} else {
					if (defaultImageResId == 0) {
						imageView.setImageBitmap(NorrariaConstant.defaultBitmap);
					} else {
						imageView.setImageBitmap(BitmapDecodeUtil.decodeResIdBitmap(NorrariaConstant.appContext, defaultImageResId));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void setImageBitmap(ImageView imageView, int resId) {
		if (imageView != null && resId != 0) {
			try {
				Bitmap bitmap = BitmapDecodeUtil.decodeResIdBitmap(NorrariaConstant.appContext, resId);
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void setImageBitmap(ImageView imageView, String rootUrl, String relativeUrl) {
		if (imageView != null && rootUrl != null && relativeUrl != null) {
			String imageUrl = getAbsoluteUrl(rootUrl, relativeUrl);
			setImageBitmap(imageView, imageUrl);
		}
	}

	private static void setImageBitmap(ImageView imageView, String imageUrl, String imagePath, String cmd, int position) {
		if (imageView != null && imageUrl != null) {
			LoadImageThread imageThread = new LoadImageThread(NorrariaConstant.appContext, imageUrl, imagePath, cmd, position);
			imageThread.start();
		}
	}

	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 666:// loadImage
				if (msg.obj != null) {
					String url = msg.obj.toString();
					if (url != null) {
						ArrayList<WeakReference<ImageView>> weakReferences = url4ImageViews.get(url);
						if (weakReferences != null) {
							int count = weakReferences.size();
							while (count > 0) {
								// Views are taken from the front until the list is empty; count is
								// refreshed after each removal so the loop ends when the list is
								// drained.
								WeakReference<ImageView> weakReference = weakReferences.remove(0);
								count = weakReferences.size();
								if (weakReference != null) {
									ImageView imageView = weakReference.get();
									if (imageView != null) {
										String pathname = url;
										// Only http URLs are mapped to their cache file; other
										// values are decoded as the path itself.
										if (url.startsWith("http")) {
											pathname = getImagePath(url);
										}
										try {
											Bitmap bitmap = BitmapDecodeUtil.decodeBitmap(pathname);
											if (bitmap != null) {
												imageView.setImageBitmap(bitmap);
											} else {
												// keep the remaining views registered for this url
												return;
											}
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
							}
							// Reached only when every view was handled, so the URL entry is
							// dropped and a later request starts fresh.
							url4ImageViews.remove(url);
						}
					}
				}
				break;
			}
		}
	};

	/**
	 * Downloads one URL into its cache path and then signals the handler, which finds the views
	 * through url4ImageViews.
	 */
	static class LoadImageThread extends Thread {

		private Context mContext;
		private String mImageUrl;
		private String mImagePath;
		private DHDownloadFileByUrl dhDownloadFileByUrl;
		private String mAction;
		private int mId;

		public LoadImageThread(Context context, String imageUrl, String imagePath, String action, int id) {
			this.mContext = context;
			this.mImageUrl = imageUrl;
			this.mImagePath = imagePath;
			this.dhDownloadFileByUrl = new DHDownloadFileByUrl();
			this.mAction = action;
			this.mId = id;
		}

		@Override
		public void run() {
			// A URL starting with "/" is its own path, so nothing is downloaded and no message is
			// sent for it.
			if (mContext != null && mImageUrl != null && mImagePath != null && mAction != null && !mImageUrl.equals(mImagePath)) {
				Message message = new Message();
				message.what = 666;
				message.obj = mImageUrl;
				// The length lookup runs first because downloadFile takes the total size; its
				// action is the command with "GetLength" appended.
				long totalLength = dhDownloadFileByUrl.getUrlFileLength(mContext, mAction + "GetLength", mImageUrl, mImagePath, mId);
				dhDownloadFileByUrl.downloadFile(mContext, mAction, mImageUrl, totalLength, mImagePath, mId);
				// Sent after downloadFile returns whatever its outcome, and the handler treats a
				// file that fails to decode as not ready.
				handler.sendMessage(message);
			}
		}
	};

	public static String getAbsoluteUrl(String rootUrl, String relativeUrl) {
		String absoluteUrl = null;
		if (rootUrl != null && relativeUrl != null) {
			absoluteUrl = rootUrl + relativeUrl;
		}
		return absoluteUrl;
	}

	public static String getImagePath(String url) {
		String imagePath = null;
		if (url != null && url.contains(".")) {
			if (url.startsWith("/")) {
				imagePath = url;
			} else {
				imagePath = DHFileUtil.getApp2Dir(NorrariaConstant.appDir, NorrariaConstant.picDir4Hide) + "/" + MD5Util.MD5String(url) + url.substring(url.lastIndexOf("."));
			}
		}
		return imagePath;
	}
}
