/*
 * Lets the user pick a price item from a grid filled by a background JSON request. It then posts
 * the user's uid and the chosen tid to a purchase endpoint and shows the returned page in a
 * WebView. loadViewLayout starts the list request, and onPostExecute fills priceList and the grid
 * adapter. onItemClick records the chosen tid in shujuid, and onClick sends the purchase and swaps
 * the grid and button for the WebView. priceList and shujuid are the state these steps share, so a
 * purchase carries a tid only after an item has been clicked.
 */
package com.welveRio.mb_52.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.adapter.BuyMengbiAdapter;
import com.welveRio.mb_52.base.BaseFragment;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.bean.BuymengbiBean;
import com.welveRio.mb_52.bean.BuymengbiLlstBean;
import com.welveRio.mb_52.bean.GouMai;
import com.welveRio.mb_52.httpclient.Http;
import com.welveRio.mb_52.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class BuyMengbiFragment extends BaseFragment implements
		View.OnClickListener , AdapterView.OnItemClickListener {
	private BuyMengbiAdapter mBuyMengbiAdapter;
	private WebView webView;
	private GridView mGridView;
	private Button btnbuy;
	private String uid;
	private String shujuid;
	private List<BuymengbiBean> priceList;
	private CustomProgressDialog customProgressDialog;
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View viewRoot = inflater.inflate(R.layout.fragment_buymengbi, null);
		// Sets the shared static actionPage to 0 for this page.
		DateApplication.actionPage = 0;
		customProgressDialog = new CustomProgressDialog(getActivity(), "努力加载中...",
				R.anim.frame_meituan);
		customProgressDialog.show();
		webView = (WebView) viewRoot.findViewById(R.id.buymengbi);
		mGridView = (GridView) viewRoot.findViewById(R.id.sewdwedw);
		mGridView.setOnItemClickListener(this);
		btnbuy = (Button) viewRoot.findViewById(R.id.swsdwdew);
		btnbuy.setOnClickListener(this);

		// The uid is read once here and sent with every purchase request from onClick.
		uid = new DateApplication(getActivity()).getUID();
		// An AsyncTask instance runs only once, so this call must happen once per fragment
		// instance; a second execute on the same task throws IllegalStateException.
		task.execute("http://app.sample-store.example:8086/open.php/Home/Userjson/pointpriceinfo");
		// This runs before onPostExecute, which is posted back to the main thread later. The
		// fetched list therefore replaces this empty one, not the other way round.
		priceList = new ArrayList<BuymengbiBean>();

		webView.getSettings().setJavaScriptEnabled(true);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				customProgressDialog.dismiss();
			}
		}, 1500);

		return viewRoot;
	}
	/**
	 * Fetches the price list text off the main thread with Http.getData, then turns it into the
	 * grid's data on the main thread.
	 */
	AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {

		@Override
		protected String doInBackground(String... params) {
			Http http = new Http();
			return http.getData(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Gson gson = new Gson();
			BuymengbiLlstBean hd_list = gson.fromJson(
					result, BuymengbiLlstBean.class);
			// Gson returns null for null text. In that case this check leaves the grid and
			// priceList unchanged.
			if (hd_list != null) {
				priceList = hd_list.getDatalist();
				mBuyMengbiAdapter = new BuyMengbiAdapter(priceList,
						getActivity());
				mGridView.setAdapter(mBuyMengbiAdapter);
			}
		}
	};
	@Override
	protected void setListener() {
		super.setListener();

	}
	// Highlights the chosen item and remembers its tid
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mGridView.getAnimation();
		// Walks the grid's items. The clicked view gets the highlight drawable and every other
		// child gets a white background, so one item looks selected. For example, clicking
		// position 2 stores priceList.get(2).getTid() in shujuid.
		for (int i = 0; i < parent.getCount(); i++) {
			View v = parent.getChildAt(i);
			if (position == i) {
				view.setBackgroundResource(R.drawable.mregister);
				shujuid = priceList.get(position).getTid();
			} else {
				v.setBackgroundResource(R.color.white);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.swsdwdew:
				// The grid and button are hidden before the request so the WebView takes their
				// place while the payment page loads.
				mGridView.setVisibility(View.GONE);
				btnbuy.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				RequestParams params = new RequestParams();
				params.addBodyParameter("uid", uid);
				params.addBodyParameter("tid", shujuid);
				HttpUtils http = new HttpUtils();
				http.send(HttpRequest.HttpMethod.POST,"http://app.sample-store.example:8086/open.php/Home/Payjson/buy_points/", params,
						new RequestCallBack<String>() {

							@Override
							public void onStart() {
							}

							@Override
							public void onLoading(long total, long current,
												  boolean isUploading) {
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
							  // The response's url field, read through GouMai, is loaded into the
							  // WebView that is already visible.
							  GouMai gouMai = JSON.parseObject(responseInfo.result,GouMai.class);
							  // A new dialog replaces the field and covers the WebView for another
							  // fixed 1.5 seconds.
							  customProgressDialog = new CustomProgressDialog(getActivity(), "努力加载中...",
										R.anim.frame_meituan);
								customProgressDialog.show();
							  webView.loadUrl(gouMai.getUrl());
							   new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											customProgressDialog.dismiss();
										}
									}, 1500);
							}

							@Override
							public void onFailure(HttpException error, String msg) {
							}
						});
				// Unlike BuyLiuliangFragment, this client loads links inside this same WebView, so
				// pages opened from the payment page stay in the app.
				webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						view.loadUrl(url);
						return true;
					}
				});
				break;
		}
	}
}
