/*
 * Shows one fixed web page inside a WebView with JavaScript turned on. A progress dialog covers it
 * for a fixed 1.5 seconds. The page loads once, when the view is built.
 */
package com.welveRio.mb_52.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welveRio.mb_52.R;
import com.welveRio.mb_52.base.BaseFragment;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.view.CustomProgressDialog;

@SuppressLint("SetJavaScriptEnabled")
public class BuyLiuliangFragment extends BaseFragment {
	private CustomProgressDialog customProgressDialog;
	private WebView webView;
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {

		View viewRoot = inflater.inflate(R.layout.fragment_buyliuliang, null);

		// Sets the shared static actionPage to 2 for this page.
		DateApplication.actionPage=2;
		customProgressDialog = new CustomProgressDialog(getActivity(), "努力加载中...",
				R.anim.frame_meituan);
		customProgressDialog.show();
		webView = (WebView)viewRoot. findViewById(R.id.buyliuliang);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("http://m.sample-store.example/huodong.php/Home/App");

		// Links inside the page are not followed
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true without loading anything leaves the current page in place.
				return true;
			}
		});


		// The dismissal is timed rather than tied to the page load. A slow page can still be
		// loading after the dialog closes, and a fast one stays covered until the 1.5 seconds
		// pass.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				customProgressDialog.dismiss();
			}
		}, 1500);
		return viewRoot;
	}
	@Override
	protected void setListener() {
		super.setListener();

	}
}
