/*
 * Shows toasts: plain text with a given or a long duration, or a view built by the caller with a
 * given duration.
 */
package com.welveRio.mb_52.view;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Toast 工具类
 */
public class ToastUtil {

	public static void show(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void showLong(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/** 显示自定义布局的 Toast */
	public static void myTosat(Context context, int duration, View view) {
		// A toast made with the constructor has no view of its own, so setView has to come before
		// show.
		Toast toast = new Toast(context);
		toast.setDuration(duration);
		toast.setView(view);
		toast.show();
	}
}
