/*
 * Synchronous GET helper: getData fetches a URL with 5-second timeouts and returns the body as
 * UTF-8 text, or null on a non-2xx status or any exception. fromJson then turns that text into a
 * bean, yielding null when Gson rejects the syntax.
 */
package com.welveRio.mb_52.httpclient;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步GET请求,须在子线程中调用
 */
public class Http {

	/**
	 * GET url,返回响应的文本;失败时返回null
	 */
	public String getData(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(5 * 1000);
			int statusCode = conn.getResponseCode();
			if (statusCode < 200 || statusCode >= 300) {
				conn.disconnect();
				return null;
			}
			byte[] body = AsyncHttpClient.readBytes(conn.getInputStream());
			conn.disconnect();
			return new String(body, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 把响应的文本解析成type;文本为null或不是JSON(例如错误页)时返回null
	 */
	public static <T> T fromJson(String text, Class<T> type) {
		try {
			// Gson returns null for null or empty text, so a failed getData passes through as
			// null.
			return new Gson().fromJson(text, type);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}
}
