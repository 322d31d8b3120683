/*
 * Checks how NorrariaErrorUtil batches error reports. Errors wait out their delay, then go up at
 * most ten per contacts.eventReport request. Repeats with the same command and code merge into one
 * event with a count. A new batch waits until the one in flight is answered. Also checks that
 * saveLog stores pending errors and that getLocalLog loads them back and empties the store.
 */
package com.norraria.llpicker;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.norraria.library.error.ErrorStore;
import com.norraria.library.error.NorrariaError;
import com.norraria.library.error.NorrariaErrorUtil;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ErrorLogRulesTest extends PickerTestBase {

	/**
	 * Puts code in the params as respCode; errors that differ only in respCode stay separate
	 * events, as the twelve distinct codes below show.
	 */
	private static NorrariaError error(String cmd, int code) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("respCode", code);
		return new NorrariaError("9999", cmd, params);
	}

	/**
	 * Advances the main looper's clock so tasks delayed by that many seconds come due.
	 */
	private static void waitSeconds(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** the next batch goes up only once the server has answered the one in flight */
	static void awaitBatchAnswered(final Class<?> reporter) {
		// Reads the private static analysisLoading list by reflection; it is empty once no batch
		// is waiting for an answer. Any class passed in must declare such a field.
		await("the batch answered", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				Field loading = reporter.getDeclaredField("analysisLoading");
				loading.setAccessible(true);
				return ((List<?>) loading.get(null)).isEmpty();
			}
		});
	}

	@Test
	public void errorsGoUpTenAtATimeAndASavedLogKeepsItsCounts() {
		for (int i = 0; i < 12; i++) {
			NorrariaErrorUtil.uploadAnalysis(error("picker.orderList", i), 30);
		}
		// A second report with code 0 merges into the first, so the first batch holds ten of the
		// twelve distinct events and event 0 has count 2.
		NorrariaErrorUtil.uploadAnalysis(error("picker.orderList", 0), 30);
		// 31 s passes the 30-second delay given with each report.
		waitSeconds(31);
		JsonArray first = awaitRequests("contacts.eventReport", 1).get(0).getAsJsonArray("events");
		assertEquals(10, first.size());
		assertEquals(2, first.get(0).getAsJsonObject().get("count").getAsInt());
		awaitBatchAnswered(NorrariaErrorUtil.class);
		waitSeconds(31);
		// The two events left over from the twelve go up as a second batch.
		assertEquals(2, awaitRequests("contacts.eventReport", 2).get(1).getAsJsonArray("events").size());
		awaitBatchAnswered(NorrariaErrorUtil.class);

		NorrariaErrorUtil.uploadAnalysis(error("picker.confirm", 1), 30);
		NorrariaErrorUtil.uploadAnalysis(error("picker.confirm", 1), 30);
		// The two identical confirm errors are saved as one entry. Once getLocalLog has emptied
		// the store, uploadAnalysis() with no arguments sends that entry with count 2.
		NorrariaErrorUtil.saveLog();
		assertTrue(ErrorStore.getInstance().getString("ERROR_STORAGE").contains("picker.confirm"));
		NorrariaErrorUtil.getLocalLog();
		assertEquals("", ErrorStore.getInstance().getString("ERROR_STORAGE"));
		NorrariaErrorUtil.uploadAnalysis();
		JsonArray restored = awaitRequests("contacts.eventReport", 3).get(2).getAsJsonArray("events");
		assertEquals(1, restored.size());
		assertEquals(2, restored.get(0).getAsJsonObject().get("count").getAsInt());
	}
}
