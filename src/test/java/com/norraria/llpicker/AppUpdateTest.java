/*
 * Drives the in-app update flow from the test server's version answer to the end of the download.
 * The flow runs through the update dialog, a download queued with the platform DownloadManager,
 * and a progress dialog refreshed by content-change notifications. It ends with the
 * download-complete broadcast. The first test follows an optional update to a successful download
 * that is not installed. The second checks a forced update, a failed download and version
 * comparison.
 */
package com.norraria.llpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ProgressBar;

import com.norraria.llpicker.activity.MainActivity;
import com.norraria.llpicker.util.ApkDownLoad;
import com.norraria.llpicker.util.AppUpdateUtil;
import com.norraria.llpicker.util.CustomDialog;
import com.norraria.llpicker.util.ValueStorage;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The PhoneDownloads shadows replace the download manager's request and manager, so the test can
 * read the queued request and set its size, progress and status.
 */
@Config(shadows = {PhoneDownloads.Request.class, PhoneDownloads.Manager.class})
public class AppUpdateTest extends PickerTestBase {

	// Waits until any alert dialog has appeared and returns the newest one; it does not check that
	// this is the update dialog.
	private static AlertDialog awaitUpdateDialog() {
		await("the update dialog", new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void aNewerVersionIsOfferedAndDownloadedWithProgress() {
		// The last argument is "0" here and "1" in the forced-update test below, whose dialog
		// cannot be cancelled. The <br/> tags in the description come back as newlines in the
		// dialog message.
		server.setAppVersion("1.1", "修复打印<br/>更快的列表", server.rootUrl() + "upload/llpicker-1.1.apk", "0");
		loggedIn();
		MainActivity main = start(MainActivity.class);
		AlertDialog offer = awaitUpdateDialog();
		assertEquals("发现新版本.\n修复打印\n更快的列表", shadowOf(offer).getMessage().toString());
		assertEquals("新版本:1.1", shadowOf(offer).getTitle().toString());

		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof CustomDialog);
		assertTrue(progress.isShowing());
		ProgressBar bar = (ProgressBar) progress.findViewById(R.id.update_progress);
		DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
		// The download id is read back from ValueStorage, where the update code keeps it, and is
		// used to find the queued request.
		long id = ValueStorage.getLong(ApkDownLoad.APK_DOWNLOAD_ID);
		DownloadManager.Request request = shadowOf(downloads).getRequest(id);
		assertEquals(server.rootUrl() + "upload/llpicker-1.1.apk", shadowOf(request).getUri().toString());

		// a size not known yet, then a file over 21 MB
		shadowOf(request).setTotalSize(0);
		// Each notifyChange on the download content URI makes the screen re-read the request;
		// idle() runs that before the bar is checked.
		main.getContentResolver().notifyChange(ApkDownLoad.CONTENT_URI, null);
		idle();
		shadowOf(request).setTotalSize(40000000);
		shadowOf(request).setBytesSoFar(30000000);
		main.getContentResolver().notifyChange(ApkDownLoad.CONTENT_URI, null);
		idle();
		assertEquals(75, bar.getProgress());

		// the download manager reports the whole file; an apk that is not signed like this app is not installed
		shadowOf(request).setTotalSize(200);
		shadowOf(request).setBytesSoFar(200);
		shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		main.getContentResolver().notifyChange(ApkDownLoad.CONTENT_URI, null);
		idle();
		assertEquals(100, bar.getProgress());
		// Only a completion broadcast carrying the same id closes the progress dialog. The null
		// next activity shows that no install screen was started.
		main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		idle();
		assertFalse(progress.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void aForcedUpdateCannotBeDismissedAFailedDownloadClosesItsProgressAndTheSameVersionOffersNothing() {
		server.setAppVersion("2.0", "必须更新", server.rootUrl() + "upload/llpicker-2.0.apk", "1");
		loggedIn();
		MainActivity main = start(MainActivity.class);
		AlertDialog forced = awaitUpdateDialog();
		// A forced update can't be cancelled and hides its negative button, so the only way on is
		// to download.
		assertFalse(shadowOf(forced).isCancelable());
		assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Dialog progress = ShadowDialog.getLatestDialog();
		long id = ValueStorage.getLong(ApkDownLoad.APK_DOWNLOAD_ID);
		DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
		// The request is marked failed before the completion broadcast, so the handler sees the
		// failure; the progress dialog must still close.
		shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
		main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		idle();
		assertFalse(progress.isShowing());

		// Equal versions offer nothing, while "1.0" against "0.9" does; only these two cases are
		// pinned down here.
		assertFalse(AppUpdateUtil.shouldUpdate("1.0", "1.0"));
		assertTrue(AppUpdateUtil.shouldUpdate("1.0", "0.9"));
	}
}
