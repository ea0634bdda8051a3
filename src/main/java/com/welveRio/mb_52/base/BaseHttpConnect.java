/*
 * Holds a Context and sets up an HTTP client and request parameters for subclasses. The
 * constructor calls base() to fill both fields.
 */
package com.welveRio.mb_52.base;

import android.content.Context;

import com.welveRio.mb_52.httpclient.AsyncHttpClient;
import com.welveRio.mb_52.httpclient.RequestParams;

/**
 * HTTP 连接基础类
 * 
 */
public class BaseHttpConnect {
	/** 上下文对象 */
	protected Context mContext;
	/**
	 * HTTP POST请求,Feild
	 */
	protected RequestParams params;
	/**
	 * HTTP,客户端对象
	 */
	protected AsyncHttpClient client;

	public BaseHttpConnect(Context pContext) {
		this.mContext = pContext;
		base();
	}

	/**
	 * 初始化
	 * 
	 * @return 返回客户端对象
	 */
	@SuppressWarnings("deprecation")
	public AsyncHttpClient base() {
		// Each call to base() replaces params and client with new objects and gives both timeouts
		// 5000 ms.
		params = new RequestParams();
		client = new AsyncHttpClient();
		client.setTimeout(5 * 1000);
		client.setResponseTimeout(5 * 1000);
		return client;
	}
}
