/*
 * Declares one callback that reports a failed request with its response code and error body.
 */
package com.norraria.library.factory;

public interface ServiceErrorCallBack 
{
	/**
	 * 出错的时候调用
	 */
	public void onHttpFailed( Object requestId, Object responseCode, Object errorBody);
}
