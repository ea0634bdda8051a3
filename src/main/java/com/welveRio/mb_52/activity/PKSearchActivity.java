/*
 * Shows a weekly PK ranking list fetched from the server for the current user. onCreate shows a
 * loading dialog, registers a receiver, resolves the user id from the saved login list, then posts
 * that id; fastjson turns the reply into PKData rows that back both the adapter and the row-click
 * handler. Tapping a row passes that PKData as a Serializable to PKSearchResulyActivity. A
 * broadcast whose Result is "PK" reloads the list, and leaving through the back key or the return
 * text broadcasts "HongDian1" to the HomeSportAvtivity action.
 */
package com.welveRio.mb_52.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.adapter.PKSearchAdapter;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.bean.Infouser;
import com.welveRio.mb_52.bean.Loginapi;
import com.welveRio.mb_52.bean.PKData;
import com.welveRio.mb_52.bean.PKDataList;
import com.welveRio.mb_52.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * pk周排行界面
 */
public class PKSearchActivity extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	/**
	 * Set only once a server reply arrives, so it is null until the first successful load.
	 */
	private ListView mListView;
	private PKSearchAdapter mPKSearchAdapter;
	/**
	 * Replaced by the server list in onSuccess; onItemClick indexes into it by list position.
	 */
	private List<PKData> mPKData;
	private Loginapi mLoginapi;
	private List<Loginapi> mLoginapis;
	private Infouser minfouser;
	private List<Infouser> minfousers;
	private String UserMode;
	private String loginapiJson;
	private String infouserJson;
	private DateApplication mApplication;
	/**
	 * Starts empty so that loadPkWeekList falls back to DateApplication.getUID when no saved login
	 * supplies an id.
	 */
	private String Uid = "";
	private TextView pksearch_return_img;
	private Intent send, send1;
	private String Result;
	private TextView txtmessage,my_tv;

	private CustomProgressDialog customProgressDialog;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pksearch);
		// The dialog stays up until the request's onSuccess or onFailure dismisses it.
		customProgressDialog = new CustomProgressDialog(this, "努力加载中...", R.anim.frame_meituan);
		customProgressDialog.show();
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		BroadcastReceiverAcceptor();
		mApplication = new DateApplication(this);
		UserMode = mApplication.getUserMode();
		// Must run before loadPkWeekList below, which reads Uid.
		readLoginapiUid();
		mListView = (ListView) findViewById(R.id.my_listview);
		mListView.setOnItemClickListener(this);
		//广告
		txtmessage = (TextView)findViewById(R.id.guanggaotxt);
		txtmessage.setOnClickListener(this);
		mPKData = new ArrayList<PKData>();
		loadPkWeekList();
		// send carries Result "HongDian1" and is sent both from the return text and from
		// onBackPressed.
		send = new Intent();
		send.setAction("com.welveRio.mb_52.fragment.HomeSportAvtivity");
		send1 = new Intent();
		send1.setAction("com.welveRio.mb_52.fragment.PKSearchActivity");
		pksearch_return_img = (TextView) findViewById(R.id.pksearch_return_img);
		pksearch_return_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				send.putExtra("Result", "HongDian1");

				sendBroadcast(send);
				finish();
			}
		});

		my_tv = (TextView) findViewById(R.id.my_tv);
		my_tv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(PKSearchActivity.this,
						HSBMapActivity.class));
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mPKSearchAdapter.getItem(position);

		Intent intent = new Intent(this, PKSearchResulyActivity.class);
		Bundle bundle = new Bundle();
		// The adapter is built from mPKData, so the clicked position picks the same entry the row
		// shows.
		bundle.putSerializable("composite", mPKData.get(position));
		// The key names "intent" and "composite" must match what PKSearchResulyActivity reads.
		intent.putExtra("intent", bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.fragment_trans_enter,
				R.anim.fragment_trans_exit);
	}

	/**
	 * 获得UID
	 */
	private void readLoginapiUid() {

		// Gson parses the stored JSON array and the loop keeps only its last entry; an empty or
		// null string leaves Uid as "".
		loginapiJson = new DateApplication(PKSearchActivity.this)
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

	/**
	 * 第三方登陆获得UID
	 */
	private void readInfouserUid() {

		// Same last-entry rule as readLoginapiUid, but for the third-party login list; it also
		// overwrites Uid.
		infouserJson = new DateApplication(PKSearchActivity.this)
				.getUserMessage1();
		Gson mson = new Gson();
		if (infouserJson.equals("")) {

		} else {
			minfousers = mson.fromJson(infouserJson,
					new TypeToken<ArrayList<Infouser>>() {
					}.getType());
			minfouser = new Infouser();
			for (int i = 0; i < minfousers.size(); i++) {

				minfouser = minfousers.get(i);
			}
			Uid = minfouser.getUserId();

		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes the activity, but the broadcast below is still sent.
		send.putExtra("Result", "HongDian1");

		sendBroadcast(send);
	}

	private BroadcastReceiver recevier = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Result = (String) intent.getSerializableExtra("Result");
			// Only the exact value "PK" triggers a reload; any other Result is ignored.
			if ("PK".equals(Result)) {

				loadPkWeekList();

			}
		}
	};

	private void BroadcastReceiverAcceptor() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.welveRio.mb_52.fragment.PKSearchActivity");
		registerReceiver(recevier, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(recevier);
	}

	@SuppressLint("ShowToast")
	private void loadPkWeekList() {
		RequestParams mRequestParams = new RequestParams();
		// The fallback id is stored in Uid, so later reloads reuse it. Both branches send the same
		// "uid" body parameter.
		if ("".equals(Uid)) {
			Uid = new DateApplication(this).getUID();
			mRequestParams.addBodyParameter("uid", Uid);
		} else {
			mRequestParams.addBodyParameter("uid", Uid);

		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://app.example:8086/open.php/Home/Sportjson/pkweeklist/", mRequestParams,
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
						customProgressDialog.dismiss();

						// A null parse result leaves the previous adapter and list in place.
						PKDataList mPKDataList = JSON.parseObject(
								responseInfo.result, PKDataList.class);
						if (mPKDataList != null) {
							mPKData = mPKDataList.getPklist();
							mPKSearchAdapter = new PKSearchAdapter(mPKData,
									PKSearchActivity.this);
							mListView.setAdapter(mPKSearchAdapter);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						customProgressDialog.dismiss();
						// The library's failure message is shown as-is.
						Toast.makeText(PKSearchActivity.this, msg, 100).show();

					}
				});
	}

	@Override
	public void onClick(View v) {
		// Only the advert text is handled here; the other buttons have their own listeners.
		switch(v.getId()){
		case R.id.guanggaotxt:
			startActivity(new Intent(this, SportMessage.class));
			break;
		}
		
	}

}
