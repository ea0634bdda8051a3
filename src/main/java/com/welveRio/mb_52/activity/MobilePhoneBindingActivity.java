/*
 * Binds a phone number to the account in two steps. Tapping r_rl1_tv checks the number with
 * IsPhone.isMobileNO, locks that button behind a 60-second countdown, and asks the server to send
 * an SMS code. Tapping btn_login sends the stored Tid, the phone number and the typed code through
 * PSBindmobile. On result "200" the returned uid and several mode flags are written to separate
 * SharedPreferences files. Ginfouser then fetches the user profile, saves it, and broadcasts to
 * two receiver actions.
 */
package com.welveRio.mb_52.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.base.BaseActivity;
import com.welveRio.mb_52.bean.Bindmobile;
import com.welveRio.mb_52.bean.CheckPhone;
import com.welveRio.mb_52.bean.Infouser;
import com.welveRio.mb_52.dialog.IsPhone;
import com.welveRio.mb_52.httpTools.ApiUtils;
import com.welveRio.mb_52.httpclient.AsyncHttpResponseHandler;
import com.welveRio.mb_52.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MobilePhoneBindingActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText r_rl_et;
	private TextView r_rl1_tv;
	private EditText r_rl1_et;
	private TextView btn_login;
	private CheckPhone mCheckPhone;
	private List<CheckPhone> mCheckPhones;
	private String checknum;
	private boolean isChecknum = true;
	private int times;
	private String phone;
	private SharedPreferences mPreferences;
	private TextView mobilephonebinding_rl_back;
	private Infouser mInfouser;
	private List<Bindmobile> mBindmobiles;
	private String Uid;
	private Bindmobile mBindmobile;
	private String checknumshou;
	private String[] checknum1;
	private String checknumshou1;
	private Intent send;
	private Intent send1;
	private CountDownTimer timer;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_mobilephonebinding);
	}

	@Override
	protected void initViews() {
		mBindmobile = new Bindmobile();
		mobilephonebinding_rl_back = (TextView) findViewById(R.id.mobilephonebinding_rl_back);
		r_rl_et = (EditText) findViewById(R.id.r_rl_et);
		r_rl1_et = (EditText) findViewById(R.id.r_rl1_et);
		r_rl1_tv = (TextView) findViewById(R.id.r_rl1_tv);
		btn_login = (TextView) findViewById(R.id.btn_login);
		send = new Intent();
		send.setAction("com.welveRio.mb_52.fragment.MyFragment");
		send1 = new Intent();
		send1.setAction("com.welveRio.mb_52.activity.PersonalInformationActivity");
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void addListener() {
		mobilephonebinding_rl_back.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		r_rl1_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			checknum = r_rl1_et.getText().toString().trim();
			// phone is filled only when the code button is tapped. Binding therefore needs an
			// earlier code request, and later edits to the phone field are not picked up. If the
			// button was never tapped, phone is null and the toast appears.
			if (phone == null || "".equals(phone) || "".equals(checknum)) {
				ToastUtil.showLong(this, "输入有误");
			} else {
				mBindmobile.setTid(getTid());
				mBindmobile.setMobile(phone);
				mBindmobile.setSmsnum(checknum);
				HPBindmobile(mBindmobile);
			}
			break;
		case R.id.mobilephonebinding_rl_back:
			finish();
			break;
		case R.id.r_rl1_tv:// 验证码判断手机号 获取验证码
			// The number is read once here and kept in the phone field, so the bind request uses
			// the number the code was sent to.
			phone = r_rl_et.getText().toString();
			if (IsPhone.isMobileNO(phone)) {
				// The countdown starts before the request is sent, so the button stays disabled
				// even if the request then fails.
				countDownTimer(60);
				r_rl1_tv.setFocusable(false);
				r_rl1_tv.setClickable(false);
				mCheckPhone = new CheckPhone();
				mCheckPhone.setPhone(phone);
				HPCheckPhone(mCheckPhone);
			} else {
				ToastUtil.show(this, "手机号输入有误", 100);
			}
			// isChecknum is cleared even when the number is rejected. Only the timer's tick sets
			// it back to true.
			isChecknum = false;
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null when no "Tid" has been saved in the "getTid" preferences. That null is then
	 * passed to the bind request.
	 */
	public String getTid() {
		mPreferences = getSharedPreferences("getTid", Context.MODE_PRIVATE);
		return mPreferences.getString("Tid", null);
	}

	@SuppressLint("NewApi")
	private void HPCheckPhone(CheckPhone mCheckPhone) {
		ApiUtils mApiUtils = new ApiUtils(this);
		mApiUtils.HPCheckPhone(mCheckPhone, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				String result = "[" + jsonObject.toString() + "]";
				Gson gson = new Gson();
				if (result.isEmpty()) {
					ToastUtil.show(MobilePhoneBindingActivity.this, "读取数据为空！", 100);
				} else {
					mCheckPhones = gson.fromJson(result,
							new TypeToken<ArrayList<CheckPhone>>() {
							}.getType());
					// Keeps the part of send_code after the first ':', or the whole string if
					// there is no ':' (indexOf gives -1, plus 1 is 0). The split below then keeps
					// the text before the first ','. For example, "a:1234,b" becomes "1234,b",
					// then "1234".
					checknumshou = mCheckPhones
							.get(0)
							.getSend_code()
							.toString()
							.substring(
									mCheckPhones.get(0).getSend_code()
											.toString().indexOf(':') + 1);
					checknum1 = checknumshou.split(",");// 使用“,”分割
					checknumshou1 = checknum1[0].toString();// 第一个字符串
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastUtil.show(MobilePhoneBindingActivity.this, "网络异常，请稍后再试！", 100);
			}
		});
	}

	private void countDownTimer(int seconds) {
		times = seconds;
		// seconds * 1000 is computed in int before widening to long. For 60 this gives 60000 ms,
		// ticking every 1000 ms.
		long limittime = Long.valueOf(seconds * 1000);
		timer = new CountDownTimer(limittime, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// times counts down once per tick from the seconds passed in, and the button label
				// shows the remaining count. At zero, only isChecknum changes. onFinish then
				// restores the label and makes the button clickable again.
				times--;
				if (times == 0) {
					isChecknum = true;
				} else {
					r_rl1_tv.setText(times + "");
					r_rl1_tv.setFocusable(false);
					r_rl1_tv.setClickable(false);
				}
			}

			@Override
			public void onFinish() {
				r_rl1_tv.setText("获取验证码");
				r_rl1_tv.setFocusable(true);
				r_rl1_tv.setClickable(true);

			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops ticks from updating r_rl1_tv after the activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
	}

	@SuppressLint("NewApi")
	private void HPBindmobile(Bindmobile mBindmobile) {
		ApiUtils mApiUtils = new ApiUtils(this);
		mApiUtils.PSBindmobile(mBindmobile, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				String result = "[" + jsonObject.toString() + "]";
				Log.i("TAG", "1result" + result);
				Gson gson = new Gson();
				if (result.isEmpty()) {
				} else {
					mBindmobiles = gson.fromJson(result,
							new TypeToken<ArrayList<Bindmobile>>() {
							}.getType());
					// "200" is the only reply treated as bound. Any other result just shows the
					// server's errormsg and leaves the screen open.
					if (mBindmobiles.get(0).getResult().equals("200")) {
						ToastUtil.showLong(MobilePhoneBindingActivity.this,mBindmobiles.get(0).getErrormsg());
						// 已绑定步骤
						mInfouser = new Infouser();
						Uid = mBindmobiles.get(0).getUid();
						// The uid is stored under key "UID" in the "getUID" file so other screens
						// can read the logged-in user.
						setUID(Uid);
						mInfouser.setUser_id(Uid);
						// Ginfouser runs asynchronously, and finish() below is called without
						// waiting for it. Its callback still sends both broadcasts through the
						// send and send1 fields.
						Ginfouser(mInfouser);
						setUserMode("1");
						// 与第三方老用户登录时保存的一样
						setmLoginapi("2");
						setNewObject("2");
						finish();
					} else {
						ToastUtil.showLong(MobilePhoneBindingActivity.this,
								mBindmobiles.get(0).getErrormsg());
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastUtil.show(MobilePhoneBindingActivity.this, "网络异常，请稍后再试！", 100);
			}
		});
	}

	/**
	 * Each setter below opens its own preferences file. commit() writes synchronously before
	 * returning, so a value is on disk before the next step runs.
	 */
	private void setUID(String userMessage) {
		mPreferences = getSharedPreferences("getUID", Context.MODE_PRIVATE);
		Editor mEditor = mPreferences.edit();
		mEditor.putString("UID", userMessage);
		mEditor.commit();
	}

	private void setUserMode(String user) {
		mPreferences = getSharedPreferences("getUserMode", Context.MODE_PRIVATE);
		Editor mEditor = mPreferences.edit();
		mEditor.putString("User", user);
		mEditor.commit();
	}

	private void setmLoginapi(String user) {
		mPreferences = getSharedPreferences("getmLoginapi", Context.MODE_PRIVATE);
		Editor mEditor = mPreferences.edit();
		mEditor.putString("Loginapi", user);
		mEditor.commit();
	}

	private void setNewObject(String user) {
		mPreferences = getSharedPreferences("getNewObject", Context.MODE_PRIVATE);
		Editor mEditor = mPreferences.edit();
		mEditor.putString("NewObject", user);
		mEditor.commit();
	}

	private void setUserMessage1(String userMessage) {
		mPreferences = getSharedPreferences("getUserMessage1",
				Context.MODE_PRIVATE);
		Editor mEditor = mPreferences.edit();
		mEditor.putString("Message1", userMessage);
		mEditor.commit();
	}

	@SuppressLint("NewApi")
	private void Ginfouser(Infouser mInfouser) {
		ApiUtils mApiUtils = new ApiUtils(this);
		mApiUtils.Ginfouser(mInfouser, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				String result = "[" + jsonObject.toString() + "]";
				Log.i("TAG", "resultsssss=" + result);
				if (result.isEmpty()) {
				} else {
					// The bracketed "[...]" string is stored as is, so anything reading "Message1"
					// gets a one-element JSON array rather than the bare object.
					setUserMessage1(result);
					// Two broadcasts go out with different Result extras: "Yes_No" to the
					// PersonalInformationActivity action and "No_" to the MyFragment action.
					send1.putExtra("Result", "Yes_No");
					sendBroadcast(send1);
					send.putExtra("Result", "No_");
					sendBroadcast(send);
				}
			}

			// A failed profile fetch shows nothing, stores nothing and sends no broadcast, even
			// though binding already succeeded.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
		});
	}

}
