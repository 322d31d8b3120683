/*
 * Downloads a remote file over HTTP in two steps: getUrlFileLength asks the server for the size,
 * and downloadFile streams the body to a local path and keeps the file only when its byte count
 * matches that size. Both methods get their connection from open, which sets the timeouts, and
 * both disconnect in finally whether the request worked or not.
 */
package com.norraria.library.file;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 按url下载文件
 */
public class DHDownloadFileByUrl {

	/**
	 * Opening only prepares the connection; the request goes out on the first call that needs the
	 * response, such as getResponseCode or getInputStream. The timeouts are in milliseconds: 15 s
	 * to connect and 30 s of silence between reads.
	 */
	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		return connection;
	}

	/** 服务器告知的文件长度，失败返回-1 */
	public long getUrlFileLength(Context context, String action, String url, String path, int id) {
		HttpURLConnection connection = null;
		try {
			connection = open(url);
			// Any status other than 200 gives -1, the same value as a network error.
			// getContentLength is itself -1 when the server sends no length or the length exceeds
			// the int range.
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK ? connection.getContentLength() : -1;
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** 下载url的内容写入path，长度与totalLength不符时删除 */
	public boolean downloadFile(Context context, String action, String url, long totalLength, String path, int id) {
		// A zero or negative expected length, which is what getUrlFileLength returns on failure,
		// stops here before any connection is made, since no file could match it.
		if (totalLength <= 0) {
			return false;
		}
		HttpURLConnection connection = null;
		File file = new File(path);
		try {
			connection = open(url);
			InputStream in = connection.getInputStream();
			// Opening the output stream creates or truncates the file at path, so an earlier file
			// there is lost once the input stream has opened, even if the copy then fails.
			FileOutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		// The IOException above is swallowed, so this comparison is the only success test. A
		// partial copy leaves a shorter file, which is deleted. A file that was never created has
		// length 0 and also fails. Example: totalLength 5000 with only 4096 bytes written deletes
		// the file and returns false.
		if (file.length() != totalLength) {
			file.delete();
			return false;
		}
		return true;
	}
}
