/*
 * Sends file-related requests to the server and turns their replies into values for the UI.
 * uploadImage and update each build a parameter map and post it under their own request id through
 * the inherited mNorrariaHttpCallBack. When a reply arrives, onHttpSuccess switches on that id to
 * decide how to read the body, then hands the result to mUIRequestDataCallBack.
 */
package com.norraria.llpicker.factory;

import android.graphics.Bitmap;

import com.norraria.library.bitmap.BitmapEncodeUtil;
import com.norraria.library.factory.NorrariaFactory;
import com.norraria.library.factory.UIRequestDataCallBack;
import com.norraria.library.http.ExtraInfo;
import com.norraria.library.http.NorrariaHttpResponse;
import com.norraria.library.http.NorrariaHttpUtil;
import com.norraria.library.util.DebugUtil;
import com.norraria.library.util.StringUtil;
import com.norraria.llpicker.constant.HttpRequestIdConstant;
import com.norraria.llpicker.constant.HttpStringConstant;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FileFactory extends NorrariaFactory {
	public FileFactory(UIRequestDataCallBack requestDataCallBack) {
		super(requestDataCallBack);
	}

	@Override
	public void onHttpSuccess(int requestId, NorrariaHttpResponse norrariaHttpResponse) {
		// A request id matching neither case below still reaches the UI callback, with null data.
		Object data = null;
		switch (requestId) {
		case HttpRequestIdConstant.RequestUpLoadImage:
			// An upload reply is reduced to the relative path of the stored file, which may be
			// null.
			data = parseUploadImage(norrariaHttpResponse.getData());
			break;
		case HttpRequestIdConstant.RequestUdpate:
			data = norrariaHttpResponse.getData();
			break;
		}

		mUIRequestDataCallBack.onHttpSuccess(requestId, data);
	}

	public void uploadImage(Bitmap bmp, String apkname) {
		// The image is sent inline as the string from BitmapEncodeUtil.convertIconToString, with a
		// fixed jpg suffix and type, under the given file name.
		HashMap<String, Object> httpParams = new HashMap<String, Object>();
		httpParams.put(HttpStringConstant.Suffix, "jpg");
		DebugUtil.log("source",
				BitmapEncodeUtil.convertIconToString(bmp));
		httpParams.put(HttpStringConstant.Source,
				BitmapEncodeUtil.convertIconToString(bmp));
		httpParams.put(HttpStringConstant.Type, "image/jpg");
		httpParams.put(HttpStringConstant.FileName, apkname);

		NorrariaHttpUtil.post(HttpRequestIdConstant.RequestUpLoadImage,
				"core.uploader", httpParams,
				ExtraInfo.RequestNone, mNorrariaHttpCallBack);
	}

	/**
	 * Returns null when the body is empty, is not valid JSON, or lacks relative_path, because
	 * getString throws JSONException for a missing key and the catch leaves path unset.
	 */
	private String parseUploadImage(String json) {
		String path = null;
		if (!StringUtil.isEmptyString(json)) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				path = jsonObject.getString("relative_path");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return path;
	}
	/**
	 * Only the version and fixed platform, system and channel values are sent. onHttpSuccess
	 * passes the reply body through unparsed.
	 */
	public void update(int client_id, String secret, String version) {
		HashMap<String, Object> httpParams = new HashMap<String, Object>();
		httpParams.put("platform", 4);
		httpParams.put("system", 2);
		httpParams.put("version", version);
		httpParams.put("channel", 3);
		NorrariaHttpUtil.post(HttpRequestIdConstant.RequestUdpate,
				"contacts.getAppVersion", httpParams,
				ExtraInfo.RequestNone, mNorrariaHttpCallBack);
	}

}
