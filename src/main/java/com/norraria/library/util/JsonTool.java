/*
 * Converts between HashMap and org.json objects for the HTTP layer. createJsonString builds a
 * request body: createJsonObject turns the map, recursing into nested HashMaps, into JSON text,
 * which is then wrapped in an envelope next to a version field. jsontoMap goes the other way and
 * recurses into values that StringUtil reports as JSON objects.
 */
package com.norraria.library.util;

import com.norraria.c.NorrariaCUtil;
import com.norraria.library.NorrariaConstant;
import com.norraria.library.http.HttpStringConstant;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonTool {
	/**
	 * 将HASHMAP转换成JSON String
	 * 
	 * @param maps
	 * @return String
	 * @throws JSONException
	 */
	public static String createJsonString(HashMap<String, Object> maps)
			throws JSONException {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObjectParams = createJsonObject(maps);
		// The parameters are serialized before the optional step below, so getPostData receives
		// the finished JSON text.
		String data = jsonObjectParams.toString();

		jsonObject.put(HttpStringConstant.Ver, HttpStringConstant.VerValue);

		// When the flag is on, the text is passed through NorrariaCUtil.getPostData with
		// NorrariaConstant.appContext, which must already be set; otherwise the text is embedded
		// unchanged.
		if (NorrariaConstant.shouldSig) {
			data = NorrariaCUtil.getPostData(NorrariaConstant.appContext, data);
		}

		jsonObject.put(HttpStringConstant.Data, data);
		return jsonObject.toString();
	}

	/**
	 * 将HASHMAP转换成JSON对象
	 * 
	 * @param params
	 * @return JSONObject
	 * @throws JSONException
	 */
	public static JSONObject createJsonObject(HashMap<String, Object> params)
			throws JSONException {
		JSONObject jsonObjectParam = new JSONObject();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			Object value = entry.getValue();
			// Only HashMap values become nested objects; other maps, lists and arrays go to put
			// unchanged. A null value leaves the key out, because JSONObject.put removes the key
			// on null. For example, {a=1, b={c=2}} gives {"a":1,"b":{"c":2}}.
			if (value != null && value instanceof HashMap<?, ?>) {
				jsonObjectParam.put(entry.getKey(),
						createJsonObject((HashMap<String, Object>) value));
				continue;
			}

			jsonObjectParam.put(entry.getKey(), entry.getValue());
		}
		return jsonObjectParam;
	}

	/**
	 * 将JSON OBJECT 转换成HASHMAP
	 * 
	 * @param jsonObject
	 *            JSONObject
	 * @return HASHMAP<STRING,OBJECT>
	 * @throws Exception
	 */
	public static HashMap<String, Object> jsontoMap(JSONObject jsonObject)
			throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (Iterator<?> iterator = jsonObject.keys(); iterator.hasNext();) {
			String key = (String) iterator.next();
			// getString reads every value as text, so numbers and booleans come back as Strings;
			// for example, {"n":5} maps to n="5".
			String value = jsonObject.getString(key);
			if (StringUtil.isJsonObject(value)) {
				map.put(key, jsontoMap(new JSONObject(value)));
				continue;
			}

			map.put(key, value);
		}
		return map;
	}

}
