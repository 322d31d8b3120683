/*
 * Holds one cached JSON response, keyed by the serialized request parameters, with the time it was
 * stored.
 */
package com.norraria.library.cache;

/**
 * 类：LocalJsonString 
 * 功能：本地缓存的json字符串
 */
public class LocalJsonString {
	/**
	 * Lookup key for the cache table; LocalJsonUtil.getParamsString builds it.
	 */
	private String params;// 请求参数字符串
	private String jsonData;// json 字符串
	private long lastUpdateTime;// 最后更新时间

	public LocalJsonString(String params, String jsonData, long lastUpdateTime) {
		this.params = params;
		this.jsonData = jsonData;
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getJsonData() {
		return jsonData;
	}

	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
}
