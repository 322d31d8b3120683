/*
 * Checks failure and usage reporting. Failed OrderFactory requests reach the callback and are
 * logged as error events with their response message and a count. Usage events from
 * UploadAnalysisUtil go up on their own shorter delay. The second test points the app at an HTTP
 * server that answers 500. It checks that the caller sees statusCode:500 and that the failed usage
 * report goes up with the next one. It also checks that the error is queued in the saved log.
 */
package com.norraria.llpicker;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norraria.library.error.ErrorStore;
import com.norraria.library.error.NorrariaErrorUtil;
import com.norraria.library.factory.UIRequestDataCallBack;
import com.norraria.library.http.HttpStringConstant;
import com.norraria.library.http.analysis.Analysis;
import com.norraria.library.http.analysis.UploadAnalysisUtil;
import com.norraria.llpicker.factory.OrderFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ErrorReportTest extends PickerTestBase {

	/**
	 * Failure counter shared by the callback and awaitFailures. It is static and outlives each
	 * test, which is why the second test resets it.
	 */
	static final int[] failures = new int[1];
	static String lastFailure;

	/**
	 * Counts each failure and keeps its message; successes and database results are ignored.
	 */
	static final UIRequestDataCallBack countFailures = new UIRequestDataCallBack() {
		public void onHttpSuccess(int requestId, Object object) {
		}

		public void onHttpFailed(int requestId, Object object) {
			failures[0]++;
			lastFailure = (String) object;
		}

		public void onDBSuccess(int requestId, Object object) {
		}
	};

	/**
	 * Waits until at least count failures have been seen since the counter was last reset.
	 */
	static void awaitFailures(final int count) {
		await(count + " failed requests", new Callable<Boolean>() {
			public Boolean call() {
				return failures[0] >= count;
			}
		});
	}

	/** held as a screen holds its factory: requests keep only a weak reference to it */
	private OrderFactory orders;

	@Test
	public void failedRequestsAreCountedAndReportedAfterTheirDelayAndUsageToo() {
		loggedIn();
		orders = new OrderFactory(countFailures);
		// Order 999 makes the server answer with a not-found message, so both confirms fail alike
		// and merge into one error with count 2.
		orders.confirm(1, 999);
		orders.confirm(1, 999);
		awaitFailures(2);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("order_id", 101);
		// A usage event with a 5-second delay; idle() alone sends nothing because the delay has
		// not passed.
		UploadAnalysisUtil.uploadAnalysis(new Analysis("print", "打印订单", params), 5);
		idle();
		assertTrue(server.requests("contacts.eventReport").isEmpty());

		// After 6 s the usage batch goes up, but the errors are not yet due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		JsonObject usage = awaitRequests("contacts.eventReport", 1).get(0);
		ErrorLogRulesTest.awaitBatchAnswered(UploadAnalysisUtil.class);
		assertEquals("打印订单", usage.getAsJsonArray("events").get(0).getAsJsonObject().get("event_label").getAsString());
		// event_params holds customer_id 1 though the test put only order_id, so the reporter adds
		// it.
		assertEquals(1, usage.getAsJsonArray("events").get(0).getAsJsonObject().getAsJsonObject("event_params").get("customer_id").getAsInt());

		// 25 more seconds, 31 in all, bring the error batch due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
		JsonArray errors = awaitRequests("contacts.eventReport", 2).get(1).getAsJsonArray("events");
		assertEquals(1, errors.size());
		JsonObject error = errors.get(0).getAsJsonObject();
		assertEquals("picker.confirm", error.get("event_label").getAsString());
		assertEquals(2, error.get("count").getAsInt());
		assertEquals("订单不存在", error.getAsJsonObject("event_params").get("respMsg").getAsString());
	}

	@Test
	public void anHttpErrorStatusReachesTheCallerAndIsReported() throws Exception {
		loggedIn();
		// Port 0 lets the system choose a free port, read back below to build apiUrl.
		HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		failing.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// A length of -1 sends headers with no body.
				exchange.sendResponseHeaders(500, -1);
				exchange.close();
			}
		});
		failing.start();
		// From here every request goes to the failing server until apiUrl is set back.
		HttpStringConstant.apiUrl = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
		// Reset because the static count may still hold failures from an earlier test.
		failures[0] = 0;
		orders = new OrderFactory(countFailures);
		orders.confirm(1, 101);
		awaitFailures(1);
		UploadAnalysisUtil.uploadAnalysis(new Analysis("print", "打印订单", new HashMap<String, Object>()));
		ErrorLogRulesTest.awaitBatchAnswered(UploadAnalysisUtil.class);
		failing.stop(0);
		// A non-200 status reaches onHttpFailed as the text statusCode:500.
		assertEquals("statusCode:500", lastFailure);
		// a usage report the server failed goes up with the next one
		HttpStringConstant.apiUrl = server.url();
		UploadAnalysisUtil.uploadAnalysis();
		assertTrue(awaitRequests("contacts.eventReport", 1).get(0).get("events").toString().contains("打印订单"));

		NorrariaErrorUtil.saveLog();
		String queued = ErrorStore.getInstance().getString("ERROR_STORAGE");
		// The 500 failure was logged as a picker.confirm error whose respMsg is the status text.
		assertTrue(queued.contains("\"event_label\":\"picker.confirm\""));
		assertTrue(queued.contains("\"respMsg\":\"statusCode:500\""));
	}
}
