/*
 * Posts a list of error events to the server as the contacts.eventReport call, with fixed app and
 * system fields. Success reaches the UI callback with a null response, and failures go through the
 * base class's shared callback.
 */
package com.norraria.library.error;

import com.norraria.library.factory.NorrariaFactory;
import com.norraria.library.factory.UIRequestDataCallBack;
import com.norraria.library.http.ExtraInfo;
import com.norraria.library.http.NorrariaHttpResponse;
import com.norraria.library.http.NorrariaHttpUtil;

import java.util.HashMap;

/**
 * @ClassName: NorrariaErrorFactory
 * @Description: 上传错误日志使用的通讯用
 * 
 */
public class NorrariaErrorFactory extends NorrariaFactory
{
	/**
	 * Request id that comes back in every callback for this report.
	 */
	private final static int POST_ERROR = 1024 ;

	public NorrariaErrorFactory( UIRequestDataCallBack uiRequestDataCallBack )
	{
		super( uiRequestDataCallBack ) ;
	}

	@Override
	public void onHttpSuccess( int requestId, NorrariaHttpResponse norrariaHttpResponse )
	{
		mUIRequestDataCallBack.onHttpSuccess( requestId, null ) ;
	}
	
	/**
	 * 上传Error
	 * @param params			事件列表
	 */
	public void eventReport( Object params )
	{
		HashMap<String, Object> mapParam = new HashMap<String, Object>() ;
		mapParam.put( "app_key", "norraria" ) ;
		mapParam.put( "system_name", "Android" ) ;
		mapParam.put( "events", params ) ;
		// Results come back through the base callback, which calls onHttpSuccess here or
		// onHttpFailed in the base class.
		NorrariaHttpUtil.post( POST_ERROR, "contacts.eventReport", mapParam, ExtraInfo.RequestUid, mNorrariaHttpCallBack ) ;
	}
}
