/*
 * Runs each POST on a new thread with HttpURLConnection, sending RequestParams as a UTF-8 form
 * body under the timeouts set beforehand. A 2xx body parsed as a JSONObject goes to onSuccess; any
 * other status, I/O error or parse error goes to onFailure, and both are posted to the main thread
 * through one Handler. readBytes drains a stream and is also used by Http.
 */
package com.welveRio.mb_52.httpclient;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步HTTP客户端:请求在子线程中执行,结果交给主线程
 */
public class AsyncHttpClient {
	/**
	 * Both timeouts default to 0, which HttpURLConnection treats as waiting forever; set them
	 * before post.
	 */
	private int timeout;
	private int responseTimeout;
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread called post.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 连接超时(毫秒)
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * 读取超时(毫秒)
	 */
	public void setResponseTimeout(int responseTimeout) {
		this.responseTimeout = responseTimeout;
	}

	/**
	 * 以表单格式POST参数,返回的JSON交给responseHandler
	 */
	public void post(final String url, final RequestParams params,
			final AsyncHttpResponseHandler responseHandler) {
		new Thread() {
			@Override
			public void run() {
				// Declared outside the try so the failure path can report how far the request got:
				// 0 and null mean no response arrived.
				int statusCode = 0;
				byte[] body = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url)
							.openConnection();
					conn.setConnectTimeout(timeout);
					conn.setReadTimeout(responseTimeout);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(params.getFormBody().getBytes("UTF-8"));
					out.close();
					statusCode = conn.getResponseCode();
					// For 4xx and 5xx the body is on the error stream, which may be null, hence
					// the check before reading.
					InputStream in = statusCode >= 400 ? conn.getErrorStream()
							: conn.getInputStream();
					if (in != null) {
						body = readBytes(in);
					}
					conn.disconnect();
					// Non-2xx throws only after the body is read, so onFailure gets both; e.g. a
					// 500 with an HTML page arrives as status 500 with those bytes.
					if (statusCode < 200 || statusCode >= 300) {
						throw new IOException("HTTP " + statusCode);
					}
					// A 2xx body that is not a JSON object throws and takes the same failure path.
					final JSONObject json = new JSONObject(new String(body,
							"UTF-8"));
					handler.post(new Runnable() {
						@Override
						public void run() {
							responseHandler.onSuccess(json);
						}
					});
				} catch (final Exception e) {
					// Copied into finals for the Runnable; headers are always passed as null.
					final int failStatus = statusCode;
					final byte[] failBody = body;
					handler.post(new Runnable() {
						@Override
						public void run() {
							responseHandler.onFailure(failStatus, null,
									failBody, e);
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Reads to the end in 4 KB chunks, then closes the stream; the stream must not be null.
	 */
	public static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		return out.toByteArray();
	}
}
