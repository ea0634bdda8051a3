/*
 * Shows the details of a sports task and lets the user accept it. onCreate shows a progress dialog
 * and starts the AsyncTask, which fetches the task list in the background. It then fills the text
 * views from the first entry and stores that entry's pid. taskState posts uid and pid to label the
 * button with the user's current state, and tapping the button posts the same pair to accept the
 * task. uid comes from DateApplication at creation; pid is set only once the list has loaded.
 */
package com.welveRio.mb_52.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.bean.CopyOfMessage;
import com.welveRio.mb_52.bean.Message;
import com.welveRio.mb_52.bean.SportrenwuBean;
import com.welveRio.mb_52.bean.SportrenwuListBean;
import com.welveRio.mb_52.httpclient.Http;
import com.welveRio.mb_52.view.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 任务详情
 * 
 */
public class SportMessage extends Activity implements View.OnClickListener {
	private TextView btnback;
	private TextView txttitle, txtdata, txtbody, txthuodongguize,
			txthuodongdata, txthuodongjiangli;
	private String pid;
	private String uid;
	private Button btn;
	private List<SportrenwuListBean> mSportrenwuListBean;
	private CustomProgressDialog customProgressDialog;

	/**
	 * An AsyncTask instance can be executed only once, and a second execute throws
	 * IllegalStateException, so this field serves only the single call in onCreate.
	 */
	AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {

		@Override
		protected String doInBackground(String... params) {
			Http http = new Http();
			// Runs off the main thread; the returned string is handed to onPostExecute on the main
			// thread.
			return http.getData(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Gson gson = new Gson();
			SportrenwuBean sportTask = gson.fromJson(result,
					SportrenwuBean.class);
			// Dismissed whether or not the reply holds tasks, so an empty list just leaves the
			// fields blank.
			SportMessage.this.customProgressDialog.dismiss();
			// Only the first task in the list is displayed and used.
			if (sportTask != null && !sportTask.getInfolist().isEmpty()) {
				mSportrenwuListBean = sportTask.getInfolist();
				// pid must be set before taskState runs, because taskState sends it as tid.
				pid = mSportrenwuListBean.get(0).getPid();
				taskState();
				txttitle.setText(mSportrenwuListBean.get(0).getTitle());
				// addtime is treated as a count of seconds; see getStrTime.
				String data = getStrTime(mSportrenwuListBean.get(0).getAddtime());
				txtdata.setText(data);
				txtbody.setText(mSportrenwuListBean.get(0).getBody());
				txthuodongguize.setText("活动规则:  "
						+ mSportrenwuListBean.get(0).getRule());
				txthuodongdata.setText("活动时间:  "
						+ mSportrenwuListBean.get(0).getTimerange());
				txthuodongjiangli.setText("活动奖励:  "
						+ mSportrenwuListBean.get(0).getReward());
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sportmessage);
		customProgressDialog = new CustomProgressDialog(SportMessage.this, "努力加载中...", R.anim.frame_meituan);
		customProgressDialog.show();
		txttitle = (TextView) findViewById(R.id.txttitle);
		txtdata = (TextView) findViewById(R.id.txtdata);
		txtbody = (TextView) findViewById(R.id.txtbody);
		txthuodongguize = (TextView) findViewById(R.id.txtguize);
		txthuodongdata = (TextView) findViewById(R.id.txthuodongdata);
		txthuodongjiangli = (TextView) findViewById(R.id.txthuodongjaingli);
		btnback = (TextView) findViewById(R.id.btn_play_info_back);
		btnback.setOnClickListener(this);
		btn = (Button) findViewById(R.id.btnjieshou);
		btn.setOnClickListener(this);
		// Replaced by the parsed list once the task has loaded.
		mSportrenwuListBean = new ArrayList<SportrenwuListBean>();
		uid = new DateApplication(this).getUID();
		task
				.execute("http://app.sportsapp.example:8086/open.php/Home/Sportjson/sportstask/");
	}

	// 任务状态, asked once the task has loaded and set pid
	private void taskState() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("tid", pid);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"http://app.sportsapp.example:8086/open.php/Home/Sportjson/acceptchallengestate/",
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Gson g = new Gson();
						Message message = g.fromJson(
								responseInfo.result, Message.class);

						// States "0" and "1" set different button labels; any other or missing
						// state leaves the label unchanged.
						if ("0".equals(message.getState())) {
							btn.setText("接受挑战");
						} else if ("1".equals(message.getState())) {
							btn.setText("等待挑战");
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	@SuppressLint("ShowToast")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_play_info_back:
			finish();
			break;
		case R.id.btnjieshou:
			// Sends the same uid and tid pair that taskState sends.
			RequestParams params = new RequestParams();
			params.addBodyParameter("uid", uid);
			params.addBodyParameter("tid", pid);
			HttpUtils http = new HttpUtils();
			http.send(
					HttpRequest.HttpMethod.POST,
					"http://app.sportsapp.example:8086/open.php/Home/Sportjson/acceptchallenge/",
					params, new RequestCallBack<String>() {

						@Override
						public void onStart() {
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Gson g = new Gson();
							CopyOfMessage message = g.fromJson(
									responseInfo.result, CopyOfMessage.class);

							// Both branches show the server's message text; a "200" result only
							// makes the toast stay longer.
							if ("200".equals(message.getResult())) {
								Toast.makeText(SportMessage.this,
										message.getErrormsg(), Toast.LENGTH_LONG)
										.show();
							} else {
								Toast.makeText(SportMessage.this,
										message.getErrormsg(), Toast.LENGTH_SHORT)
										.show();
							}
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							Toast.makeText(SportMessage.this, "网络异常，请稍后再试！",
									Toast.LENGTH_SHORT).show();
						}
					});
			break;
		}
	}

	@SuppressLint("SimpleDateFormat")
	public static String getStrTime(String cc_time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");

		// Seconds are multiplied by 1000 to get milliseconds; for example, "86400" becomes
		// 86400000 ms, one day after the epoch, formatted in the device's default time zone. A
		// non-numeric or null string throws NumberFormatException.
		long lcc_time = Long.valueOf(cc_time);
		return sdf.format(new Date(lcc_time * 1000L));

	}
}
