/*
 * Downloads an update APK through the system DownloadManager, reports its progress and completion
 * to a caller-supplied Handler, and launches the installer once the file is verified. The
 * constructor registers both a completion receiver and a content observer on the downloads
 * provider, so execute() should be called afterwards to enqueue the file. While the download runs,
 * the observer sends what 0 and what 2 progress messages. The receiver sends what 3 and
 * unregisters both listeners once the stored download id completes. The stored download id and the
 * static file name are the state that ties these steps together.
 */
package com.norraria.llpicker.util;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Arrays;

public class ApkDownLoad {
	/**
	 * Key under which the id of the pending download is kept in ValueStorage; execute, the
	 * observer and the receiver all read it.
	 */
	public final static String APK_DOWNLOAD_ID = "apkDownloadId";
	/**
	 * Static, so every instance shares it: each constructor call overwrites it, and the receiver
	 * builds the install path from whatever value was written last.
	 */
	public static String DOWNLOAD_FILE_NAME = "leilai.apk";
	public static String PREFERENCE_NAME = "VersionUpdate";
	public final static String DOWNLOAD_FOLDER_NAME = "leilai";
	private String url;
	private String notificationTitle;
	private String notificationDescription;
	private Context context;
	private Handler mHandler;
	private DownloadManager downloadManager;
	private CompleteReceiver completeReceiver;
	/**
	 * Downloads provider URI watched with descendants enabled, so any change to this app's
	 * download rows triggers the progress observer.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

	public ApkDownLoad(Context context, String url, String notificationTitle,
			String notificationDescription, Handler mHandler) {
		this.context = context;
		this.url = url;
		this.notificationTitle = notificationTitle;
		this.mHandler = mHandler;
		this.notificationDescription = notificationDescription;
		// Prefixes the last URL path segment with the current millisecond clock, e.g.
		// ".../app.apk" at 12345 gives "12345app.apk", so repeated downloads do not reuse an old
		// file name.
		DOWNLOAD_FILE_NAME = System.currentTimeMillis() + url.substring(url.lastIndexOf("/") + 1);
		System.out.println(DOWNLOAD_FILE_NAME);
		downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		completeReceiver = new CompleteReceiver();
		// These registrations stay active until CompleteReceiver sees the matching download
		// finish; nothing else in this class unregisters them.
		context.registerReceiver(completeReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		context.getContentResolver().registerContentObserver(CONTENT_URI, true, mCursorObserver);
	}

	@SuppressLint("NewApi")
	public void execute() {
		// A value of -1 means no download is recorded. An earlier one is removed from
		// DownloadManager first, so only the newest request is tracked.
		long downloadId = ValueStorage.getLong(APK_DOWNLOAD_ID, -1);
		if (downloadId != -1) {
			downloadManager.remove(downloadId);
			ValueStorage.remove(APK_DOWNLOAD_ID);
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(this.url));
		request.setTitle(this.notificationTitle);
		request.setDescription(this.notificationDescription);
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setVisibleInDownloadsUi(false);
		// The destination folder is created up front under the public external storage root, the
		// same place setDestinationInExternalPublicDir writes to.
		File folder = Environment.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME);
		if (!folder.exists() || !folder.isDirectory()) {
			folder.mkdirs();
		}
		request.setDestinationInExternalPublicDir(DOWNLOAD_FOLDER_NAME, DOWNLOAD_FILE_NAME);
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		// The MIME type is derived from the URL's file extension. For a URL ending in ".apk" the
		// lookup yields the package-archive type if the platform table knows it.
		String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
				.getFileExtensionFromUrl(this.url));
		request.setMimeType(mimeString);
		long id = downloadManager.enqueue(request);
		// The enqueued id is persisted so the observer and the receiver can identify this download
		// later.
		ValueStorage.put(APK_DOWNLOAD_ID, id);
	}

	@SuppressLint("NewApi")
	public static int queryDownloadStatus(DownloadManager downloadManager,
			long downloadId) {
		DownloadManager.Query query = new DownloadManager.Query()
				.setFilterById(downloadId);
		// Returns the COLUMN_STATUS value of the single matching row, or -1 when the id has no
		// row; the cursor is closed in every path by the finally block.
		Cursor c = null;
		try {
			c = downloadManager.query(query);
			if (c != null && c.moveToFirst()) {
				return c.getInt(c
						.getColumnIndex(DownloadManager.COLUMN_STATUS));
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return -1;
	}
	/**
	 * Runs on each change to the downloads provider and turns the latest byte counts into Handler
	 * messages.
	 */
	private ContentObserver mCursorObserver = new ContentObserver(
			mHandler) {
		public void onChange(boolean selfChange) {
			long downloadId = ValueStorage.getLong(APK_DOWNLOAD_ID);
			int[] bytesAndStatus = getBytesAndStatus(downloadId);
			// Message what 0 carries downloaded bytes in arg1, total bytes in arg2 and the status
			// as obj.
			mHandler.sendMessage(mHandler.obtainMessage(0, bytesAndStatus[0],
					bytesAndStatus[1], Integer.valueOf(bytesAndStatus[2])));
			
			Message msg = new Message();
			try {
				msg.what = 2;
				// The multiply is done in long so large files do not overflow int, e.g. 30,000,000
				// bytes × 100 exceeds Integer.MAX_VALUE. For example, 512000 of 2048000 bytes
				// gives 25. A zero total throws here, and the catch skips this message.
				msg.obj = (int) (bytesAndStatus[0] * 100L / bytesAndStatus[1]);
				mHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println(bytesAndStatus[0] + "...."+bytesAndStatus[1]);
		}
	};
	/**
	 * Returns false without starting anything when the path is not an existing, non-empty regular
	 * file; otherwise it opens the system package installer on it.
	 */
	public static boolean install(Context context, String apkFilePath) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		File file = new File(apkFilePath);
		if (file == null || file.length() <= 0 || !file.exists()
				|| !file.isFile()) {
			return false;
		}
		i.setDataAndType(Uri.parse("file://" + apkFilePath),
				"application/vnd.android.package-archive");
		// Required because the context may not be an Activity, and starting an activity from one
		// needs a new task.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
		return true;
	}

	/**
	 * Reacts to the system download-complete broadcast, but only for the id stored by execute.
	 */
	class CompleteReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			// A missing extra yields 0, which will not match a real stored id.
			long completeDownloadId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			long downloadId = ValueStorage.getLong(APK_DOWNLOAD_ID);
			if (completeDownloadId == downloadId) {
				mHandler.sendEmptyMessage(3);
				context.unregisterReceiver(completeReceiver);
				// Both listeners are released before the status check, so a failed download also
				// stops progress reporting.
				context.getContentResolver().unregisterContentObserver(mCursorObserver);
				if (queryDownloadStatus(downloadManager, downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
					ValueStorage.remove(APK_DOWNLOAD_ID);
					// Rebuilds the destination used in execute: external storage root, then the
					// download folder, then the shared file name.
					String apkFilePath = new StringBuilder(Environment
							.getExternalStorageDirectory().getAbsolutePath())
							.append(File.separator)
							.append(DOWNLOAD_FOLDER_NAME)
							.append(File.separator).append(DOWNLOAD_FILE_NAME)
							.toString();
					// The installer is launched only for an archive of this same package signed
					// like the installed app; otherwise the file is left in place.
					if (isSignedLikeInstalledApp(context, apkFilePath)) {
						install(context, apkFilePath);
					}
				}
			}
		}
	}

	/**
	 * Reads the archive's package info with signatures and returns false if the archive cannot be
	 * parsed, has no signatures, or declares another package name. It then compares the signatures
	 * with those of the installed app, returning false if the app's own package is not found.
	 */
	private static boolean isSignedLikeInstalledApp(Context context, String apkFilePath) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals requires the same count and order of signatures, element by element.
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@SuppressLint("NewApi")
	public int[] getBytesAndStatus(long downloadId) {
		// Defaults of -1 bytes, -1 total and status 0 are returned unchanged when the id has no
		// row.
		int[] bytesAndStatus = new int[] { -1, -1, 0 };
		DownloadManager.Query query = new DownloadManager.Query()
				.setFilterById(downloadId);
		Cursor c = null;
		try {
			c = downloadManager.query(query);
			if (c != null && c.moveToFirst()) {
				// The byte columns use getColumnIndexOrThrow, which throws
				// IllegalArgumentException if the column is absent instead of returning -1.
				bytesAndStatus[0] = c.getInt(c
						.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				bytesAndStatus[1] = c.getInt(c
						.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				bytesAndStatus[2] = c.getInt(c
						.getColumnIndex(DownloadManager.COLUMN_STATUS));
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return bytesAndStatus;
	}
}
