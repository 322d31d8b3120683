package com.norraria.llpicker;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

/** Robolectric's download manager, brought closer to a phone's where the update download needs it. */
public class PhoneDownloads {

	/**
	 * On a phone, an app that targets an SDK before Q (this one targets 19) keeps legacy storage and may
	 * download into a public folder of its own; Robolectric's request refuses every non-standard folder.
	 */
	@Implements(DownloadManager.Request.class)
	public static class Request extends ShadowDownloadManager.ShadowRequest {

		@RealObject
		private DownloadManager.Request request;

		@Implementation
		@Override
		protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
			File folder = Environment.getExternalStoragePublicDirectory(dirType);
			// The public folder may not exist yet in the test's storage, so it is created before
			// the destination is pointed into it.
			folder.mkdirs();
			setDestinationFromBase(folder, subPath);
			// Returns the real request so chained builder calls keep working.
			return request;
		}
	}

	/** A phone's download cursor reads sizes with getInt too; Robolectric's answers getInt for the status only. */
	@Implements(DownloadManager.class)
	public static class Manager extends ShadowDownloadManager {

		@Implementation
		@Override
		protected Cursor query(DownloadManager.Query query) {
			// The shadow's cursor is read through once and closed. Only these three columns are
			// copied into the new cursor, so a lookup of any other column finds none.
			Cursor result = super.query(query);
			MatrixCursor rows = new MatrixCursor(new String[] {DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_TOTAL_SIZE_BYTES,
					DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR});
			while (result.moveToNext()) {
				// The sizes are stored as longs; a MatrixCursor answers getInt on a stored number
				// too, so callers may read them either way.
				rows.addRow(new Object[] {result.getInt(result.getColumnIndex(DownloadManager.COLUMN_STATUS)),
						result.getLong(result.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)),
						result.getLong(result.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))});
			}
			result.close();
			return rows;
		}
	}
}
