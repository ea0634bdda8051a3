/*
 * Changes the user's password. It reads the old, new and repeated password, rejects the attempt
 * unless new and repeat are equal, then sends uid, old and new through PSChangepassword. Every
 * parsed reply toasts the server's errormsg. On result "200" it also shows a dialog that cannot be
 * dismissed. Confirming it resets the stored user mode to "0", opens LoginActivity, broadcasts
 * Result=ModificationMiMiActivity to the PersonalInformationActivity action, and closes this
 * screen.
 */
package com.welveRio.mb_52.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.base.BaseActivity;
import com.welveRio.mb_52.bean.Changepassword;
import com.welveRio.mb_52.httpTools.ApiUtils;
import com.welveRio.mb_52.httpclient.AsyncHttpResponseHandler;
import com.welveRio.mb_52.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ModificationMiMiActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView modificationmimi_return_img;
	private EditText modificationmimi_et;
	private EditText modificationmimi_et1;
	private EditText modificationmimi_et2;
	private TextView modificationmimi_tv;
	private String oldPassword;
	private String newPassword;
	private String repeatPassword;
	private Changepassword mChangepassword;
	private List<Changepassword> mChangepasswords;
	private String UID;
	private SharedPreferences mPreferences;
	private Intent send;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_modificationmimiactivity);
	}

	@Override
	protected void initViews() {
		modificationmimi_return_img = (ImageView) findViewById(R.id.modificationmimi_return_img);
		modificationmimi_et = (EditText) findViewById(R.id.modificationmimi_et);
		modificationmimi_et1 = (EditText) findViewById(R.id.modificationmimi_et1);
		modificationmimi_et2 = (EditText) findViewById(R.id.modificationmimi_et2);
		modificationmimi_tv = (TextView) findViewById(R.id.modificationmimi_tv);
		// Needs a "bundle" extra in the launching intent. Otherwise getString is called on null
		// and throws a NullPointerException.
		UID = this.getIntent().getBundleExtra("bundle").getString("UID");
		send = new Intent();
		send.setAction("com.welveRio.mb_52.activity.PersonalInformationActivity");
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void addListener() {
		modificationmimi_return_img.setOnClickListener(this);
		modificationmimi_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modificationmimi_return_img:
			finish();
			break;
		case R.id.modificationmimi_tv:
			isModificationmimi();
			break;
		default:
			break;
		}
	}

	private void isModificationmimi() { // 两次新密码一次性修改
		oldPassword = modificationmimi_et.getText().toString();
		newPassword = modificationmimi_et1.getText().toString();
		repeatPassword = modificationmimi_et2.getText().toString();
		mChangepassword = new Changepassword();
		mChangepassword.setUid(UID);
		// Only equality is checked. Two empty new-password fields match, and the request is sent
		// with an empty new password. The old password is not checked locally at all.
		if (newPassword.equals(repeatPassword)) {
			mChangepassword.setPwd(oldPassword);
			mChangepassword.setNewpwd(newPassword);
			PSChangepassword(mChangepassword);
		} else {
			ToastUtil.showLong(ModificationMiMiActivity.this, "两次密码不一致！");
		}
	}

	@SuppressLint("NewApi")
	private void PSChangepassword(Changepassword mChangepassword) {
		ApiUtils mApiUtils = new ApiUtils(this);
		mApiUtils.PSChangepassword(mChangepassword,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						// Brackets turn the single reply object into a one-element JSON array, so
						// Gson can read it as a list and get(0) is the reply.
						String result = "[" + jsonObject.toString() + "]";
						Log.i("TAG", "result---" + result);
						Gson gson = new Gson();
						if (result.isEmpty()) {
						} else {
							mChangepasswords = gson
									.fromJson(
											result,
											new TypeToken<ArrayList<Changepassword>>() {
											}.getType());
							if (mChangepasswords != null) {
								// On "200" the dialog is shown first, then the toast below also
								// runs. On any other result only the toast appears and the screen
								// stays open.
								if (mChangepasswords.get(0).getResult().equals("200")) {
									dialog();
								}
								ToastUtil.showLong(
										ModificationMiMiActivity.this,
										mChangepasswords.get(0).getErrormsg());
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						ToastUtil.show(ModificationMiMiActivity.this,
								"网络异常，请稍后再试！", 100);
					}
				});
	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ModificationMiMiActivity.this);
		builder.setMessage("用户密码发生改变，请重新登录");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Writes "0" to the same "getUserMode"/"User" key that the phone-binding screen
				// sets to "1" after a successful bind.
				setUserMode("0");
				openActivity(LoginActivity.class);
				send.putExtra("Result", "ModificationMiMiActivity");
				sendBroadcast(send);
				finish();
			}
		});
		// Blocking back and outside taps leaves confirm as the only way out. That guarantees the
		// mode reset, the login screen and the broadcast all happen.
		builder.setCancelable(false);// 禁止返回
		builder.create().show();
	}
	
	private void setUserMode(String user) {
		mPreferences = getSharedPreferences("getUserMode",
				Context.MODE_PRIVATE);
		Editor mEditor = mPreferences.edit();
		mEditor.putString("User", user);
		mEditor.commit();
	}
}
