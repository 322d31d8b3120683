/*
 * Holds the outcome of one request. The id and a weak reference to the callback are fixed at
 * construction. The command, params, error code and message, response data and page index are
 * filled in later through plain setters.
 */
package com.norraria.library.http;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 一次请求的结果，由请求线程填写，交给主线程的handler处理
 */
public class HttpResponseInfo {

	private int id;
	/**
	 * Held weakly, so the callback can be collected while the request is in flight; get() then
	 * returns null and must be checked before use.
	 */
	private WeakReference<NorrariaHttpCallBack> norrariaHttpCallBackWeakReference;
	private HashMap<String, Object> params;
	private String cmd;
	/**
	 * Until set, errorCode and pageIndex stay 0, and errorMsg, data, cmd and params stay null.
	 */
	private int errorCode;
	private String errorMsg;
	private String data;
	private int pageIndex;

	public HttpResponseInfo(int id, WeakReference<NorrariaHttpCallBack> norrariaHttpCallBackWeakReference) {
		this.id = id;
		this.norrariaHttpCallBackWeakReference = norrariaHttpCallBackWeakReference;
	}

	public int getId() {
		return id;
	}

	public WeakReference<NorrariaHttpCallBack> getNorrariaHttpCallBackWeakReference() {
		return norrariaHttpCallBackWeakReference;
	}

	public HashMap<String, Object> getParams() {
		return params;
	}

	public void setParams(HashMap<String, Object> params) {
		this.params = params;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
}
