/*
 * Sends analysis events to the server as a single event-report POST and passes the outcome to the
 * caller's UIRequestDataCallBack.
 */
package com.norraria.library.http.analysis;

import com.norraria.library.factory.NorrariaFactory;
import com.norraria.library.factory.UIRequestDataCallBack;
import com.norraria.library.http.ExtraInfo;
import com.norraria.library.http.NorrariaHttpResponse;
import com.norraria.library.http.NorrariaHttpUtil;
import com.norraria.llpicker.constant.HttpRequestIdConstant;

import java.util.HashMap;

public class AnalysisFactory extends NorrariaFactory {

	public AnalysisFactory(UIRequestDataCallBack uiRequestDataCallBack) {
		super(uiRequestDataCallBack);
	}

	@Override
	public void onHttpSuccess(int requestId, NorrariaHttpResponse norrariaHttpResponse) {
		// The response body is not passed on, so the callback receives only the request id and a
		// null object.
		mUIRequestDataCallBack.onHttpSuccess(requestId, null);
	}

	/**
	 * 运营分析方法
	 * 
	 * @param events
	 *            由Analysis对象转换成的JSONArray对象
	 */
	public void eventReport(Object events) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("app_key", "YOUR_APP_KEY");
		params.put("system_name", "Android");
		params.put("events", events);
		// Requests made here use HttpRequestIdConstant.eventReport as their id.
		NorrariaHttpUtil.post(HttpRequestIdConstant.eventReport, "contacts.eventReport", params, ExtraInfo.RequestUid,
				mNorrariaHttpCallBack);
	}

}
