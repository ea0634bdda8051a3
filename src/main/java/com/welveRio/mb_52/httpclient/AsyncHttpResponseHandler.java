package com.welveRio.mb_52.httpclient;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * AsyncHttpClient的回调,两个方法都在主线程中调用
 */
public abstract class AsyncHttpResponseHandler {

	/**
	 * 请求成功,服务器返回的JSON
	 */
	public abstract void onSuccess(JSONObject jsonObject);

	/**
	 * 请求失败(HTTP错误、网络异常或返回的不是JSON);没有响应时statusCode为0,headers和responseBody为null
	 */
	public abstract void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error);
}
