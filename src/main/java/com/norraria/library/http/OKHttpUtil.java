/*
 * Sends JSON bodies by synchronous POST through one shared OkHttp client with a 15 second connect
 * timeout and a 30 second read timeout.
 */
package com.norraria.library.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OKHttpUtil {

	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	private static final OkHttpClient client = new OkHttpClient.Builder()
			.connectTimeout(15, TimeUnit.SECONDS)
			.readTimeout(30, TimeUnit.SECONDS)
			.build();

	/**
	 * POST json字符串，返回应答内容；HTTP错误状态返回"statusCode:"加状态码，请求失败抛出异常
	 */
	public static String post(String url, String body) throws IOException {
		Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();
		// execute blocks until the response arrives, so it must run off the main thread; network
		// failures come out as IOException.
		Response response = client.newCall(request).execute();
		try {
			if (!response.isSuccessful()) {
				return "statusCode:" + response.code();
			}
			return response.body().string();
		} finally {
			// Closing in finally releases the connection on both the error-status path and the
			// success path.
			response.close();
		}
	}
}
