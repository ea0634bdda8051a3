/*
 * Runs a login screen that supports phone-and-password login and third-party login through QQ,
 * Sina Weibo and WeChat. Phone login posts a Loginapi through ApiUtils, while each platform flow
 * first obtains an authorization and profile from the social SDK, builds a Third_Register and
 * posts that to the server instead. Every server reply is wrapped in brackets, parsed with Gson as
 * a one-element list, and its outcome is written as flags into several private SharedPreferences
 * files. After that, the screen broadcasts a Result extra to the MyFragment and HomeFragment
 * actions and finishes. A user saved under "state" prefills the form and lets phone login skip
 * input validation.
 */
package com.welveRio.mb_52.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.base.BaseActivity;
import com.welveRio.mb_52.base.JiGuangApplication;
import com.welveRio.mb_52.bean.Infouser;
import com.welveRio.mb_52.bean.Loginapi;
import com.welveRio.mb_52.bean.Third_Register;
import com.welveRio.mb_52.dialog.IsPhone;
import com.welveRio.mb_52.httpTools.ApiUtils;
import com.welveRio.mb_52.httpclient.AsyncHttpResponseHandler;
import com.welveRio.mb_52.view.ImageCache;
import com.welveRio.mb_52.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The listeners attached in addListener use views looked up in initViews, so addListener relies on
 * running after it; mController is static and is set in initLayout before any platform button can
 * be pressed.
 */
@SuppressLint("NewApi")
public class LoginActivity extends BaseActivity implements OnClickListener {

	// 声明一个全局的Controller对象 （登陆）
	public static UMSocialService mController;

	/** 第三方登录 */

	private ImageButton btn_qq, btn_sina, btn_weixin;

	// 存储从服务器获得的三方登陆的回复
	private List<Third_Register> mThird_Registers;
	/**
	 * Rebuilt by each platform's profile callback and then posted by the Third_Register overload
	 * of HPLoginapi.
	 */
	private Third_Register mThird_Register;

	/**
	 * Reassigned by every setter below to the file it writes, so it carries no state from one call
	 * to the next.
	 */
	private SharedPreferences mPreferences;
	public static boolean Login = false;

	/** 本地登录数据，上传到服务器 */
	private Loginapi mLoginapi;

	/** 服务器的回复 */
	private List<Loginapi> mLoginapis;
	// 用户名信息
	private EditText mPhoneView;
	// 密码信息
	private EditText mPasswordView;

	/**
	 * Built once in initViews and reused; a later putExtra with the same "Result" key overwrites
	 * the previous value before each send.
	 */
	private Intent send, send1;

	/**
	 * Name and Pwd hold the last typed input; OpID carries the QQ openid from the authorization
	 * callback into the nested profile callback.
	 */
	private String Pwd, Name, OpID;

	// 关闭当前活动
	private TextView mImageView;
	// 头像
	private ImageView login_form_img;

	// 注册按钮
	private TextView register;
	// 登陆按钮
	private Button btn_login;
	// 忘记按钮
	private TextView forget;

	/** 获取用户本地头像与名字 */
	private Infouser mInfouser;

	@Override
	protected void initLayout() {
		// The social service is fetched once here and kept in the static mController, which all
		// three platform login methods use.
		setContentView(R.layout.activity_log);
		/** 实例化友盟登录服务 */
		mController = UMServiceFactory.getUMSocialService("com.umeng.login");

	}

	@Override
	protected void initViews() {

		// 获取用户名输入框
		mPhoneView = (EditText) findViewById(R.id.login_et_ema);

		// 获取密码输入框
		mPasswordView = (EditText) findViewById(R.id.et_login_password);

		// 获取返回键
		mImageView = (TextView) findViewById(R.id.btn_login_back);

		// 头像
		login_form_img = (ImageView) findViewById(R.id.login_form_img);

		// 注册
		register = (TextView) findViewById(R.id.login_register);

		// 登陆
		btn_login = (Button) findViewById(R.id.btn_login);

		// 忘记
		forget = (TextView) findViewById(R.id.login_forget);

		/** 第三方登陆 */

		btn_qq = (ImageButton) findViewById(R.id.btn_login_qq);
		btn_sina = (ImageButton) findViewById(R.id.btn_login_sina);
		btn_weixin = (ImageButton) findViewById(R.id.btn_login_weixin);

		send = new Intent();
		send.setAction("com.welveRio.mb_52.fragment.MyFragment");

		send1 = new Intent();
		send1.setAction("com.welveRio.mb_52.fragment.HomeFragment");

		// getLoginUser re-reads preferences on each call, so this block reads them three times;
		// getPassword returns whatever was under "mobileNum", which saveuser removes on every
		// successful login.
		if (getLoginUser() != null) {
			ImageCache.getInstance(LoginActivity.this).displayImage(
					login_form_img, getLoginUser().getLogo(),
					R.drawable.touxiang);
			mPhoneView.setText(getLoginUser().getUser());
			mPasswordView.setText(getLoginUser().getPassword());
		}

	}

	@Override
	protected void initData() {

	}

	/**
	 * 判断用户输入的账号是否正确
	 */
	@SuppressLint("NewApi")
	private void IsBtn_Login() {
		// A fresh Loginapi is built on each press. With no saved user, the phone must pass
		// IsPhone.isMobileNO and then the password must be non-empty, so when both are wrong only
		// the phone toast appears; with a saved user, neither check runs and even empty fields are
		// posted.
		mLoginapi = new Loginapi();
		Name = mPhoneView.getText().toString();
		Pwd = mPasswordView.getText().toString();

		if (getLoginUser() == null) {

			if (!IsPhone.isMobileNO(Name)) {
				ToastUtil.showLong(this, "手机格式不正确！");
				return;
			} else {
				mLoginapi.setUser(Name);
				mLoginapi.setPassword(Pwd);
				// isEmpty rejects only the zero-length string, so a password of spaces passes.
				if (Pwd.isEmpty()) {
					ToastUtil.showLong(this, "密码不能为空！");
					return;
				}
			}
		} else {
			mLoginapi.setUser(Name);
			mLoginapi.setPassword(Pwd);
		}

		/** 上传服务器 */
		HPLoginapi(mLoginapi);
	}

	@Override
	protected void addListener() {
		// All seven views route to onClick, which dispatches on the view id.
		mImageView.setOnClickListener(this);
		register.setOnClickListener(this);
		forget.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_qq.setOnClickListener(this);
		btn_sina.setOnClickListener(this);
		btn_weixin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The QQ and WeChat cases register their platform handler with the SDK just before
		// starting authorization, creating a new handler on every tap; the Sina case registers
		// none here.
		switch (v.getId()) {

		// 退出，关闭当前页面
		case R.id.btn_login_back:
			LoginActivity.this.finish();
			break;
		// 登录
		case R.id.btn_login:
			IsBtn_Login();
			break;
		// 进入注册页面
		case R.id.login_register:
			openActivity(RegisterActivity.class);
			break;
		// 进入忘记密码
		case R.id.login_forget:
			openActivity(ForgetActivity.class);
			break;

		/** 第三方登录 */
		case R.id.btn_login_qq:
			UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(LoginActivity.this,
					"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
			qqSsoHandler.addToSocialSDK();
			QQlogin();
			break;
		case R.id.btn_login_sina:
			xinlanglogin();
			break;
		case R.id.btn_login_weixin:
			UMWXHandler wxHandler = new UMWXHandler(LoginActivity.this,
					"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
			wxHandler.addToSocialSDK();
			weixinlogin();
			break;
		default:
			break;
		}

	}

	/**
	 * 把登录页面的数据传递给服务器
	 * 
	 * @param mLoginapi
	 *            Loginapi
	 */
	@SuppressLint("NewApi")
	private void HPLoginapi(final Loginapi mLoginapi) {
		// Posts the typed credentials through ApiUtils; the handler runs when the reply arrives,
		// and only a result of "200" counts as a login.
		ApiUtils mApiUtils = new ApiUtils(this);
		mApiUtils.HPLoginapi(mLoginapi, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject jsonObject) {

				// 需要对Json 文件进行修饰,将json文件转换为String类型
				String result = "[" + jsonObject.toString() + "]";
				Gson gson = new Gson();
				if (!result.isEmpty()) {
					mLoginapis = gson.fromJson(result,
							new TypeToken<ArrayList<Loginapi>>() {
							}.getType());

					// For example, a result of "200" takes this branch, while any other value
					// shows the server's errormsg and leaves the screen open.
					if (mLoginapis.get(0).getResult().equals("200")) {
						// The returned logo is copied onto the request object so that saveuser
						// stores the typed phone together with the server's avatar.
						mLoginapi.setLogo(mLoginapis.get(0).getLogo());
						// 保存用户的数据
						saveuser(mLoginapi);
						ToastUtil.show(LoginActivity.this, "登录成功", 100);
						// Log "0" marks phone login (Sina writes "3", QQ and WeChat "1"), and
						// setmLoginapi "1" versus the third-party "2" separates own-account
						// logins.
						setLog("0");
						setmLoginapi("1");
						if (mLoginapis != null) {
							if (!result.isEmpty()) {
								// 把返回的全部数据保存到本地
								setUserMessage(result);
								// MyFragment receives "Yes" and HomeFragment receives "Not_1" as
								// the Result extra.
								send.putExtra("Result", "Yes");
								sendBroadcast(send);
								send1.putExtra("Result", "Not_1");
								sendBroadcast(send1);

								/** 保存UID */
								setUID(mLoginapis.get(0).getUserid());
								new JiGuangApplication(LoginActivity.this,
										mLoginapis.get(0).getUserid());
							}
							// 表示自定义的登录用户
							setNewObject("1");
							// 表示用户的状态
							setUserMode("1");
							// commit writes synchronously, so every flag above is stored before
							// the activity closes and the notified screens read it.
							LoginActivity.this.finish();
						} else {
							ToastUtil.show(LoginActivity.this, mLoginapis
									.get(0).getErrormsg(), 100);
						}

					} else {
						ToastUtil.show(LoginActivity.this, mLoginapis.get(0)
								.getErrormsg(), 100);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Any transport or HTTP failure only shows a toast, leaving the form open for
				// another try.
				ToastUtil
						.show(LoginActivity.this, "网络异常，请稍后再试！", 100);
			}
		});
	}

	/**
	 * 解析服务器返回第三方开放平台的注册数据
	 * 
	 * @param mThird_Register
	 *            Third_Register
	 */
	@SuppressLint("NewApi")
	private void HPLoginapi(final Third_Register mThird_Register) {
		// Selected over the Loginapi overload by the argument's static type, this overload posts
		// via HPLoginapis and parses the reply the same bracket-and-Gson way.
		ApiUtils mApiUtils = new ApiUtils(this);
		mApiUtils.HPLoginapis(mThird_Register, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				// 需要对Json 文件进行修饰,将json文件转换为String类型
				String result = "[" + jsonObject.toString() + "]";
				Gson gson = new Gson();
				if (!result.isEmpty()) {
					mThird_Registers = gson.fromJson(result,
							new TypeToken<ArrayList<Third_Register>>() {
							}.getType());
					if ("200".equals(mThird_Registers.get(0).getResult())) {

						// On success, the server's errormsg is still shown as a status toast.
						ToastUtil.show(LoginActivity.this, mThird_Registers
								.get(0).getErrormsg(), 100);

						// WXLoginapi is reset to false on every successful third-party reply.
						setWXLoginapi(false);

						// 从服务器返回数据，当UID 为0 表示没有注册
						if ("0".equals(mThird_Registers.get(0).getUid())) {
							setUserMode("3");
							setTid(mThird_Registers.get(0).getTid());
							// 发送广播给MyFragment
							send.putExtra("Result", "DSF");
							sendBroadcast(send);
							LoginActivity.this.finish();
						} else {
							// 表示第三方登录用户
							setmLoginapi("2");
							// 保存UID
							setUID(mThird_Registers.get(0).getUid());
							setUserMode("1");
							setNewObject("2");
							// 获取用户头像与名字
							mInfouser = new Infouser();
							// For a bound account, the screen stays open until Ginfouser's reply
							// arrives; that reply sends the broadcast and finishes, and on failure
							// only a toast is shown.
							mInfouser.setUser_id(mThird_Registers.get(0)
									.getUid());
							Ginfouser(mInfouser);
						}
					} else {
						ToastUtil.show(LoginActivity.this, mThird_Registers
								.get(0).getErrormsg(), 100);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				ToastUtil
						.show(LoginActivity.this, "网络异常，请稍后再试！", 100);
			}
		});
	}

	/**
	 * 上传UID 接收返回值
	 * 
	 * @param mInfouser
	 *            Infouser
	 */
	@SuppressLint("NewApi")
	private void Ginfouser(final Infouser mInfouser) {
		// Posts the uid, then stores the bracketed profile JSON under getUserMessage1/Message1,
		// separate from the phone login's getUserMessage, before notifying MyFragment with "DSF".
		ApiUtils mApiUtils = new ApiUtils(this);
		mApiUtils.Ginfouser(mInfouser, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject jsonObject) {

				// 需要对Json 文件进行修饰,将json文件转换为String类型
				String result = "[" + jsonObject.toString() + "]";
				if (!result.isEmpty()) {
					// 保存获取的用户数据
					setUserMessage1(result);
					send.putExtra("Result", "DSF");
					sendBroadcast(send);
					LoginActivity.this.finish();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

				ToastUtil
						.show(LoginActivity.this, "网络异常，请稍后再试！", 100);
			}
		});
	}

	/**
	 * 表示用户的状态
	 * 
	 * @param user
	 *            String
	 */
	private void setUserMode(String user) {
		// Each setter opens its own private file and commits synchronously; here "1" is written
		// after a completed login and "3" for an unbound third-party account.
		mPreferences = getSharedPreferences("getUserMode",
				Activity.MODE_PRIVATE);
		Editor mEditor = mPreferences.edit();
		mEditor.putString("User", user);
		mEditor.commit();
	}

	private void setTid(String user) {
		// Stores the tid returned for an unbound third-party account.
		mPreferences = getSharedPreferences("getTid", Activity.MODE_PRIVATE);
		Editor mEditor = mPreferences.edit();
		mEditor.putString("Tid", user);
		mEditor.commit();
	}

	/**
	 * 判断是否是自己的数据接口的登录用户
	 * 
	 * @param user
	 *            String
	 */
	private void setmLoginapi(String user) {
		// Written "1" by phone login and "2" by a bound third-party login.
		mPreferences = getSharedPreferences("getmLoginapi",
				Activity.MODE_PRIVATE);
		Editor mEditor = mPreferences.edit();
		mEditor.putString("Loginapi", user);
		mEditor.commit();
	}

	/**
	 * 
	 * @param user
	 *            布尔类型
	 */
	private void setWXLoginapi(boolean user) {
		// Only ever written false in this class.
		mPreferences = getSharedPreferences("getWXLoginapi",
				Activity.MODE_PRIVATE);
		Editor mEditor = mPreferences.edit();
		mEditor.putBoolean("WXLoginapi", user);
		mEditor.commit();
	}

	/**
	 * 用户登陆，将返回的json数据存储在本地
	 * 
	 * @param userMessage
	 *            String
	 */
	private void setUserMessage(String userMessage) {
		// Holds the bracketed string, for example "[{...}]", so readers must parse it as a list
		// rather than a single object.
		mPreferences = getSharedPreferences("getUserMessage",
				Activity.MODE_PRIVATE);
		Editor mEditor = mPreferences.edit();
		mEditor.putString("Message", userMessage);
		mEditor.commit();
	}

	/**
	 * 存储UID
	 * 
	 * @param userMessage
	 *            UID
	 */
	private void setUID(String userMessage) {
		// Holds the server userid after phone login, or the uid from the third-party reply after a
		// bound third-party login.
		mPreferences = getSharedPreferences("getUID", Activity.MODE_PRIVATE);
		Editor mEditor = mPreferences.edit();
		mEditor.putString("UID", userMessage);
		mEditor.commit();
	}

	/**
	 * 用户登陆，存储第三方登陆返回的用户名和头像地址
	 * 
	 * @param DeSanFang
	 *            用户名@头像地址
	 */
	private void setDeSanFang(String DeSanFang) {
		// Written before the server request, so it reflects the latest platform profile even if
		// that request then fails.
		mPreferences = getSharedPreferences("getDeSanFang",
				Activity.MODE_PRIVATE);
		Editor mEditor = mPreferences.edit();
		mEditor.putString("DeSanFang", DeSanFang);
		mEditor.commit();
	}

	/**
	 * 第三方登录完成，将获取的用户数据通过json的格式存储本地
	 * 
	 * @param userMessage
	 *            String
	 */
	private void setUserMessage1(String userMessage) {
		mPreferences = getSharedPreferences("getUserMessage1",
				Activity.MODE_PRIVATE);
		Editor mEditor = mPreferences.edit();
		mEditor.putString("Message1", userMessage);
		mEditor.commit();
	}

	/**
	 * 新浪微博第三方登录验证
	 */
	private void xinlanglogin() {
		// Authorization and the profile request start back to back here, not chained:
		// getPlatformInfo is issued without waiting for this listener's onComplete.
		mController.doOauthVerify(this, SHARE_MEDIA.SINA,
				new UMAuthListener() {
					@Override
					public void onError(SocializeException e, SHARE_MEDIA platform) {
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						// Only a non-empty uid in the bundle counts as granted, and the outcome is
						// only toasted; it does not gate the profile request.
						if (value != null
								&& !TextUtils.isEmpty(value.getString("uid"))) {
							Toast.makeText(LoginActivity.this, "授权成功.",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(LoginActivity.this, "授权失败",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
					}

					@Override
					public void onStart(SHARE_MEDIA platform) {
					}
				});

		mController.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA,
				new UMDataListener() {
					@Override
					public void onStart() {
						Toast.makeText(LoginActivity.this, "获取平台数据开始...",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onComplete(int status, Map<String, Object> info) {
						// Only status 200 with a map proceeds; anything else is logged with its
						// status.
						if (status == 200 && info != null) {
							StringBuilder sb = new StringBuilder();
							Set<String> keys = info.keySet();
							mThird_Register = new Third_Register();
							// 获取相关用户信息
							for (String key : keys) {

								// Each pass ignores key and reads the same fixed entries, so the
								// result equals a single pass; a missing entry makes get return
								// null and toString throw.
								mThird_Register.setUsername(info.get(
										"screen_name").toString());
								mThird_Register.setUid(info.get("uid")
										.toString());
								mThird_Register.setIconurl(info.get(
										"profile_image_url").toString());
								// Type 3 marks Sina; QQ uses 2 and WeChat uses 1.
								mThird_Register.setType(3);
							}
							Log.d("TestData", sb.toString());

							String DeSanFang = mThird_Register.getUsername()
									+ "@" + mThird_Register.getIconurl();
							setDeSanFang(DeSanFang);

							if (mThird_Register != null) {
								// Only a non-empty username starts the server bind, and Log "3" is
								// written right after the request is issued, before its reply.
								if (!mThird_Register.getUsername().isEmpty()) {
									HPLoginapi(mThird_Register);
									setLog("3");
								}
							}
						} else {
							Log.d("TestData", "发生错误：" + status);
						}
					}
				});

	}

	/**
	 * QQ第三方登录验证
	 */
	private void QQlogin() {

		// Unlike Sina, the profile request starts inside the authorization onComplete, so it runs
		// only once a non-null bundle arrives; a null bundle ends the flow with no message.
		mController.doOauthVerify(this, SHARE_MEDIA.QQ, new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
			}

			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				Toast.makeText(LoginActivity.this, "授权错误", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				if (value != null) {
					try {
						// If this read throws, the exception is swallowed and OpID keeps its
						// earlier value.
						OpID = value.getString("openid");
					} catch (Exception e) {
					}

					mController.getPlatformInfo(LoginActivity.this,
							SHARE_MEDIA.QQ, new UMDataListener() {
								@Override
								public void onStart() {
								}

								@Override
								public void onComplete(int status,
										Map<String, Object> info) {
									if (status == 200 && info != null) {

										StringBuilder sb = new StringBuilder();
										Set<String> keys = info.keySet();
										mThird_Register = new Third_Register();
										// 获取相关用户信息
										for (String key : keys) {
											mThird_Register.setUsername(info
													.get("screen_name")
													.toString());
											// QQ's uid comes from the openid captured at
											// authorization, not from the profile map.
											mThird_Register.setUid(OpID);
											mThird_Register
													.setIconurl(info.get(
															"profile_image_url")
															.toString());
											mThird_Register.setType(2);

										}

										String DeSanFang = mThird_Register
												.getUsername()
												+ "@"
												+ mThird_Register.getIconurl();
										setDeSanFang(DeSanFang);

										if (mThird_Register != null) {
											if (!mThird_Register.getUsername()
													.isEmpty()) {
												HPLoginapi(mThird_Register);
												// QQ writes Log "1", the same value WeChat uses.
												setLog("1");
											}
										}
										Log.d("TestData", sb.toString());
									} else {
										Log.d("TestData", "发生错误：" + status);
									}
								}
							});

				}
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				Toast.makeText(LoginActivity.this, "授权取消", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	/**
	 * 微信第三方登录验证
	 */
	private void weixinlogin() {

		// Like QQ, this chains the profile request after authorization, but it does not check the
		// bundle before requesting.
		mController.doOauthVerify(this, SHARE_MEDIA.WEIXIN,
				new UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {
						Toast.makeText(LoginActivity.this, "授权开始",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform) {
						Toast.makeText(LoginActivity.this, "授权错误",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onComplete(Bundle value, SHARE_MEDIA platform) {
						Toast.makeText(LoginActivity.this, "授权完成",
								Toast.LENGTH_SHORT).show();

						mController.getPlatformInfo(LoginActivity.this,
								SHARE_MEDIA.WEIXIN, new UMDataListener() {
									@Override
									public void onStart() {
										Toast.makeText(LoginActivity.this,
												"获取平台数据开始...",
												Toast.LENGTH_SHORT).show();
									}

									@Override
									public void onComplete(int status,
											Map<String, Object> info) {
										if (status == 200 && info != null) {

											StringBuilder sb = new StringBuilder();
											Set<String> keys = info.keySet();

											mThird_Register = new Third_Register();
											// 获取相关用户信息
											for (String key : keys) {
												mThird_Register.setUsername(info
														.get("nickname")
														.toString());
												// WeChat's uid is the profile's unionid, with
												// nickname and headimgurl giving the name and
												// avatar.
												mThird_Register.setUid(info.get(
														"unionid").toString());
												mThird_Register
														.setIconurl(info.get(
																"headimgurl")
																.toString());
												mThird_Register.setType(1);
											}
											Log.d("TestData", sb.toString());

											String DeSanFang = mThird_Register
													.getUsername()
													+ "@"
													+ mThird_Register
															.getIconurl();
											setDeSanFang(DeSanFang);

											if (mThird_Register != null) {
												if (!mThird_Register
														.getUsername()
														.isEmpty()) {
													HPLoginapi(mThird_Register);
													setLog("1");
												}
											}
										} else {
											Log.i("TestData", "发生错误：" + status);
										}
									}
								});
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						Toast.makeText(LoginActivity.this, "授权取消",
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	/**
	 * 
	 * 表示该用户是自定义的本地登录用户
	 * 
	 * @param user
	 *            String
	 */
	private void setNewObject(String user) {
		// Written "1" after phone login and "2" after a bound third-party login.
		mPreferences = getSharedPreferences("getNewObject",
				Activity.MODE_PRIVATE);
		Editor mEditor = mPreferences.edit();
		mEditor.putString("NewObject", user);
		mEditor.commit();
	}

	/**
	 *      判断用户是哪种登录方式
	 * 
	 * @param log
	 */
	private void setLog(String log) {
		// 存储用户登录的状态
		mPreferences = getSharedPreferences("getLog", Activity.MODE_PRIVATE);
		// The value distinguishes how the user logged in, as listed at the phone-login and
		// platform callbacks.
		Editor mEditor = mPreferences.edit();
		mEditor.putString("Log", log);
		mEditor.commit();
	}

	/**
	 * 保存用户信息
	 * 
	 * @param user
	 */
	public void saveuser(Loginapi user) {
		// Keeps only the phone, as userId, and the avatar in "state"; removing mobileNum means
		// getSavedUser then reads that slot as null unless something else writes it.
		SharedPreferences sp = getSharedPreferences("state",
				Context.MODE_PRIVATE);
		Editor mEditor = sp.edit();
		mEditor.putString("userId", user.getUser());
		// 不保存密码,并清除以前保存的明文密码
		mEditor.remove("mobileNum");
		mEditor.putString("img", user.getLogo());
		mEditor.commit();
	}

	public Object[] getSavedUser() {
		Loginapi user = null;
		SharedPreferences sp = getSharedPreferences("state",
				Context.MODE_PRIVATE);
		// userId decides whether a saved user exists at all; mobileNum and img may be null.
		String phone = sp.getString("userId", null);
		String mobileNum = sp.getString("mobileNum", null);
		String img = sp.getString("img", null);
		if (phone != null)
			user = new Loginapi(phone, mobileNum, img);
		// Returns a one-element array whose entry is null when no userId is stored.
		return new Object[] { user };
	}

	public Loginapi getLoginUser() {
		// Casts that single entry, so callers must null-check it, as initViews and IsBtn_Login do.
		return (Loginapi) getSavedUser()[0];
	}
}
