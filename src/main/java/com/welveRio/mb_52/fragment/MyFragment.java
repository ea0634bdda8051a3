/*
 * Shows the user's profile card (avatar, name, phone and two point totals) on a menu page, and
 * routes each menu tap to a screen chosen by the stored user mode. The card is filled in
 * findViewsById when the view is built, and again whenever a broadcast with the action below
 * arrives. Both paths branch the same way: mode "1" picks a stored record by the Result extra or
 * the getmLoginapi flag, mode "3" shows an "@"-separated third-party record, and any other mode
 * shows placeholder text. In mode "1" each card refresh ends with a sign-in history request, whose
 * reply fills the static signinDays list and sets signedInToday.
 */
package com.welveRio.mb_52.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.activity.AboutActivity;
import com.welveRio.mb_52.activity.BillActivity;
import com.welveRio.mb_52.activity.HomeMessageActivity;
import com.welveRio.mb_52.activity.HomeSportAvtivity;
import com.welveRio.mb_52.activity.InvitationActivity;
import com.welveRio.mb_52.activity.LoginActivity;
import com.welveRio.mb_52.activity.MobilePhoneBindingActivity;
import com.welveRio.mb_52.activity.PersonalInformationActivity;
import com.welveRio.mb_52.activity.SigninActivity;
import com.welveRio.mb_52.base.BaseFragment;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.bean.DateUtil;
import com.welveRio.mb_52.bean.Datetime_Date;
import com.welveRio.mb_52.bean.Infouser;
import com.welveRio.mb_52.bean.Loginapi;
import com.welveRio.mb_52.bean.Signinhistory;
import com.welveRio.mb_52.httpTools.ApiUtils;
import com.welveRio.mb_52.httpclient.AsyncHttpResponseHandler;
import com.welveRio.mb_52.view.ImageCache;
import com.welveRio.mb_52.view.LoadImageUtil;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MyFragment extends BaseFragment implements View.OnClickListener {
	private View viewRoot;
	private LinearLayout user, more_help, more_message, more_invitation,
			more_bill, more_signin, more_sport;
	/**
	 * Static, so other screens can read it; holds the second ":"-separated field of each formatted
	 * sign-in date, which IsThereare compares against today's day of month.
	 */
	public static List<String> signinDays;
	private RelativeLayout more_set;
	private TextView more_user_name, more_user_phone, relativeLayout1_ll_tv,
			relativeLayout1_ll_tv1;
	private ImageView more_user_logo, btnmessage, home_capture_button;
	/**
	 * Set by IsThereare from signinDays; when a history reply has no dates it is reset to false
	 * only while SigninActivity.isBtn is not 1.
	 */
	public static boolean signedInToday = false;
	private String UserMode, loginapiJson, Result, Rq, infouserJson;

	/**
	 * Index 0 is shown as the name and index 1 as the avatar URL; set to null when the view is
	 * built with no logged-in mode.
	 */
	public static String[] thirdPartyUser;
	private List<Loginapi> mLoginapis;
	private List<Infouser> minfousers;
	/**
	 * Last entry of mLoginapis once showLoginapiUser has run; sent as the "mLoginapi" extra to
	 * BillActivity and PersonalInformationActivity, and skipped while null.
	 */
	private Loginapi mLoginapi;
	private Signinhistory mSigninhistory;
	private List<Signinhistory> mSigninhistorys;
	/**
	 * Date list from the last entry of the latest sign-in history reply; readSigninDays walks it.
	 */
	private List<Datetime_Date> Datetime;
	private Infouser minfouser;
	private DateApplication mApplication;
	private Intent intent;
	// 注册广播
	private BroadcastReceiver recevier = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Kept in a field so showUserForResult can branch on it later. It stays null until the first
			// broadcast, so showUserForResult then falls back to getmLoginapi.
			Result = (String) intent.getSerializableExtra("Result");
			// readSigninDays appends to this list, so it must exist before any history arrives.
			if (signinDays == null) {
				signinDays = new ArrayList<String>();
			}
			// In mode "1" the Result extra picks the record to show, while mode "3" ignores
			// Result.
			UserMode = mApplication.getUserMode();
			if ("1".equals(UserMode)) {
				showUserForResult();
			}else if ("3".equals(UserMode)) {
				showThirdPartyUser();
			} else if ("No_1".equals(Result)) {
				signinDays.clear();
				mApplication.mCache.displayImage(more_user_logo, "",
						R.drawable.touxiangyuan);
				more_user_name.setText("用户名");
				more_user_phone.setText("手机号");
				relativeLayout1_ll_tv.setText("");
				relativeLayout1_ll_tv1.setText("");
			}

		}
	};

	@Override
	protected View loadViewLayout(LayoutInflater inflater,
			ViewGroup container) {
		viewRoot = inflater.inflate(R.layout.activity_more, null);
		// Registered against the hosting activity each time the layout is inflated, and
		// unregistered in onDestroyView.
		BroadcastReceiverAcceptor();
		return viewRoot;
	}

	private void BroadcastReceiverAcceptor() {
		// 注册广播接收者
		IntentFilter filter = new IntentFilter();
		// A sender must use exactly this action string for the card to refresh.
		filter.addAction("com.welveRio.mb_52.fragment.MyFragment");
		getActivity().registerReceiver(recevier, filter);
	}

	private void showLoginapiUser() {
		// An empty stored string skips the whole update, so the card keeps whatever it showed
		// before.
		loginapiJson = new DateApplication(getActivity()).getUserMessage();
		Gson gson = new Gson();
		if (!"".equals(loginapiJson)) {
			mLoginapis = gson.fromJson(loginapiJson,
					new TypeToken<ArrayList<Loginapi>>() {
					}.getType());
			// Starts from a blank Loginapi and keeps the last list element, so a list of three
			// users shows the third; an empty list leaves the blank object in place.
			mLoginapi = new Loginapi();
			if (mLoginapis != null) {
				for (int i = 0; i < mLoginapis.size(); i++) {
					mLoginapi = mLoginapis.get(i);
				}
			}
			if (mLoginapi != null) {
				String img = mLoginapi.getLogo();
				// With no drawable yet the logo is fetched from the network; once one is shown,
				// the image cache is used instead, with 0 as the placeholder argument.
				if (more_user_logo.getDrawable() == null) {
					String img1 = mLoginapi.getLogo();
					LoadImageUtil.loadImageFromNet(img1, more_user_logo);
				} else {
					ImageCache.getInstance(getActivity()).displayImage(
							more_user_logo, img, 0);
				}
				// Concatenating with "" turns numbers into text and a null value into the text
				// "null".
				more_user_name.setText(""
						+ mLoginapi.getName());
				more_user_phone
						.setText("" + mLoginapi.getUser());
				relativeLayout1_ll_tv
						.setText(""
								+ mLoginapi
										.getPoints());
				relativeLayout1_ll_tv1
						.setText(""
								+ mLoginapi
										.getMbpoints());
			}
		}
	}
	private void showThirdPartyUser() {
		// A stored value "name@url" gives the name "name" and the avatar "url"; only these two
		// views change, and the phone and point texts keep their earlier values.
		thirdPartyUser = new DateApplication(getActivity()).getDeSanFang().split(
				"@");
		if (thirdPartyUser != null) {
			if (more_user_logo.getDrawable() == null) {
				String img1 = thirdPartyUser[1];
				LoadImageUtil.loadImageFromNet(img1, more_user_logo);
			} else {
				mApplication.mCache.displayImage(more_user_logo, thirdPartyUser[1], 0);
			}
			more_user_name.setText(thirdPartyUser[0]);
		}
	}
	/**
	 * Same as showLoginapiUser, but for the Infouser list (user type 2), with touxiangyuan as the
	 * cache placeholder.
	 */
	private void showInfouser() {
		infouserJson = new DateApplication(getActivity()).getUserMessage1();
		Gson gson = new Gson();
		if (!"".equals(infouserJson)) {
			minfousers = gson.fromJson(infouserJson,
					new TypeToken<ArrayList<Infouser>>() {
					}.getType());
			minfouser = new Infouser();
			if (minfousers != null) {
				for (int i = 0; i < minfousers.size(); i++) {
					minfouser = minfousers.get(i);
				}
				if (minfouser != null) {
					String img = minfouser.getLogo();
					if (more_user_logo.getDrawable() == null) {
						String img1 = minfouser.getLogo();
						LoadImageUtil.loadImageFromNet(img1, more_user_logo);
					} else {
						ImageCache.getInstance(getActivity()).displayImage(
								more_user_logo, img, R.drawable.touxiangyuan);
					}
					more_user_name.setText(""
							+ minfouser.getNname());
					more_user_phone
							.setText(""
									+ minfouser.getPhone());
					relativeLayout1_ll_tv.setText(""
							+ minfouser.getPoints());
					relativeLayout1_ll_tv1.setText(""
							+ minfouser.getMbpoints());
				}
			}
		}
	}

	@Override
	protected void findViewsById(View view) {
		super.findViewsById(view);
		// Recreated each time the view is built, dropping days collected by an earlier view.
		signinDays = new ArrayList<String>();
		user = ((LinearLayout) viewRoot.findViewById(R.id.more_user));
		more_help = ((LinearLayout) viewRoot.findViewById(R.id.more_help));
		more_message = ((LinearLayout) viewRoot.findViewById(R.id.more_message));
		more_invitation = ((LinearLayout) viewRoot
				.findViewById(R.id.more_invitation));
		more_bill = ((LinearLayout) viewRoot.findViewById(R.id.more_bill));
		more_signin = ((LinearLayout) viewRoot.findViewById(R.id.more_signin));
		more_sport = ((LinearLayout) viewRoot.findViewById(R.id.more_sport));
		more_set = ((RelativeLayout) viewRoot.findViewById(R.id.more_set));
		more_user_name = ((TextView) viewRoot.findViewById(R.id.more_user_name));
		relativeLayout1_ll_tv = ((TextView) viewRoot
				.findViewById(R.id.relativeLayout1_ll_tv));
		relativeLayout1_ll_tv1 = ((TextView) viewRoot
				.findViewById(R.id.relativeLayout1_ll_tv1));

		more_user_phone = ((TextView) viewRoot
				.findViewById(R.id.more_user_phone));
		more_user_logo = ((ImageView) viewRoot
				.findViewById(R.id.more_user_logo));
		btnmessage = ((ImageView) viewRoot.findViewById(R.id.home_top_message));
		home_capture_button = ((ImageView) viewRoot
				.findViewById(R.id.home_capture_button));
		// Must be set before showThirdPartyUser, which reads mApplication.mCache.
		mApplication = new DateApplication(getActivity());
		UserMode = mApplication.getUserMode();
		loginapiJson = mApplication.getUserMessage();
		// Same branches as the receiver, but any other mode resets the placeholders without
		// checking Result, also clears thirdPartyUser, and leaves the two point texts untouched.
		if ("1".equals(UserMode)) {
			showUserForResult();
		}else if ("3".equals(UserMode)) {
			showThirdPartyUser();
		} else {
			signinDays.clear();
			thirdPartyUser = null;
			mApplication.mCache.displayImage(more_user_logo, "",
					R.drawable.touxiangyuan);
			more_user_name.setText("用户名");
			more_user_phone.setText("手机号");
		}

		user.setOnClickListener(this);
		more_help.setOnClickListener(this);
		more_message.setOnClickListener(this);
		more_invitation.setOnClickListener(this);
		more_bill.setOnClickListener(this);
		more_signin.setOnClickListener(this);
		more_sport.setOnClickListener(this);
		more_set.setOnClickListener(this);
		btnmessage.setOnClickListener(this);
		home_capture_button.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
	}

	/**
	 * The broadcast Result wins when it matches one of the listed values; otherwise the stored
	 * getmLoginapi flag picks the type 1 or type 2 record, with type 2 as the fallback.
	 */
	private void showUserForResult() {
		mApplication = new DateApplication(getActivity());
		if ("Yes".equals(Result)) {
			showLoginapiUser();
		} else if ("No_".equals(Result)) {
				showInfouser();
		} else if ("No_1".equals(Result)) {
			mApplication.mCache.displayImage(more_user_logo, "",
					R.drawable.touxiangyuan);
			more_user_name.setText("用户名");
			more_user_phone.setText("手机号");
			relativeLayout1_ll_tv.setText("");
			relativeLayout1_ll_tv1.setText("");
		}else if ("DSF".equals(Result)) {
			// "DSF" shows the third-party card only if the mode now reads "3", and the type 2
			// record otherwise.
			UserMode = mApplication.getUserMode();
			if ("3".equals(UserMode)) {
				showThirdPartyUser();
			}else {
				showInfouser();
			}
		} else if ("No_s".equals(Result)) {
			showInfouser();
		} else if ("1"
				.equals(mApplication.getmLoginapi())) {
			showLoginapiUser();
		} else if ("2"
				.equals(mApplication.getmLoginapi())) {
			showInfouser();
		}else {
			showInfouser();
		}
		// Runs after every branch, including the "No_1" reset, so each mode "1" refresh also
		// requests the sign-in history.
		loadSigninHistory();
	}

	@Override
	public void onClick(View v) {
		// The mode is read from storage on each tap. Mode "1" opens each feature, mode "3" sends
		// the bill, sign-in, sport and invitation items to phone binding without the transition
		// animation, and any other mode opens LoginActivity.
		UserMode = new DateApplication(getActivity()).getUserMode();
		switch (v.getId()) {
		case R.id.home_top_message:
			Intent intentmessage = new Intent(getActivity(),
					HomeMessageActivity.class);
			startActivity(intentmessage);
			break;
		case R.id.home_capture_button:
			startActivity(new Intent(getActivity(), CaptureActivity.class));
			break;
		case R.id.more_user:
			UserMode = new DateApplication(getActivity()).getUserMode();
			if ("1".equals(UserMode) || "3".equals(UserMode)) {
				openPersonalInformation();
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				thisAnim();
			}
			break;
		case R.id.more_message:
			if ("1".equals(UserMode) || "3".equals(UserMode)) {
				startActivity(new Intent(getActivity(),
						HomeMessageActivity.class));
				thisAnim();
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				thisAnim();
			}
			break;
		case R.id.more_bill:
			if ("1".equals(UserMode)) {
				intent = new Intent(getActivity(),
						BillActivity.class);
				// The extra depends on the stored type flag; with any other flag value,
				// BillActivity gets no user extra.
				if ("1".equals(mApplication.getmLoginapi())) {
					if (mLoginapi != null) {
						intent.putExtra("mLoginapi", mLoginapi);
					}
				} else if ("2".equals(mApplication.getmLoginapi())) {
					if (minfouser != null) {
						intent.putExtra("minfouser", minfouser);
					}
				}
				startActivity(intent);
				thisAnim();
			} else if ("3".equals(UserMode)){
				startActivity(new Intent(getActivity(),
						MobilePhoneBindingActivity.class));
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				thisAnim();
			}
			break;
		case R.id.more_signin:
			if ("1".equals(UserMode)) {
				startActivity(new Intent(getActivity(), SigninActivity.class));
				thisAnim();
			} else if ("3".equals(UserMode)){
				startActivity(new Intent(getActivity(),
						MobilePhoneBindingActivity.class));
			}else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				thisAnim();
			}
			break;
		case R.id.more_sport:
			if ("1".equals(UserMode)) {
				startActivity(new Intent(getActivity(),
						HomeSportAvtivity.class));
				thisAnim();
			}else if ("3".equals(UserMode)){
				startActivity(new Intent(getActivity(),
						MobilePhoneBindingActivity.class));
			}else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				thisAnim();
			}
			break;
		case R.id.more_help:
			startActivity(new Intent(getActivity(), AboutActivity.class));
			thisAnim();
			break;
		case R.id.more_invitation:
			if ("1".equals(UserMode)) {
				startActivity(new Intent(getActivity(),
						InvitationActivity.class));
				thisAnim();
			}else if ("3".equals(UserMode)){
				startActivity(new Intent(getActivity(),
						MobilePhoneBindingActivity.class));
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				thisAnim();
			}
			break;
		case R.id.more_set:
			UserMode = new DateApplication(getActivity()).getUserMode();
			if ("1".equals(UserMode) || "3".equals(UserMode)) {
				openPersonalInformation();
				thisAnim();
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				thisAnim();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Uses the UserMode that onClick just read, and attaches no extra in mode "3". In mode "1" the
	 * type 1 record is sent only when the flag is "1"; otherwise the type 2 record is sent if one
	 * was parsed.
	 */
	private void openPersonalInformation() {
		intent = new Intent(getActivity(),
				PersonalInformationActivity.class);
		if ("1".equals(UserMode)) {
			if ("1".equals(mApplication.getmLoginapi())) {
				if (mLoginapi != null) {
					intent.putExtra("mLoginapi", mLoginapi);
				}
			} else if ("2".equals(mApplication.getmLoginapi())) {
				if (minfouser != null) {
					intent.putExtra("minfouser", minfouser);
				}
			}else {
				if (minfouser != null) {
					intent.putExtra("minfouser", minfouser);
				}
			}
		}
		startActivity(intent);
	}

	private void thisAnim() {
		// Must be called right after startActivity so that it replaces the transition of the
		// activity just started.
		getActivity().overridePendingTransition(R.anim.fragment_trans_enter,
				R.anim.fragment_trans_exit);
	}

	/**
	 * Builds the request id from the stored type: type 1 uses the first parsed Loginapi's user id
	 * and type 2 the first Infouser's. Otherwise, while getWXLoginapi() is false, the stored UID
	 * is used, falling back to the first Infouser; when it is true the id stays unset and the
	 * request is still sent.
	 */
	public void loadSigninHistory() {
		mSigninhistory = new Signinhistory();
		if ("1".equals(mApplication.getmLoginapi())) {
			mSigninhistory.setId(JXmLoginapis().get(0).getUserid());
		} else if ("2".equals(mApplication.getmLoginapi())) {
			mSigninhistory.setId(JXminfousers().get(0).getUserId());
		} else if (!mApplication.getWXLoginapi()){
			if (mApplication.getUID() != null) {
				mSigninhistory.setId(mApplication.getUID());
			}else{
				mSigninhistory.setId(JXminfousers().get(0).getUserId());
			}
		}
		GSigninhistory(mSigninhistory);
	}

	/** 解析json数据 用户类型 1 */
	@SuppressLint("NewApi")
	private List<Loginapi> JXmLoginapis() {
		Gson gson = new Gson();
		// An empty loginapiJson returns the previously parsed list unchanged.
		if (!loginapiJson.isEmpty()) {
			mLoginapis = gson.fromJson(loginapiJson,
					new TypeToken<ArrayList<Loginapi>>() {
					}.getType());
		}
		return mLoginapis;
	}

	/** 解析json数据 用户类型 2 */
	@SuppressLint("NewApi")
	private List<Infouser> JXminfousers() {
		// Reloaded from storage first, unlike loginapiJson in JXmLoginapis.
		infouserJson = mApplication.getUserMessage1();
		Gson gson = new Gson();
		if (!infouserJson.isEmpty()) {
			minfousers = gson.fromJson(infouserJson,
					new TypeToken<ArrayList<Infouser>>() {
					}.getType());
		}
		return minfousers;
	}

	/** 获取签到历史信息 */
	@SuppressLint("NewApi")
	private void GSigninhistory(Signinhistory mSigninhistory) {
		ApiUtils mApiUtils = new ApiUtils(getActivity());
		mApiUtils.GSigninhistory(mSigninhistory,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject jsonObject) {
						// The reply object is wrapped in brackets so it parses as a one-element
						// list: {...} becomes [{...}].
						String result = "[" + jsonObject.toString() + "]";
						Gson gson = new Gson();
						if (!result.isEmpty()) {
							mSigninhistorys = gson
									.fromJson(
											result,
											new TypeToken<ArrayList<Signinhistory>>() {
											}.getType());
							if (mSigninhistorys != null) {
								// Keeps the date list of the last element, which with the
								// one-element wrapper is the only one.
								for (int i = 0; i < mSigninhistorys.size(); i++) {
									Datetime = mSigninhistorys.get(i)
											.getDatetime();
								}
								// A missing date list means no sign-ins, so signinDays is left
								// untouched.
								if (Datetime == null) {
									// While SigninActivity.isBtn is 1, an earlier true value is
									// kept.
									if (SigninActivity.isBtn != 1) {
										signedInToday = false;
									}
									return;
								} else {
									readSigninDays();
								}
							}
						}
					}

					// Failures are ignored; signedInToday and signinDays keep their previous values.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
					}
				});
	}

	/**
	 * Each date is formatted by DateApplication.getStrTime and split on ":", and only the second
	 * field is kept, so a formatted value with no ":" adds nothing. Days are appended, so repeated
	 * replies can add the same day again, which the contains() lookup in IsThereare still handles.
	 */
	private void readSigninDays() {
		for (int i = 0; i < Datetime.size(); i++) {
			Rq = DateApplication.getStrTime(Datetime.get(i).getDate()
					.toString());
			String[] in = Rq.split(":");
			for (int j = 0; j < in.length; j++) {
				if (j == 1) {
					signinDays.add(in[1]);
				}
			}
		}
		IsThereare();
	}

	/** 判断集合中是否存在该日期 */
	private void IsThereare() {
		// Pads today to two digits before the lookup: day 7 is searched as "07", and day 21 as
		// "21".
		int monthDay = DateUtil.getCurrentMonthDay();
		if (monthDay < 10) {
			signedInToday = signinDays.contains("0" + monthDay);
		} else {
			signedInToday = signinDays.contains(monthDay + "");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Needed before the view is rebuilt, because loadViewLayout registers the same receiver
		// object again.
		getActivity().unregisterReceiver(recevier);
	}
}
