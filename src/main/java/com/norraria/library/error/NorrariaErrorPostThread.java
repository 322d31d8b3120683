/*
 * Runs one POST request off the calling thread and passes the outcome to a Handler as a Message
 * tagged with the caller's messageId. On success the response body is sent; on an exception it is
 * logged and an empty string is sent instead, so the handler hears back in either case.
 */
package com.norraria.library.error;

import android.os.Handler;
import android.os.Message;

import com.norraria.library.http.PostUtil;

import java.util.HashMap;

public class NorrariaErrorPostThread extends Thread
{
	private Handler handler ;
	private String url ;
	private HashMap<String, Object> param ;
	private int messageId ;

	public NorrariaErrorPostThread( Handler handler, String url, HashMap<String, Object> param, int messageId )
	{
		this.handler = handler ;
		this.url = url ;
		this.param = param ;
		this.messageId = messageId ;
	}

	@Override
	public void run()
	{
		try {
			String result = PostUtil.getPostResponse(this.url, param, false) ;
			sendMessage(result) ;
		} catch (Exception e) {
			e.printStackTrace() ;
			sendMessage("");
		}
	}
	
	private void sendMessage(Object result)
	{
		Message message = new Message();
		message.what = messageId ;
		message.obj = result;
		this.handler.sendMessage( message ) ;
	}
}
