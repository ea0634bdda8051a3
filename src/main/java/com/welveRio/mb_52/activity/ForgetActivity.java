/*
 * Password-reset screen: the user enters a phone number, requests an SMS code, then submits the
 * code with a new password entered twice. Tapping the code link checks the phone, starts a
 * 60-second countdown that locks the link, and sends the request through HPCheckPhone. The submit
 * button runs Amend, which checks the fields in order and sends the reset through HPForget. Four
 * TextWatchers keep copies of each field so updateSubmitButton can switch the button's look.
 * isChecknum is shared by the click handler, the timer and Amend, and gates whether a code counts
 * as requested.
 */
package com.welveRio.mb_52.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.base.BaseActivity;
import com.welveRio.mb_52.bean.CheckPhone;
import com.welveRio.mb_52.bean.Forget;
import com.welveRio.mb_52.dialog.IsPhone;
import com.welveRio.mb_52.httpTools.ApiUtils;
import com.welveRio.mb_52.httpclient.AsyncHttpResponseHandler;
import com.welveRio.mb_52.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ForgetActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back_login;
	private EditText forget_edit_phone;
	private EditText forget_edit_checknum;
	private EditText forget_edit_password;
	private EditText forget_edit_repetition_password;
	private Button forget_btn_register;
	private TextView forget_text_check;

	private String phone;
	private String checknum;
	private String password;
	private String repetition_password;

	/**
	 * Counter that Amend raises by one per passed check; every path through Amend sets it back to
	 * 0.
	 */
	private int num = 0;

	private Forget mForget;
	private List<Forget> mForgets;

	private CheckPhone mCheckPhone;
	private List<CheckPhone> mCheckPhones;
	/**
	 * Seconds left, shown on the code link; set by countDownTimer and lowered on each tick.
	 */
	private int times;
	/**
	 * True means no code has been requested, or the countdown brought times to 0; Amend refuses to
	 * submit while it is true.
	 */
	private boolean isChecknum = true;

	/**
	 * Filled by HPCheckPhone from send_code: the text after the first ':', then its split at ',',
	 * then the first piece.
	 */
	private String checknumshou;
	private String[] checknum1;
	private String checknumshou1;
	/**
	 * Kept so onDestroy can cancel it.
	 */
	private CountDownTimer timer;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_forget);
	}

	@Override
	protected void initViews() {

		back_login = (ImageView) findViewById(R.id.forget_btn_back);

		forget_edit_phone = (EditText) findViewById(R.id.forget_edit_phone);
		forget_edit_checknum = (EditText) findViewById(R.id.forget_edit_checknum);
		forget_edit_password = (EditText) findViewById(R.id.forget_edit_password);
		forget_edit_repetition_password = (EditText) findViewById(R.id.forget_edit_repetition_password);

		forget_btn_register = (Button) findViewById(R.id.forget_btn_register);
		forget_text_check = (TextView) findViewById(R.id.forget_text_check);

		// Each watcher copies the whole field text into its shadow string and re-evaluates the
		// button; the before and after callbacks do nothing.
		forget_edit_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				phoneText = arg0.toString();
				updateSubmitButton();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		forget_edit_checknum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				checknumText = arg0.toString();
				updateSubmitButton();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		forget_edit_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				passwordText = arg0.toString();
				updateSubmitButton();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		forget_edit_repetition_password.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				repeatPasswordText = arg0.toString();
				updateSubmitButton();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
	}

	/**
	 * Start as "" so updateSubmitButton can call isEmpty before any typing; field initializers run
	 * at construction, before initViews attaches the watchers.
	 */
	private String phoneText = "";
	private String checknumText = "";
	private String passwordText = "";
	private String repeatPasswordText = "";

	@SuppressLint("NewApi")
	private void updateSubmitButton() {
		// Only the background and focusability change; the click listener stays attached, so Amend
		// repeats its own checks on every tap.
		if (!phoneText.isEmpty() && !checknumText.isEmpty() && !passwordText.isEmpty()
				&& !repeatPasswordText.isEmpty()) {
			Drawable mDrawable = getResources().getDrawable(R.drawable.zcdj);
			forget_btn_register.setBackgroundDrawable(mDrawable);
			// 设置是否能获得焦点，也就是说该控件是否有效
			forget_btn_register.setFocusable(true);
		} else {
			Drawable mDrawable = getResources().getDrawable(R.drawable.zc);
			forget_btn_register.setBackgroundDrawable(mDrawable);
			forget_btn_register.setFocusable(false);
		}
	}

	@Override
	protected void initData() {
		// Underlined label; onFinish later restores it as plain text without the underline.
		forget_text_check.setText(Html.fromHtml("<u>获取验证码</u>"));
	}

	@Override
	protected void addListener() {
		back_login.setOnClickListener(this);
		forget_text_check.setOnClickListener(this);
		forget_btn_register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_btn_back:
			finish();
			break;
		case R.id.forget_text_check:
			phone = forget_edit_phone.getText().toString();
			if (IsPhone.isMobileNO(phone)) {
				// The countdown starts before the request is sent, so the link stays locked for
				// the full period even if the request fails.
				countDownTimer(60);
				forget_text_check.setFocusable(false);
				forget_text_check.setClickable(false);
				mCheckPhone = new CheckPhone();
				mCheckPhone.setPhone(phone);
				HPCheckPhone(mCheckPhone);
				// Cleared as soon as the request is sent, without waiting for the server's reply.
				isChecknum = false;
			} else {
				ToastUtil.show(ForgetActivity.this, "手机号输入有误", 100);
			}
			break;
		case R.id.forget_btn_register:
			Amend();
			break;
		default:
			break;
		}
	}

	/**
	 * 修改密码
	 */
	@SuppressLint("NewApi")
	private void Amend() {
		// Reads the views directly rather than the shadow strings kept by the watchers.
		phone = forget_edit_phone.getText().toString();
		checknum = forget_edit_checknum.getText().toString();
		password = forget_edit_password.getText().toString();
		repetition_password = forget_edit_repetition_password.getText().toString();

		// Checks run in this order: phone format, code not empty, code requested, password,
		// repeated password; the first failure shows its toast and resets num.
		if (IsPhone.isMobileNO(phone)) {
			num++;

			if (!checknum.isEmpty()) {
				num++;
				if (isChecknum) {
					ToastUtil.show(ForgetActivity.this, "您没有获取验证码！", 100);
					num = 0;
				}
				else{
					if (!password.isEmpty()) {
						num++;

						if (!repetition_password.isEmpty()) {
							num++;

							// num is 0 on entry, so reaching this point after four passes gives 4:
							// phone +1, code +1, password +1, repeat +1.
							if (num == 4) {

								// 验证码由服务器校验
								if (password.equals(repetition_password)) {

									mForget = new Forget();

									mForget.setUser(phone);
									mForget.setSmsnum(checknum);
									mForget.setPassword(password);

									HPForget(mForget);
								} else {
									ToastUtil.show(ForgetActivity.this, "修改失败！", 100);
								}
								// Reset so the next tap starts counting from 0 again.
								num = 0;
							} else {
								ToastUtil.show(ForgetActivity.this, "修改失败！", 100);
								num = 0;
							}

						} else {
							ToastUtil.show(ForgetActivity.this, "密码不能为空！", 100);
							num = 0;
						}
					} else {
						ToastUtil.show(ForgetActivity.this, "密码不能为空！", 100);
						num = 0;
					}
				}
			} else {
				ToastUtil.show(ForgetActivity.this, "验证码不能为空！", 100);
				num = 0;
			}
		} else {
			ToastUtil.show(ForgetActivity.this, "手机号输入有误", 100);
			num = 0;
		}
	}

	/**
	 * 
	 * 计时器
	 */
	private void countDownTimer(int seconds) {
		// For 60 seconds the timer runs 60000 ms with a 1000 ms interval.
		times = seconds;
		Long limittime = Long.valueOf(seconds * 1000);
		timer = new CountDownTimer(limittime, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Each tick lowers times and shows it, so the first tick shows 59.
				times--;
				// At 0 the label is not updated and a new code is required again before Amend will
				// submit.
				if (times == 0) {
					isChecknum = true;
				} else {
					forget_text_check.setText(times + "");
					// 设置是否能获得焦点，也就是说该控件是否有效
					forget_text_check.setFocusable(false);
					forget_text_check.setClickable(false);
				}

			}

			@Override
			public void onFinish() {
				// Restores the label and clickability so a new code can be requested.
				forget_text_check.setText("获取验证码");
				forget_text_check.setFocusable(true);
				forget_text_check.setClickable(true);
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending ticks from touching views after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * 获取短信验证码
	 * 
	 * @param mCheckPhone
	 */
	@SuppressLint("NewApi")
	private void HPCheckPhone(CheckPhone mCheckPhone) {

		ApiUtils mApiUtils = new ApiUtils(ForgetActivity.this);
		mApiUtils.HPCheckPhone(mCheckPhone, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				// Wrapping the object in brackets lets Gson parse it as a one-element list;
				// because of the brackets the string is never empty, so the else branch does not
				// run.
				String result = "[" + jsonObject.toString() + "]";

				Gson gson = new Gson();
				if (!result.isEmpty()) {
					mCheckPhones = gson.fromJson(result, new TypeToken<ArrayList<CheckPhone>>() {
					}.getType());

					// Example: a send_code of "code:1234,x" gives checknumshou "1234,x", checknum1
					// {"1234","x"} and checknumshou1 "1234".
					checknumshou = mCheckPhones.get(0).getSend_code().toString()
							.substring(mCheckPhones.get(0).getSend_code().toString().indexOf(':') + 1);

					checknum1 = checknumshou.split(",");

					checknumshou1 = checknum1[0].toString();
				} else {
					ToastUtil.show(ForgetActivity.this, "读取数据为空！", 100);
				}
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// On failure isChecknum stays false and the countdown keeps running.
				ToastUtil.show(ForgetActivity.this, "网络异常，请稍后再试！", 100);
			}
		});
	}

	/**
	 * 修改密码
	 * 
	 * @param mForget
	 */
	@SuppressLint("NewApi")
	private void HPForget(Forget mForget) {

		ApiUtils mApiUtils = new ApiUtils(ForgetActivity.this);
		mApiUtils.HPForget(mForget, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				// Same bracket wrapping as HPCheckPhone; the server's errormsg is always shown.
				String result = "[" + jsonObject.toString() + "]";

				Gson gson = new Gson();
				if (!result.isEmpty()) {
					mForgets = gson.fromJson(result, new TypeToken<ArrayList<Forget>>() {
					}.getType());
					ToastUtil.show(ForgetActivity.this, mForgets.get(0).getErrormsg().toString(), 100);
					// The screen closes only when the result field is the string "200".
					if ("200".equals(mForgets.get(0).getResult())) {
						finish();
					}

				} else {
					ToastUtil.show(ForgetActivity.this, "读取数据为空！", 100);
				}
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				ToastUtil.show(ForgetActivity.this, "网络异常，请稍后再试！", 100);
			}
		});
	}
}
