/*
 * Opens a web chat page for one PK entry. The entry arrives as a Serializable PKData under
 * "composite" inside the "intent" bundle extra. The query sends the user id as cid and the entry's
 * tid, plus an MD5 check code built from both. JavaScript is enabled, and links followed in the
 * page load inside the same WebView.
 */
package com.welveRio.mb_52.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.bean.Loginapi;
import com.welveRio.mb_52.bean.PKData;
import com.welveRio.mb_52.utils.MD5Utils;

import java.util.ArrayList;
import java.util.List;

public class PKSearchResulyActivity extends Activity {
	private WebView mWebView;
	private PKData mPKData;
	private String loginapiJson;
	private Loginapi mLoginapi;
	private List<Loginapi> mLoginapis;
	private String Uid;
	private ImageView pksearchresult_return_img;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pksearchresult);
		// Fills Uid, which the check code and URL below depend on, so it must run first.
		readLoginapiUid();
		mWebView = (WebView) findViewById(R.id.pk_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("intent");
		// A missing "intent" bundle makes this line throw, since bundle is not checked.
		mPKData = (PKData) bundle.getSerializable("composite");

		String sportid = mPKData.getTid();
		// 校验码: MD5(uid + 盐 + tid + 99), 拼接到url时末尾再加 99
		String md5code = MD5Utils.Md5(Uid + "SIGN_SALT" + sportid + 99);
		// If no saved login exists, Uid stays null, and Java concatenation writes the text "null"
		// into both cid and the hashed input.
		String url = "http://app.example:8086/open.php/Home/Chatjson/" + "?cid=" + Uid + "&tid=" + sportid
				+ "&code=" + md5code + 99;
		mWebView.loadUrl(url);
		mWebView.setWebViewClient(new WebViewClient() {

			// Loading the URL here and returning true keeps navigation in this WebView instead of
			// handing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		pksearchresult_return_img = (ImageView) findViewById(R.id.pksearchresult_return_img);
		pksearchresult_return_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * 获得UID
	 */
	private void readLoginapiUid() {

		// Parses the stored login JSON array with Gson and keeps the last entry's user id; empty
		// input leaves Uid null.
		loginapiJson = new DateApplication(PKSearchResulyActivity.this)
				.getUserMessage();
		Gson mson = new Gson();
		if (TextUtils.isEmpty(loginapiJson)) {

		} else {
			mLoginapis = mson.fromJson(loginapiJson,
					new TypeToken<ArrayList<Loginapi>>() {
					}.getType());
			mLoginapi = new Loginapi();
			for (int i = 0; i < mLoginapis.size(); i++) {

				mLoginapi = mLoginapis.get(i);
			}
			Uid = mLoginapi.getUserid();

		}

	}
}
