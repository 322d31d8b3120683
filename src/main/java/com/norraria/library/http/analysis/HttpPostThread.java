/*
 * Performs one blocking POST on its own thread and passes the response to a Handler as a Message
 * tagged with the caller's messageId. Callers must call start(); calling run() directly would make
 * the request on the calling thread.
 */
package com.norraria.library.http.analysis;

import android.os.Handler;
import android.os.Message;

import com.norraria.library.http.PostUtil;

import java.util.HashMap;

public class HttpPostThread extends Thread {

	private Handler handler;
	private String url;
	private HashMap<String, Object> param;
	private int messageId;

	public HttpPostThread(Handler handler, String url,
			HashMap<String, Object> param, int messageId) {
		this.handler = handler;
		this.url = url;
		this.param = param;
		this.messageId = messageId;
	}

	@Override
	public void run() {
		try {
			String result = PostUtil.getPostResponse(url, param, false);
			sendMessage(result);
		} catch (Exception e) {
			e.printStackTrace();
			// A failure still sends a message, carrying an empty string, so the receiver gets one
			// reply per thread and must treat "" as a failure.
			sendMessage("");
		}
	}

	private void sendMessage(Object result) {
		Message message = new Message();
		message.what = messageId;
		message.obj = result;
		handler.sendMessage(message);
	}

}
