/*
 * Drives phone-number sign-up. The four input watchers mirror each field into a string and restyle
 * the register button, while the code link checks the number, starts a 60-second countdown and
 * asks the server to send an SMS code. The register button runs isRegister, which checks the
 * inputs in a fixed order and only then posts the phone, code and password through ApiUtils. The
 * isChecknum flag is shared between the code request, the countdown and isRegister, so registering
 * is refused until a code has been requested and its countdown is still running.
 */
package com.welveRio.mb_52.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.base.BaseActivity;
import com.welveRio.mb_52.bean.CheckPhone;
import com.welveRio.mb_52.bean.Register;
import com.welveRio.mb_52.dialog.IsPhone;
import com.welveRio.mb_52.httpTools.ApiUtils;
import com.welveRio.mb_52.httpclient.AsyncHttpResponseHandler;
import com.welveRio.mb_52.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private EditText register_edit_phone, register_edit_checknum,
			register_edit_password, register_edit_repetition_password;
	private TextView register_text_check, register_text_protocol;
	private ImageView back_login;
	private CheckBox register_text_read;
	private Button register_btn_register;

	private Register mRegister;
	private List<Register> mRegisters;
	private CheckPhone mCheckPhone;
	private List<CheckPhone> mCheckPhones;

	/**
	 * times is the seconds left on the current countdown; num counts how many input checks passed
	 * during one isRegister call and is reset to 0 on every exit path so the next tap starts from
	 * zero.
	 */
	private int times, num = 0;
	/**
	 * isCheckBoxs starts true, so the terms count as accepted until the box is unchecked;
	 * isChecknum starts true, meaning no code has been requested yet.
	 */
	private boolean isCheckBoxs = true, isChecknum = true;
	private String phone, checknum, password, repetition_password;

	/**
	 * Hold the latest text of each field as the watchers report it; they start empty so the button
	 * begins in its disabled style.
	 */
	private String phoneText = "", checknumText = "", passwordText = "",
			repeatPasswordText = "";

	// 手机验证码返回值
	private String checknumshou;

	// 获取数组的截取值
	private String[] checknum1;

	// 验证码发往的手机号(服务器不返回验证码)
	private String checknumshou1;

	/**
	 * Kept as a field so onDestroy can cancel a countdown that is still running.
	 */
	private CountDownTimer timer;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_register);
	}

	@Override
	protected void initViews() {
		back_login = (ImageView) findViewById(R.id.register_btn_back);
		register_edit_phone = (EditText) findViewById(R.id.register_edit_phone);
		register_edit_checknum = (EditText) findViewById(R.id.register_edit_checknum);
		register_edit_password = (EditText) findViewById(R.id.register_edit_password);
		register_edit_repetition_password = (EditText) findViewById(R.id.register_edit_repetition_password);

		register_text_check = (TextView) findViewById(R.id.register_text_check);
		register_text_protocol = (TextView) findViewById(R.id.register_text_protocol);
		register_text_read = (CheckBox) findViewById(R.id.register_text_read);
		register_btn_register = (Button) findViewById(R.id.register_btn_register);

		// Each of the four watchers does the same job for one field: copy the text and re-evaluate
		// the button style after every edit.
		register_edit_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				phoneText = arg0.toString();
				updateSubmitButton();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		register_edit_checknum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				checknumText = arg0.toString();
				updateSubmitButton();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		register_edit_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				passwordText = arg0.toString();
				updateSubmitButton();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		register_edit_repetition_password
				.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence arg0, int arg1,
							int arg2, int arg3) {
						repeatPasswordText = arg0.toString();
						updateSubmitButton();
					}

					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1,
							int arg2, int arg3) {
					}

					@Override
					public void afterTextChanged(Editable arg0) {
					}
				});
	}

	/**
	 * Uses the "zc" background and drops focusability while any field is empty, and switches to
	 * "zcdj" with focus once all four hold text; clicks still reach isRegister either way, which
	 * repeats the checks.
	 */
	@SuppressLint("NewApi")
	private void updateSubmitButton() {
		// 判断输入状态
		if (phoneText.isEmpty() || checknumText.isEmpty()
				|| passwordText.isEmpty() || repeatPasswordText.isEmpty()) {
			Drawable mDrawable = getResources().getDrawable(R.drawable.zc);
			register_btn_register.setBackgroundDrawable(mDrawable);
			register_btn_register.setFocusable(false);
		} else {
			Drawable mDrawable = getResources().getDrawable(R.drawable.zcdj);
			register_btn_register.setBackgroundDrawable(mDrawable);
			register_btn_register.setFocusable(true);
		}
	}

	@Override
	protected void initData() {
		// The underline markup makes the code-request label look like a link.
		register_text_check.setText(Html.fromHtml("<u>获取验证码</u>"));
		register_text_protocol
				.setText(Html
						.fromHtml("<font size=\"1\" color=\"#717171\">我已阅读并接受</font>《Demo会员服务条款》"));
	}

	@Override
	protected void addListener() {
		back_login.setOnClickListener(this);
		register_text_check.setOnClickListener(this);
		register_text_read.setOnCheckedChangeListener(this);
		register_btn_register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_btn_back:// 返回键
			finish();
			break;
		case R.id.register_text_check:// 验证码获取监听,并请求网络
			phone = register_edit_phone.getText().toString();
			// Only a number accepted by IsPhone.isMobileNO starts the countdown and the request;
			// otherwise a toast is shown and nothing is sent.
			if (IsPhone.isMobileNO(phone)) {
				countDownTimer(60);
				// Blocks further taps until the countdown's onFinish makes the label clickable
				// again, so one number cannot trigger overlapping requests.
				register_text_check.setFocusable(false);
				register_text_check.setClickable(false);

				// 获取手机验证码
				mCheckPhone = new CheckPhone();
				mCheckPhone.setPhone(phone);
				HPCheckPhone(mCheckPhone);
				// Marks that a code has been requested, which is what lets isRegister move past
				// its code check.
				isChecknum = false;
			} else {
				ToastUtil.show(this, "手机号输入有误", 100);
			}
			break;
		case R.id.register_btn_register:// 注册键提交网络请求
			isRegister();
			break;

		default:
			break;
		}
	}

	/**
	 * Starts a countdown of the given length with one tick per second; the label shows the
	 * remaining seconds while ticking.
	 */
	private void countDownTimer(int seconds) {
		times = seconds;
		long limittime;// 设置总时间
		// Converts seconds to milliseconds: 60 gives 60000 ms.
		limittime = Long.valueOf(seconds * 1000);
		timer = new CountDownTimer(limittime, 1000) {
			public void onTick(long millisUntilFinished) {
				// Counts times down once per tick; when it reaches 0 isChecknum goes back to true,
				// so an expired countdown again blocks registration until a new code is requested.
				times--;
				if (times == 0)
					isChecknum = true;
				else {
					register_text_check.setText(new StringBuilder().append(
							times).toString());
					register_text_check.setFocusable(false);
					register_text_check.setClickable(false);
				}
			}

			// Restores the label text and makes it tappable again so the user can ask for another
			// code.
			public void onFinish() {
				register_text_check.setText("获取验证码");
				register_text_check.setFocusable(true);
				register_text_check.setClickable(true);
			}

		};
		timer.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks and onFinish from updating views after the activity is
		// gone.
		if (timer != null) {
			timer.cancel();
		}
	}

	@SuppressLint("NewApi")
	private void isRegister() {
		phone = register_edit_phone.getText().toString();
		checknum = register_edit_checknum.getText().toString();
		password = register_edit_password.getText().toString();
		repetition_password = register_edit_repetition_password.getText()
				.toString();
		// Checks run in this order: phone, code not empty, code requested, password, repeated
		// password, terms, matching passwords. Each passing check adds one to num, so num reaches
		// 4 only when the first four value checks all succeed.
		if (IsPhone.isMobileNO(phone)) {
			num++;
			if (!checknum.isEmpty()) {
				num++;
				// True here means no code was requested, or its countdown ran out, so registering
				// is refused.
				if (isChecknum) {
					ToastUtil.show(this, "您没有获取验证码！", 100);
					num = 0;
				} else {
					if (!password.isEmpty()) {
						num++;
						if (!repetition_password.isEmpty()) {
							num++;
							if (num == 4) {
								if (isCheckBoxs) {
									// 验证码由服务器校验
									if (password.equals(repetition_password)) {
										// 填写正确提交网络请求注册
										mRegister = new Register();
										mRegister.setUser(phone);
										mRegister.setSmsnum(checknum);
										mRegister.setPassword(password);
										// Sends the registration; the outcome is handled
										// asynchronously in HPRegister's callback.
										HPRegister(mRegister);
									} else {
										ToastUtil.show(this, "注册失败！",
												100);
									}
								} else {
									ToastUtil.show(this, "请阅读服务条款！",
											100);
								}
								num = 0;

							} else {
								ToastUtil.show(this, "注册失败！", 100);
								num = 0;
							}
						} else {
							ToastUtil.show(this, "密码不能为空！", 100);
							num = 0;
						}
					} else {
						ToastUtil.show(this, "密码不能为空！", 100);
						num = 0;
					}
				}
			} else {
				ToastUtil.show(this, "验证码不能为空！", 100);
				num = 0;
			}
		} else {
			ToastUtil.show(this, "手机号输入有误", 100);
			num = 0;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Keeps the terms flag in step with the checkbox; isRegister reads it just before
		// submitting.
		isCheckBoxs = isChecked;
	}

	/*
	 * 获取手机验证码
	 */
	@SuppressLint("NewApi")
	private void HPCheckPhone(CheckPhone mCheckPhone) {
		ApiUtils mApiUtils = new ApiUtils(this);
		mApiUtils.HPCheckPhone(mCheckPhone,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject jsonObject) {
						// 返回值
						String result = "[" + jsonObject.toString() + "]";
						Gson gson = new Gson();
						if (!result.isEmpty()) {
							mCheckPhones = gson
									.fromJson(
											result,
											new TypeToken<ArrayList<CheckPhone>>() {
											}.getType());
							// Takes the part of send_code after the first ':'. For "x:abc,def"
							// this yields "abc,def"; with no ':' indexOf returns -1, so the whole
							// string is kept.
							checknumshou = mCheckPhones.get(0).getSend_code()
									.toString()
									.substring(
											mCheckPhones.get(0).getSend_code()
													.toString().indexOf(':') + 1);
							// Keeps the part before the first comma: "abc,def" gives "abc".
							checknum1 = checknumshou.split(",");
							checknumshou1 = checknum1[0].toString();
							Log.i("TAG", "checknumshou1 received");
						} else {
							ToastUtil.show(RegisterActivity.this, "读取数据为空！",
									100);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// 根请求失败时调用
						ToastUtil.show(RegisterActivity.this, "网络异常，请稍后再试！",
								100);
					}
				});
	}

	/*
	 * 注册
	 */
	@SuppressLint("NewApi")
	private void HPRegister(Register mRegister) {
		ApiUtils mApiUtils = new ApiUtils(this);
		mApiUtils.HPRegister(mRegister,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject jsonObject) {
						// 返回值
						String result = "[" + jsonObject.toString() + "]";
						Gson gson = new Gson();
						if (!result.isEmpty()) {
							mRegisters = gson
									.fromJson(
											result,
											new TypeToken<ArrayList<Register>>() {
											}.getType());
							if (!mRegisters.isEmpty()) {
								ToastUtil.show(RegisterActivity.this,
										mRegisters.get(0).getErrormsg()
												.toString(), 100);
								// Shows the server's message in every case, but closes the screen
								// only when the result field equals "200".
								if ("200".equals(mRegisters.get(0).getResult())) {
									RegisterActivity.this.finish();
								}
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// 根请求失败时调用
						ToastUtil.show(RegisterActivity.this, "网络异常，请稍后再试！",
								100);
					}
				});

	}
}
