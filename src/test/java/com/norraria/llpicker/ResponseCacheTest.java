/*
 * Checks postAndCache against the test server. A successful order list answer is stored, and
 * LocalJsonUtil finds it again under the same command and parameters, whatever order they were put
 * in. A refused request stores nothing. The shared callback writes the success data and page to
 * fields and the failure message to the second slot, which awaitAnswer polls.
 */
package com.norraria.llpicker;

import com.norraria.library.cache.LocalJsonString;
import com.norraria.library.cache.LocalJsonUtil;
import com.norraria.library.http.ExtraInfo;
import com.norraria.library.http.NorrariaHttpCallBack;
import com.norraria.library.http.NorrariaHttpResponse;
import com.norraria.library.http.NorrariaHttpUtil;
import com.norraria.llpicker.constant.HttpRequestIdConstant;

import org.junit.Test;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ResponseCacheTest extends PickerTestBase {

	/**
	 * Slot 0 holds the latest success data and slot 1 the latest failure message; each stays null
	 * until its callback has run.
	 */
	private final String[] answers = new String[2];
	private int page;

	private final NorrariaHttpCallBack callBack = new NorrariaHttpCallBack() {
		public void onSuccess(int id, NorrariaHttpResponse response) {
			answers[0] = response.getData();
			page = response.getPageIndex();
		}

		public void onFail(int id, int errorCode, String errorMsg) {
			answers[1] = errorMsg;
		}
	};

	/**
	 * Puts picker_id, state and page into a LinkedHashMap, which keeps insertion order, or in the
	 * opposite order when reversed, giving page, state, picker_id.
	 */
	private static HashMap<String, Object> listRequest(String state, boolean reversed) {
		HashMap<String, Object> params = new LinkedHashMap<String, Object>();
		String[] keys = {"picker_id", "state", "page"};
		Object[] values = {1, state, 1};
		for (int i = 0; i < keys.length; i++) {
			int k = reversed ? keys.length - 1 - i : i;
			params.put(keys[k], values[k]);
		}
		return params;
	}

	private void awaitAnswer(final int which) {
		await("an answer", new Callable<Boolean>() {
			public Boolean call() {
				return answers[which] != null;
			}
		});
	}

	@Test
	public void aSuccessfulAnswerIsKeptUnderItsRequestWithItsPageAndARefusalIsNot() {
		NorrariaHttpUtil.postAndCache(HttpRequestIdConstant.RequestGetOrders, "picker.orderList", listRequest("history", false), ExtraInfo.RequestNone, callBack);
		awaitAnswer(0);
		assertEquals(1, page);
		// The lookup uses the reversed parameters, so the cache key does not depend on insertion
		// order, while a different state finds nothing.
		LocalJsonString cached = LocalJsonUtil.getLocalJsonString("picker.orderList", listRequest("history", true), ExtraInfo.RequestNone);
		assertEquals(answers[0], cached.getJsonData());
		assertNull(LocalJsonUtil.getLocalJsonString("picker.orderList", listRequest("shipping", false), ExtraInfo.RequestNone));

		// The server refuses the state all and returns its error message to onFail.
		NorrariaHttpUtil.postAndCache(HttpRequestIdConstant.RequestGetOrders, "picker.orderList", listRequest("all", false), ExtraInfo.RequestNone, callBack);
		awaitAnswer(1);
		assertEquals("订单状态参数错误", answers[1]);
		assertNull(LocalJsonUtil.getLocalJsonString("picker.orderList", listRequest("all", false), ExtraInfo.RequestNone));
	}
}
