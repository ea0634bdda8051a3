/*
 * Base activity whose onCreate calls four hooks in a fixed order: layout, then views, then data,
 * then listeners. Subclasses override these hooks, so views exist before data fills them.
 */
package com.welveRio.mb_52.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Activity基础类
 * 
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		initViews();
		initData();
		addListener();
	}

	/**
	 * 绑定布局文件
	 */
	protected void initLayout() {
	}

	/**
	 * 绑定控件
	 */
	protected void initViews() {
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
	}

	/**
	 * 设置监听器
	 */
	protected void addListener() {
	}

	/**
	 * 打开新的Activity
	 */
	protected void openActivity(Class<?> cls) {
		// Starts cls with no extras.
		startActivity(new Intent(this, cls));
	}
}
