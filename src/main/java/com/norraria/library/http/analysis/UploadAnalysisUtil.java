/*
 * Queues analysis events and uploads them in batches through AnalysisFactory, with a one-second
 * Handler tick acting as a countdown for delayed uploads. Events wait in analysisLocal. An upload
 * moves them into analysisLoading, which is cleared on success or put back into analysisLocal on
 * failure. saveLog writes pending events as JSON to ValueStorage, and getLocalLog loads them back
 * into the queue on a later run.
 */
package com.norraria.library.http.analysis;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norraria.library.factory.UIRequestDataCallBack;
import com.norraria.library.http.HttpStringConstant;
import com.norraria.library.util.StringUtil;
import com.norraria.llpicker.factory.UserFactory;
import com.norraria.llpicker.util.ValueStorage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class UploadAnalysisUtil {

	private static final int ANALYSIS_TIME = 104;

	/**
	 * Seconds left before a delayed upload; zero or below means no countdown is set.
	 */
	private static int time = 0;

	private static ArrayList<Analysis> analysisLocal = new ArrayList<Analysis>();

	private static ArrayList<Analysis> analysisLoading = new ArrayList<Analysis>();

	private static String LOCAL_LOG = "LOCAL_LOG";

	private static UIRequestDataCallBack uiRequestDataCallBack = new UIRequestDataCallBack() {

		@Override
		public void onHttpSuccess(int requestId, Object object) {
			analysisLoading.clear();
		}

		@Override
		public void onHttpFailed(int requestId, Object object) {
			analysisLocal.addAll(analysisLoading);
			analysisLoading.clear();
		}

		@Override
		public void onDBSuccess(int requestId, Object object) {
		}

	};

	private static AnalysisFactory analysisFactory = new AnalysisFactory(
			uiRequestDataCallBack);

	private static Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			int what = msg.what;
			switch (what) {
			case ANALYSIS_TIME:
				time--;
				// An upload fires only when the count passes exactly through zero, so with a delay
				// of 3 the ticks give 2, 1, then 0 and upload; after that time keeps falling below
				// zero until a new delay resets it.
				if (time == 0) {
					uploadAnalysis();
				}

				sendEmptyMessageDelayed(ANALYSIS_TIME, 1000);
				break;

			}
		}

	};

	static {
		handler.sendEmptyMessageDelayed(ANALYSIS_TIME, 1000);
	}

	/**
	 * 运营分析入口
	 * 
	 * @param analysis
	 * @param delayTime
	 *            秒
	 */
	public static void uploadAnalysis(Analysis analysis, int delayTime) {

		if (analysis != null) {
			HashMap<String, Object> params = analysis.getEvent_params();
			if (params != null) {
				params.put(HttpStringConstant.CustomerId,
						UserFactory.currentUser.getId());
				params.put("user_id", UserFactory.currentUser.getId());
			}

			analysisLocal.add(analysis);

			if (delayTime <= 0) {
				uploadAnalysis();
			} else {
				// Keeps the earliest deadline: with 5 seconds left, a delay of 2 shortens it to 2,
				// while a delay of 8 leaves it at 5.
				if (time <= 0 || delayTime < time) {
					time = delayTime;
				}
			}
		}
	}

	public static void uploadAnalysis(Analysis analysis) {
		uploadAnalysis(analysis, 0);
	}

	/**
	 * 主动上传运营分析
	 */
	public static void uploadAnalysis() {
		// While a batch still waits for its response no new one starts, and new events stay in
		// analysisLocal until the next trigger.
		if (analysisLoading.size() > 0) {
			return;
		}
		analysisLoading.addAll(analysisLocal);
		analysisLocal.clear();

		int size = analysisLoading.size();
		if (size == 0) {
			return;
		}

		Gson gson = new Gson();
		String jsonStr = gson.toJson(analysisLoading);

		try {
			JSONArray jsonArray = new JSONArray(jsonStr);
			analysisFactory.eventReport(jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存日志，供下次进入程序是上传本次运营数据
	 */
	public static void saveLog() {
		analysisLoading.addAll(analysisLocal);
		analysisLocal.clear();

		int size = analysisLoading.size();

		if (size == 0) {
			return;
		}

		Gson gson = new Gson();
		String jsonStr = gson.toJson(analysisLoading);

		ValueStorage.put(LOCAL_LOG, jsonStr);
		analysisLoading.clear();
	}

	/**
	 * 从本地获取上一次日志
	 */
	public static void getLocalLog() {
		String jsonStr = ValueStorage.getString(LOCAL_LOG);
		// The stored copy is emptied before parsing, so a saved log is loaded at most once.
		ValueStorage.put(LOCAL_LOG, "");
		if (StringUtil.isJsonArray(jsonStr)) {
			Gson gson = new Gson();
			ArrayList<Analysis> analysis = gson.fromJson(jsonStr,
					new TypeToken<ArrayList<Analysis>>() {
					}.getType());
			analysisLocal.addAll(analysis);
		}
	}

}
