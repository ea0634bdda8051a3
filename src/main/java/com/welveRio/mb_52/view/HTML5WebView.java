/*
 * Builds a WebView inside an inflated frame layout holding two containers: the page content, where
 * this view is added, and a fullscreen one. Its chrome client swaps them when the page shows a
 * custom view such as fullscreen video, and hideCustomView or the page swaps them back. Callers
 * place getLayout(), not the WebView, in their view tree.
 */
package com.welveRio.mb_52.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.welveRio.mb_52.R;

/**
 * 支持 HTML5 全屏视频的 WebView，getLayout() 返回包含它的布局
 */
public class HTML5WebView extends WebView {
	private FrameLayout mLayout;
	private FrameLayout mContentView;
	private FrameLayout mCustomViewContainer;
	private View mCustomView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	private MyWebChromeClient mWebChromeClient;

	public HTML5WebView(Context context) {
		super(context);
		mLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.html5webview_screen, null);
		mContentView = (FrameLayout) mLayout.findViewById(R.id.main_content);
		mCustomViewContainer = (FrameLayout) mLayout.findViewById(R.id.fullscreen_custom_content);
		// The WebView gets its parent here, so it cannot be added to another one; getLayout
		// returns the tree to attach.
		mContentView.addView(this);
		getSettings().setJavaScriptEnabled(true);
		mWebChromeClient = new MyWebChromeClient();
		setWebChromeClient(mWebChromeClient);
		setWebViewClient(new WebViewClient());
	}

	public FrameLayout getLayout() {
		return mLayout;
	}

	public boolean inCustomView() {
		return mCustomView != null;
	}

	public void hideCustomView() {
		// Returns early when no custom view is showing, so callers may skip checking inCustomView
		// first.
		mWebChromeClient.onHideCustomView();
	}

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Only one custom view at a time; a second request is declined at once through its
			// callback.
			if (mCustomView != null) {
				callback.onCustomViewHidden();
				return;
			}
			mCustomViewContainer.addView(view);
			mCustomView = view;
			mCustomViewCallback = callback;
			mContentView.setVisibility(View.GONE);
			mCustomViewContainer.setVisibility(View.VISIBLE);
		}

		@Override
		public void onHideCustomView() {
			if (mCustomView == null) {
				return;
			}
			// The order restores the page: remove the view, clear it so inCustomView is false,
			// tell the page through the callback, then show the content again.
			mCustomViewContainer.removeView(mCustomView);
			mCustomView = null;
			mCustomViewContainer.setVisibility(View.GONE);
			mCustomViewCallback.onCustomViewHidden();
			mContentView.setVisibility(View.VISIBLE);
		}
	}
}
