/*
 * Shows a network image in the view through the shared ImageCache, with no default image while it
 * loads.
 */
package com.welveRio.mb_52.view;

import android.widget.ImageView;

/**
 * 从网络加载图片（经由 ImageCache，在后台线程下载，在主线程显示）
 */
public class LoadImageUtil {

	public static void loadImageFromNet(String url, ImageView view) {
		ImageCache.getInstance(view.getContext()).displayImage(view, url, 0);
	}
}
