/*
 * Page state for paged loading: parseNorrariaPageInfo builds it from a pagination object, while
 * time and data are left for the setters.
 */
package com.norraria.llpicker.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页信息：请求时间、当前页、最后一页及本页数据
 */
public class NorrariaPageInfo {
	private long time;
	private int currentPage;
	private int lastPage;
	private Object data;

	public NorrariaPageInfo(long time, int currentPage) {
		this.time = time;
		this.currentPage = currentPage;
	}

	public static NorrariaPageInfo parseNorrariaPageInfo(JSONObject pagination) throws JSONException {
		// Time starts at 0 and both keys must hold int values or JSONException propagates;
		// {"current_page":2,"last_page":5} gives page 2 of 5.
		NorrariaPageInfo pageInfo = new NorrariaPageInfo(0, pagination.getInt("current_page"));
		pageInfo.lastPage = pagination.getInt("last_page");
		return pageInfo;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getLastPage() {
		return lastPage;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
