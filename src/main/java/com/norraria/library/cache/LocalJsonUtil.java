/*
 * Looks up a cached JSON response for a request by turning its command, version, extra info and
 * parameters into one deterministic string and using that as the database key.
 */
package com.norraria.library.cache;

import com.norraria.library.NorrariaConstant;
import com.norraria.library.http.ExtraInfo;
import com.norraria.library.http.HttpStringConstant;
import com.norraria.library.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类：LocalJsonUtil
 * 功能：本地jsonString 获取帮助类
 */
public class LocalJsonUtil {

	public static LocalJsonString getLocalJsonString(String cmd, HashMap<String, Object> params, int type) {
		HashMap<String, Object> tempHashMap = getPostParamMap(cmd, params, type);
		String tempString = getParamsString(tempHashMap);
		return LocalJsonStringDBAction.getLocalJsonStringDBAction(NorrariaConstant.appContext).getLocalJsonString(tempString);
	}

	/**
	 * Builds {Cmd, Ver, Params}, where Params is the extra info for type with the caller's params
	 * layered on top, so a caller key replaces an extra-info key of the same name; a blank cmd
	 * yields an empty map.
	 */
	private static HashMap<String, Object> getPostParamMap(String cmd, HashMap<String, Object> params, int type) {
		HashMap<String, Object> tempHashMap = new HashMap<String, Object>();
		if (cmd != null && !"".equals(cmd.trim())) {
			tempHashMap.put(HttpStringConstant.Cmd, cmd);
			tempHashMap.put(HttpStringConstant.Ver, HttpStringConstant.VerValue);
			HashMap<String, Object> extroInfos = ExtraInfo.getExtroInfos(type);
			if (params != null) {
				extroInfos.putAll(params);
			}
			tempHashMap.put(HttpStringConstant.Params, extroInfos);
		}
		return tempHashMap;
	}

	/**
	 * Makes one key per map regardless of HashMap order: entries become "key=value" strings,
	 * nested maps are serialized the same way first, empty keys are skipped, and the sorted
	 * strings are joined with no separator, so {b=2, a=1} gives "a=1b=2".
	 */
	public static String getParamsString(HashMap<String, Object> params) {
		List<String> tempString = new ArrayList<String>(params.size());
		for (Map.Entry<String, Object> param : params.entrySet()) {
			String tempkey = param.getKey();
			if (!StringUtil.isEmptyString(param.getKey())) {
				Object tempvalue = param.getValue();
				if (tempvalue instanceof HashMap) {
					tempvalue = getParamsString((HashMap<String, Object>) tempvalue);
				}
				tempString.add(tempkey + "=" + tempvalue.toString());
			}
		}
		Collections.sort(tempString);
		StringBuffer sb = new StringBuffer();
		for (String param : tempString) {
			sb.append(param);
		}
		return sb.toString();
	}
}
