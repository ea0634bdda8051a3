/*
 * Shows the logged-in user's avatar, name, phone and points above a container that holds one of
 * four tabs. initViews chooses how to read the user from DateApplication's user mode and login
 * type, then opens the tab named by the static DateApplication.actionPage. Fragments are fetched
 * from FragTools.getInstance by tag. display switches tabs, addOtherFragment pushes extra
 * fragments, and onBackPressed pops them until a BaseFragment is on top, then finishes.
 * currentFragList is a stack whose index 0 is the visible fragment.
 */
package com.welveRio.mb_52.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.base.BaseActivity;
import com.welveRio.mb_52.base.BaseFragment;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.bean.Infouser;
import com.welveRio.mb_52.bean.Loginapi;
import com.welveRio.mb_52.utils.FragTools;
import com.welveRio.mb_52.view.LoadImageUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeActionActivity extends BaseActivity implements View.OnClickListener {

	private FragmentManager manager = getSupportFragmentManager();
	/**
	 * Null until the first display call; index 0 is the fragment on screen, later entries are
	 * hidden ones beneath it.
	 */
	private List<Fragment> currentFragList;
	private TextView back;
	private RadioButton rb_mengbi;
	private RadioButton rb_exchange;
	private RadioButton rb_liuliang;
	private RadioButton rb_present;

	/**
	 * Pieces of the stored third-party login string split at '@': element 0 is the name, element 1
	 * the avatar source.
	 */
	public static String[] thirdPartyUser;
	private String loginapiJson;
	private String infouserJson;
	private String UserMode;
	private ImageView action_user_img;// 头像
	private TextView action_user_name;
	private TextView action_user_phone;
	private TextView aha_meng;

	private Infouser minfouser;
	private List<Infouser> minfousers;

	private DateApplication mApplication;

	private List<Loginapi> mLoginapis;
	private Loginapi mLoginapi;

	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.activity_home_action);
	}

	@Override
	protected void initViews() {
		super.initViews();
		back = (TextView) findViewById(R.id.btn_action_back);
		rb_mengbi = (RadioButton) findViewById(R.id.action_buy_mengbi);
		rb_exchange = (RadioButton) findViewById(R.id.action_exchange);
		rb_liuliang = (RadioButton) findViewById(R.id.action_buy_liuliang);
		rb_present = (RadioButton) findViewById(R.id.action_present);

		action_user_img = (ImageView) findViewById(R.id.action_user_img);
		action_user_name = (TextView) findViewById(R.id.action_user_name);
		action_user_phone = (TextView) findViewById(R.id.action_user_phone);
		aha_meng = (TextView) findViewById(R.id.aha_meng);

		mApplication = new DateApplication(HomeActionActivity.this);
		UserMode = mApplication.getUserMode();
		// Mode "3" shows the third-party user; "1" and any other value show the regular user.
		if ("1".equals(UserMode)) {
			showUser();
		}
		else if ("3".equals(UserMode)) {
			showThirdPartyUser();
		} else {
			showUser();
		}

		// A value outside 0 to 3 shows no fragment and leaves currentFragList null.
		switch (DateApplication.actionPage) {
		case 0:
			display(FragTools.getInstance(manager, "maimengbi"), "maimengbi");
			// The tab being opened uses the drawable with the trailing underscore; the other three
			// use their plain drawables.
			rb_mengbi.setBackgroundResource(R.drawable.action_buy_mengbi_);
			rb_exchange.setBackgroundResource(R.drawable.action_exchange);
			rb_liuliang.setBackgroundResource(R.drawable.action_buy_liuliang);
			rb_present.setBackgroundResource(R.drawable.action_present);
			break;
		case 1:
			display(FragTools.getInstance(manager, "duiliuliang"), "duiliuliang");
			rb_mengbi.setBackgroundResource(R.drawable.action_buy_mengbi);
			rb_exchange.setBackgroundResource(R.drawable.action_exchange_);
			rb_liuliang.setBackgroundResource(R.drawable.action_buy_liuliang);
			rb_present.setBackgroundResource(R.drawable.action_present);
			break;

		case 2:
			display(FragTools.getInstance(manager, "mailiuliang"), "mailiuliang");
			rb_mengbi.setBackgroundResource(R.drawable.action_buy_mengbi);
			rb_exchange.setBackgroundResource(R.drawable.action_exchange);
			rb_liuliang.setBackgroundResource(R.drawable.action_buy_liuliang_);
			rb_present.setBackgroundResource(R.drawable.action_present);
			break;

		case 3:
			display(FragTools.getInstance(manager, "zengmengbi"), "zengmengbi");
			rb_mengbi.setBackgroundResource(R.drawable.action_buy_mengbi);
			rb_exchange.setBackgroundResource(R.drawable.action_exchange);
			rb_liuliang.setBackgroundResource(R.drawable.action_buy_liuliang);
			rb_present.setBackgroundResource(R.drawable.action_present_);
			break;
		default:
			break;
		}

	}

	@Override
	protected void addListener() {
		super.addListener();
		back.setOnClickListener(this);
		rb_mengbi.setOnClickListener(this);
		rb_exchange.setOnClickListener(this);
		rb_liuliang.setOnClickListener(this);
		rb_present.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		// A BaseFragment on top counts as a root tab, so back leaves the screen; anything else was
		// pushed by addOtherFragment and is popped.
		Fragment fragment = currentFragList.get(0);
		if (fragment instanceof BaseFragment) {// 如果是根Fragment就退出这个流程
			finish();
		} else {
			removeother(fragment);
		}
	}

	/**
	 * Removes the top fragment, shows the one beneath it, then drops index 0; the list needs at
	 * least two entries.
	 */
	public void removeother(Fragment fragment) {
		FragTools.removeFragmet(manager, fragment);
		FragTools.showFragment(manager, currentFragList.get(1));
		currentFragList.remove(0);
	}

	// 显示一个Fragment
	private void display(BaseFragment displayFrag, String tag) {
		// The first call adds without animation and creates the list. Later calls do nothing if
		// the fragment is already on top; otherwise they show it if added, or add it with
		// animation, and hide the old top.
		if (displayFrag != null) {
			if (currentFragList == null) {
				FragTools.addFragmet(manager, displayFrag, R.id.action_fragment, tag);
				// 根据FragList是否为空判断是否有Fragment
				currentFragList = new ArrayList<Fragment>();
				currentFragList.add(displayFrag);
			} else {
				// 表示当前已经有Frag显示
				if (currentFragList.get(0) != displayFrag) {// 当点击的item所对应的fragment不是当前显示的fragment的时候执行
					if (displayFrag.isAdded()) {
						FragTools.showFragment(manager, displayFrag); // 如果这个fragment已经添加过了,直接显示
					} else {
						FragTools.addFragmetWithAnim(manager, displayFrag, R.id.action_fragment, tag);
					}
					FragTools.hideFragment(manager, currentFragList.get(0));
					// Clearing also forgets any fragments pushed by addOtherFragment beneath the
					// old top.
					currentFragList.clear();
					currentFragList.add(displayFrag);
				}
			}
		}
	}

	/**
	 * Adds without a tag, hides the current top and pushes the new fragment at index 0; display
	 * must have run first so the list exists.
	 */
	public void addOtherFragment(Fragment displayFrag) {
		if (displayFrag != null) {
			FragTools.addFragmetWithAnim(manager, displayFrag, R.id.action_fragment);
			FragTools.hideFragment(manager, currentFragList.get(0));
			currentFragList.add(0, displayFrag);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_action_back) {
			finish();
			// 购买梦币
		} else if (v.getId() == R.id.action_buy_mengbi) {
			display(FragTools.getInstance(manager, "maimengbi"), "maimengbi");
			rb_mengbi.setBackgroundResource(R.drawable.action_buy_mengbi);
			rb_exchange.setBackgroundResource(R.drawable.action_exchange);
			rb_liuliang.setBackgroundResource(R.drawable.action_buy_liuliang);
			rb_present.setBackgroundResource(R.drawable.action_present);
			rb_mengbi.setBackgroundResource(R.drawable.tab_buy_mengbi);
			// 兑换流量
		} else if (v.getId() == R.id.action_exchange) {
			display(FragTools.getInstance(manager, "duiliuliang"), "duiliuliang");
			rb_mengbi.setBackgroundResource(R.drawable.action_buy_mengbi);
			rb_exchange.setBackgroundResource(R.drawable.action_exchange);
			rb_liuliang.setBackgroundResource(R.drawable.action_buy_liuliang);
			rb_present.setBackgroundResource(R.drawable.action_present);
			rb_exchange.setBackgroundResource(R.drawable.tab_exchange);
			// 买流量
		} else if (v.getId() == R.id.action_buy_liuliang) {
			display(FragTools.getInstance(manager, "mailiuliang"), "mailiuliang");
			rb_mengbi.setBackgroundResource(R.drawable.action_buy_mengbi);
			rb_exchange.setBackgroundResource(R.drawable.action_exchange);
			rb_liuliang.setBackgroundResource(R.drawable.action_buy_liuliang);
			rb_present.setBackgroundResource(R.drawable.action_present);
			rb_liuliang.setBackgroundResource(R.drawable.tab_buy_liuliang);
			// 赠送梦币
		} else if (v.getId() == R.id.action_present) {
			display(FragTools.getInstance(manager, "zengmengbi"), "zengmengbi");
			rb_mengbi.setBackgroundResource(R.drawable.action_buy_mengbi);
			rb_exchange.setBackgroundResource(R.drawable.action_exchange);
			rb_liuliang.setBackgroundResource(R.drawable.action_buy_liuliang);
			rb_present.setBackgroundResource(R.drawable.action_present);
			rb_present.setBackgroundResource(R.drawable.tab_present);
		}
	}

	/**
	 * 获取登陆信息并显示
	 */
	private void showUser() {
		// Login type "1" reads the Loginapi JSON; "2" and any other value read the Infouser JSON.
		if ("1".equals(mApplication.getmLoginapi())) {
			showLoginapiUser();
		} else if ("2".equals(mApplication.getmLoginapi())) {
			showInfouser();
		} else {
			showInfouser();
		}
	}

	private void showLoginapiUser() {

		loginapiJson = new DateApplication(this).getUserMessage();
		
		Gson gson = new Gson();

		if (!"".equals(loginapiJson)) {

			// The stored string is parsed as a JSON array of Loginapi objects.
			mLoginapis = gson.fromJson(loginapiJson, new TypeToken<ArrayList<Loginapi>>() {
			}.getType());

			mLoginapi = new Loginapi();
			if (mLoginapis != null) {
				// The loop leaves the last element; an empty list keeps the blank Loginapi made
				// above.
				for (int i = 0; i < mLoginapis.size(); i++) {
					mLoginapi = mLoginapis.get(i);
				}
			}
			aha_meng = (TextView) findViewById(R.id.aha_meng);
			if (mLoginapi != null) {

				String img = mLoginapi.getLogo();
				Log.i("TAG", "Uri1=" + img);
				LoadImageUtil.loadImageFromNet(img, action_user_img);
				// Appending "" turns a null value into the text null instead of passing null.
				action_user_name.setText(mLoginapi.getName() + "");
				action_user_phone.setText(mLoginapi.getUser() + "");
				aha_meng.setText(mLoginapi.getPoints() + "");
			}
		}
	}

	private void showInfouser() {

		infouserJson = new DateApplication(this).getUserMessage1();
		
		Log.i("TAG", "infouserJson=ba" + infouserJson);
		
		Gson gson = new Gson();

		if (!"".equals(infouserJson)) {

			// Same pattern as showLoginapiUser, but over a JSON array of Infouser objects.
			minfousers = gson.fromJson(infouserJson, new TypeToken<ArrayList<Infouser>>() {
			}.getType());

			minfouser = new Infouser();
			if (minfousers != null) {

				for (int i = 0; i < minfousers.size(); i++) {
					// The last element wins; an empty list leaves the blank Infouser created
					// above.
					minfouser = minfousers.get(i);
				}
				if (minfouser != null) {
					String img = minfouser.getLogo();
					// The avatar goes through the application's image cache rather than
					// LoadImageUtil.
					mApplication.mCache.displayImage(action_user_img, img + "", 0);
					action_user_name.setText(minfouser.getNname() + "");
					action_user_phone.setText(minfouser.getPhone() + "");
					aha_meng.setText(minfouser.getPoints() + "");
				}
			}
		}
	}

	// 第三方登陆
	private void showThirdPartyUser() {

		// Example: "Ann@pic" gives name Ann and avatar source pic; the stored string must contain
		// '@', since element 1 is read below.
		thirdPartyUser = new DateApplication(HomeActionActivity.this).getDeSanFang().split("@");
		if (thirdPartyUser != null) {
			mApplication.mCache.displayImage(action_user_img, thirdPartyUser[1] + "", 0);
			action_user_name.setText(thirdPartyUser[0] + "");
		}
	}

}
