/*
 * Hosts a web game in an HTML5WebView, loading the URL passed in the "data" extra. After each page
 * finishes, it defines a JavaScript variable ios holding the user's UID. The WebView saves and
 * restores its own state across recreation and stops loading when the activity stops. The back key
 * first closes any custom view before the default handling runs.
 */
package com.welveRio.mb_52.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welveRio.mb_52.R;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.view.HTML5WebView;

import org.json.JSONObject;

/**
 *
 * 进入h5的activity
 * 
 */
public class StartGame extends Activity {
	private HTML5WebView mWebView;
	private String uid,youxiurl;
	private TextView webview_return_img;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView = new HTML5WebView(this);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		uid = new DateApplication(this).getUID();
		youxiurl = getIntent().getStringExtra("data");
		if (savedInstanceState != null) {
			mWebView.restoreState(savedInstanceState);
		} else {
			// 页面加载完成后再设置变量,加载前设置的会随旧页面丢失
			mWebView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					// JSONObject.quote escapes uid into a quoted string literal, so quotes or
					// backslashes in it cannot break the script.
					view.loadUrl("javascript:var ios=" + JSONObject.quote(uid));
				}
			});
			mWebView.loadUrl(youxiurl);
		}
		// The return button is looked up only after this call, because it lives in the layout that
		// the WebView supplies.
		setContentView(mWebView.getLayout());
		webview_return_img = (TextView) findViewById(R.id.webview_return_img);
		webview_return_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mWebView.saveState(outState);

	}

	/*
	 * webView停止工作
	 */
	@Override
	public void onStop() {
		super.onStop();
		mWebView.stopLoading();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key press is consumed when it closes the custom view, so the activity stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.inCustomView()) {
			mWebView.hideCustomView();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
