/*
 * Declares callbacks for network success, network failure and database completion, each keyed by a
 * request id.
 */
package com.norraria.library.factory;

public interface UIRequestDataCallBack {
	/**
	 * 请求网络成功的时候调用
	 */
	public void onHttpSuccess(int requestId, Object setmap);

	/**
	 * 出错的时候调用
	 */
	public void onHttpFailed(int requestId, Object str);

	/**
	 * 数据库完毕时候调用
	 */
	public void onDBSuccess(int requestId, Object setmap);
}
