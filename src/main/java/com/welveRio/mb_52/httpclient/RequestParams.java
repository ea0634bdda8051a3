/*
 * Collects form fields in insertion order and encodes them as a URL-encoded UTF-8 body for
 * AsyncHttpClient.
 */
package com.welveRio.mb_52.httpclient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POST请求的参数,以表单格式(UTF-8)发送
 */
public class RequestParams {
	/**
	 * Keeps the order of put calls; putting a key again replaces its value but keeps its first
	 * position.
	 */
	private LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value);
	}

	/**
	 * 表单格式的请求体: key1=value1&key2=value2
	 */
	String getFormBody() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			sb.append('=');
			// URLEncoder turns spaces into + and escapes & and =, e.g. name with "a b&c" becomes
			// name=a+b%26c.
			sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		return sb.toString();
	}
}
