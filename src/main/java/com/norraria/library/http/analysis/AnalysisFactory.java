package com.norraria.library.http.analysis;

import com.norraria.library.factory.NorrariaFactory;
import com.norraria.library.factory.UIRequestDataCallBack;
import com.norraria.library.http.NorrariaHttpResponse;
import com.norraria.library.http.NorrariaHttpUtil;

import java.util.HashMap;

public class AnalysisFactory extends NorrariaFactory {

	public AnalysisFactory(UIRequestDataCallBack uiRequestDataCallBack) {
		super(uiRequestDataCallBack);
	}

	@Override
	public void onHttpSuccess(int requestId, NorrariaHttpResponse norraRiaHttpResponse) {
		Object successObject = null;
		mUIRequestDataCallBack.onHttpSuccess(requestId, successObject);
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
		NorrariaHttpUtil.post(6060, "contacts.eventReport", params, 1,
				mNorrariaHttpCallBack);
	}

}
