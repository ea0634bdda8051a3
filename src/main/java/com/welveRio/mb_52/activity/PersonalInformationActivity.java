/*
 * Shows and edits the current user's profile. initData first fills the avatar, name and phone from
 * a Loginapi or Infouser extra. Unless the user mode is "3", loadInfo then fetches fresh data from
 * the server by the stored UID and also sets the sex label. The rows open the nickname, sex and
 * password screens with the UID, and logout writes mode "0" and broadcasts to MyFragment. A
 * receiver registered in initViews and removed in onDestroy reloads or closes the screen when
 * other screens broadcast results.
 */
package com.welveRio.mb_52.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.base.BaseActivity;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.bean.Infouser;
import com.welveRio.mb_52.bean.Loginapi;
import com.welveRio.mb_52.httpTools.ApiUtils;
import com.welveRio.mb_52.httpclient.AsyncHttpResponseHandler;
import com.welveRio.mb_52.view.ImageCache;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 个人信息：头像、昵称、手机号、性别，修改昵称、性别、密码，绑定手机号，退出登录
 */
public class PersonalInformationActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView back;
	private ImageView personal_img;
	private TextView personal_name;
	private TextView personal_phone;
	private TextView personal_sex;
	private RelativeLayout personal_name_rl, personal_sex_rl, personal_pwd_rl,
			personal_bind_rl;
	private Button personal_logout;
	private DateApplication mApplication;
	private Loginapi mLoginapi;
	private Infouser minfouser;
	private List<Infouser> minfousers;
	/**
	 * UID is set only in loadInfo, SEX holds the server's sex code, and Result holds the last
	 * broadcast result.
	 */
	private String UID, SEX, Result;
	private SharedPreferences mPreferences;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_personalinformation);
	}

	@Override
	protected void initViews() {
		back = (TextView) findViewById(R.id.personal_return_img);
		personal_img = (ImageView) findViewById(R.id.personal_img);
		personal_name = (TextView) findViewById(R.id.personal_name);
		personal_phone = (TextView) findViewById(R.id.personal_phone);
		personal_sex = (TextView) findViewById(R.id.personal_sex);
		personal_name_rl = (RelativeLayout) findViewById(R.id.personal_name_rl);
		personal_sex_rl = (RelativeLayout) findViewById(R.id.personal_sex_rl);
		personal_pwd_rl = (RelativeLayout) findViewById(R.id.personal_pwd_rl);
		personal_bind_rl = (RelativeLayout) findViewById(R.id.personal_bind_rl);
		personal_logout = (Button) findViewById(R.id.personal_logout);
		// User mode "3" shows the phone-binding row; any other mode hides it.
		mApplication = new DateApplication(this);
		if ("3".equals(mApplication.getUserMode())) {
			personal_bind_rl.setVisibility(View.VISIBLE);
		} else {
			personal_bind_rl.setVisibility(View.GONE);
		}
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		BroadcastReceiverAcceptor();
	}

	@Override
	protected void initData() {
		mLoginapi = (Loginapi) getIntent().getSerializableExtra("mLoginapi");
		minfouser = (Infouser) getIntent().getSerializableExtra("minfouser");
		// Loginapi wins when both extras are present; if neither is, the views keep their layout
		// defaults until loadInfo answers.
		if (mLoginapi != null) {
			ImageCache.getInstance(this).displayImage(personal_img,
					mLoginapi.getLogo(), R.drawable.touxiangyuan);
			personal_name.setText(mLoginapi.getName());
			personal_phone.setText(mLoginapi.getUser());
		} else if (minfouser != null) {
			ImageCache.getInstance(this).displayImage(personal_img,
					minfouser.getLogo(), R.drawable.touxiangyuan);
			personal_name.setText(minfouser.getNname());
			personal_phone.setText(minfouser.getPhone());
		}
		// 第三方未绑定用户没有UID，存着的是上一个用户的
		if (!"3".equals(mApplication.getUserMode())) {
			loadInfo();
		}
	}

	/**
	 * 从服务器读取个人信息，按此时存着的UID
	 */
	private void loadInfo() {
		UID = mApplication.getUID();
		Infouser mInfouser = new Infouser();
		mInfouser.setUser_id(UID);
		ApiUtils mApiUtils = new ApiUtils(this);
		mApiUtils.Ginfouser(mInfouser, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				// The single JSON object is wrapped in brackets so Gson can parse it as a
				// one-element list whose element 0 is the user, e.g. {"nname":"a"} becomes
				// [{"nname":"a"}].
				String result = "[" + jsonObject.toString() + "]";
				Gson gson = new Gson();
				minfousers = gson.fromJson(result,
						new TypeToken<ArrayList<Infouser>>() {
						}.getType());
				minfouser = minfousers.get(0);
				ImageCache.getInstance(PersonalInformationActivity.this)
						.displayImage(personal_img, minfouser.getLogo(),
								R.drawable.touxiangyuan);
				personal_name.setText(minfouser.getNname());
				personal_phone.setText(minfouser.getPhone());
				SEX = minfouser.getSex();
				// Maps sex codes "1" to male, "2" to female and "0" to private; any other value,
				// including null, shows as unset.
				if ("1".equals(SEX)) {
					personal_sex.setText("男");
				} else if ("2".equals(SEX)) {
					personal_sex.setText("女");
				} else if ("0".equals(SEX)) {
					personal_sex.setText("保密");
				} else {
					personal_sex.setText("未设置");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
		});
	}

	@Override
	protected void addListener() {
		back.setOnClickListener(this);
		personal_name_rl.setOnClickListener(this);
		personal_sex_rl.setOnClickListener(this);
		personal_pwd_rl.setOnClickListener(this);
		personal_bind_rl.setOnClickListener(this);
		personal_logout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_return_img:
			finish();
			break;
		case R.id.personal_name_rl:
			// Each edit screen gets a bundle under "bundle" holding the UID; UID is null if
			// loadInfo never ran, as in mode "3".
			openWithUID(MessageActivity.class, new Bundle());
			break;
		case R.id.personal_sex_rl:
			Bundle bundle = new Bundle();
			// The IS flag and SEX code are forwarded only when the code is "0", "1" or "2".
			if ("0".equals(SEX) || "1".equals(SEX) || "2".equals(SEX)) {
				bundle.putString("IS", "是");
				bundle.putString("SEX", SEX);
			}
			openWithUID(SexActivity.class, bundle);
			break;
		case R.id.personal_pwd_rl:
			openWithUID(ModificationMiMiActivity.class, new Bundle());
			break;
		case R.id.personal_bind_rl:
			openActivity(MobilePhoneBindingActivity.class);
			break;
		case R.id.personal_logout:
			// Writes mode "0" to preferences first, then tells MyFragment with Result "No_1"
			// before closing.
			setUserMode("0");
			Intent send = new Intent();
			send.setAction("com.welveRio.mb_52.fragment.MyFragment");
			send.putExtra("Result", "No_1");
			sendBroadcast(send);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Adds the current UID to the given bundle and starts cls with that bundle under the "bundle"
	 * extra; callers pass a fresh or prefilled bundle.
	 */
	private void openWithUID(Class<?> cls, Bundle bundle) {
		bundle.putString("UID", UID);
		Intent intent = new Intent(this, cls);
		intent.putExtra("bundle", bundle);
		startActivity(intent);
	}

	/**
	 * Stores the mode under key "User" in the "getUserMode" preferences file; commit writes it
	 * synchronously.
	 */
	private void setUserMode(String user) {
		mPreferences = getSharedPreferences("getUserMode", Context.MODE_PRIVATE);
		Editor mEditor = mPreferences.edit();
		mEditor.putString("User", user);
		mEditor.commit();
	}

	private void BroadcastReceiverAcceptor() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welveRio.mb_52.activity.PersonalInformationActivity");
		registerReceiver(recevier, filter);
	}

	private BroadcastReceiver recevier = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// "Yes" or "Yes_No" reloads the profile from the server, "ModificationMiMiActivity"
			// closes this screen, and any other value is ignored.
			Result = (String) intent.getSerializableExtra("Result");
			if ("Yes".equals(Result) || "Yes_No".equals(Result)) {
				loadInfo();
			} else if ("ModificationMiMiActivity".equals(Result)) {
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(recevier);
	}
}
