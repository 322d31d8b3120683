/*
 * A single shared instance forwards string reads and writes to ValueStorage, so ValueStorage.init
 * must run before either method is used.
 */
package com.norraria.library.error;

import com.norraria.llpicker.util.ValueStorage;

/**
 * 未上传的错误日志的本地存储，下次启动时读回
 */
public class ErrorStore {

	private static ErrorStore instance = new ErrorStore();

	public static ErrorStore getInstance() {
		return instance;
	}

	public void put(String key, String value) {
		ValueStorage.put(key, value);
	}

	public String getString(String key) {
		return ValueStorage.getString(key);
	}
}
