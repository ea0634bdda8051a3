/*
 * Builds the home screen. It inflates the layout, starts three background downloads for the banner
 * carousel, the activity grid and the game grid, and, for a user whose mode is "1", requests the
 * seven-day sign-in history and the pending PK count. Banner URLs become pager pages that a
 * self-reposting Runnable advances every 2500 ms. Feature tiles route by UserMode. A receiver
 * registered in findViewsById and unregistered in onDestroyView lets other screens trigger the
 * sign-in or PK refresh. Sign-in results are written to static fields of MyFragment.
 */
package com.welveRio.mb_52.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welveRio.mb_52.HomeActivity;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.activity.GainInfoActivity;
import com.welveRio.mb_52.activity.HomeActionActivity;
import com.welveRio.mb_52.activity.HomeMessageActivity;
import com.welveRio.mb_52.activity.HomeSportAvtivity;
import com.welveRio.mb_52.activity.LoginActivity;
import com.welveRio.mb_52.activity.MobilePhoneBindingActivity;
import com.welveRio.mb_52.activity.PlayInfoActivity;
import com.welveRio.mb_52.activity.SigninActivity;
import com.welveRio.mb_52.adapter.HomeGameAdapter;
import com.welveRio.mb_52.adapter.HomeHuodongAdapter;
import com.welveRio.mb_52.base.BaseFragment;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.bean.BannerBean;
import com.welveRio.mb_52.bean.BannerListBean;
import com.welveRio.mb_52.bean.DateUtil;
import com.welveRio.mb_52.bean.Datetime_Date;
import com.welveRio.mb_52.bean.GameBean;
import com.welveRio.mb_52.bean.GameListBean;
import com.welveRio.mb_52.bean.Infouser;
import com.welveRio.mb_52.bean.Loginapi;
import com.welveRio.mb_52.bean.MakeTrafficBean;
import com.welveRio.mb_52.bean.MakeTrafficListBean;
import com.welveRio.mb_52.bean.Pklist;
import com.welveRio.mb_52.bean.Signinhistory;
import com.welveRio.mb_52.bean.Waitacceptk;
import com.welveRio.mb_52.httpTools.ApiUtils;
import com.welveRio.mb_52.httpclient.AsyncHttpResponseHandler;
import com.welveRio.mb_52.httpclient.Http;
import com.welveRio.mb_52.view.ImageCache;
import com.welveRio.mb_52.view.CustomProgressDialog;
import com.zbar.lib.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 首页
 * 
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Shown in loadViewLayout and dismissed in onPostExecute of both TaskHuodong and TaskGame, so
	 * it closes when the first of those two finishes.
	 */
	private CustomProgressDialog customProgressDialog;

	/**
	 * Carousel pages, one inflated view per banner URL, filled by initAllItems; the pager adapter,
	 * the page listener and the auto-scroll Runnable all index into it.
	 */
	private ArrayList<View> items;
	/**
	 * Index of the page the auto-scroll Runnable last showed; it wraps back to 0 after the last
	 * page and follows manual swipes through onPageSelected.
	 */
	private int mCurrentItem = 0;
	/**
	 * Page count set by initAllItems; while it is 0 the auto-scroll Runnable only reposts itself
	 * without changing the page.
	 */
	private int mItem;
	/**
	 * True until the first auto-scroll tick, which shows page 0 instead of advancing.
	 */
	private boolean isFrist = true;
	/**
	 * Auto-scroll task built in showBanners; because it reposts itself on the pager, onDestroyView
	 * must remove it to stop the cycle.
	 */
	private Runnable mPagerAction;
	private GridView grid_hd;
	private GridView grid_game;
	private ViewPager pager;
	private TextView gamebtn;
	private TextView huodongbtn;
	private LinearLayout Buyofcurrency;
	private LinearLayout Againsttheflow;
	private LinearLayout Buytraffic;
	private LinearLayout Givetraffic;
	private LinearLayout sport;
	private LinearLayout qiandao;
	private ImageCache imgjiazai;
	private TextView qiandao1, txtbushu;
	private ImageView btnmessage;
	private ImageView home_capture_button;
	/* 当前用户是哪种登录 */
	private String UserMode;
	private String loginapiJson;
	private String infouserJson;
	/**
	 * Last value of the "Result" extra seen by the broadcast receiver.
	 */
	private String Result;

	/**
	 * 待处理PK消息请求：key 用户ID
	 */
	private Waitacceptk mWaitacceptk;

	/**
	 * 服务器返回的待处理PK列表
	 */
	private ArrayList<Pklist> mPklists;
	/**
	 * Parsed PK response; it is a one-element list because the response object is wrapped in
	 * brackets before parsing.
	 */
	private List<Waitacceptk> mWaitacceptks;
	/**
	 * Badge over the message icon showing how many PK entries are pending.
	 */
	private TextView message_category_unread_count;

	/**
	 * 签到历史记录实体类：key 用户ID
	 */
	private List<Signinhistory> mSigninhistorys;
	/**
	 * Request object whose id selects the user for GSigninhistory; rebuilt on each sign-in load.
	 */
	private Signinhistory mSigninhistory;

	/**
	 * 签到日期列表
	 */
	private List<Datetime_Date> Datetime;
	/**
	 * Formatted date of the sign-in entry currently processed in readSigninDays.
	 */
	private String Rq;
	/**
	 * 手机号登录实体对象
	 */
	private List<Loginapi> mLoginapis;

	/**
	 * 用户信息实体对象
	 */
	private List<Infouser> minfousers;
	/**
	 * Created in loadViewLayout; findViewsById and the click handlers read the user mode, UID and
	 * stored login JSON through it, so it must exist before findViewsById runs.
	 */
	private DateApplication mApplication;
	private ScrollView home_abScroll; // 首页滚动容器

	private List<BannerBean> list_banner; // 轮播Banner集合
	private List<MakeTrafficBean> huodong_list; // 获取流量活动集合
	private List<GameBean> game_list; // 换取流量集合
	/**
	 * Root view inflated in loadViewLayout; findViewsById looks up every widget from this field
	 * rather than from its own parameter.
	 */
	private View viewRoot;
	/**
	 * Adapters are created only when their grid's download parses, so they stay null until then.
	 */
	private HomeHuodongAdapter adapter_hd;
	private HomeGameAdapter adapter_game;

	// 轮播banner的url地址
	private List<String> bannerUrls;

	/**
	 * 首页登录广播
	 */
	private BroadcastReceiver recevier = new BroadcastReceiver() {

		// Dispatches on the "Result" extra: "Not_1" reloads the sign-in history unconditionally,
		// "HongDian" refreshes the PK badge for the stored UID, and "QD" reloads it only when
		// UserMode is "1". UserMode here is the field's last value, not re-read, and any other
		// value does nothing.
		@Override
		public void onReceive(Context context, Intent intent) {
			Result = (String) intent.getSerializableExtra("Result");
			if ("Not_1".equals(Result)) {
				// 7天签到记录
				loadSigninHistory();

			} else if ("HongDian".equals(Result)) {
				/** 待处理PK消息红点 */
				mWaitacceptk = new Waitacceptk();
				mWaitacceptk.setPid(mApplication.getUID());
				PWaitacceptk(mWaitacceptk);
			} else if ("QD".equals(Result)) {
				if ("1".equals(UserMode)) {
					// 7天签到记录
					loadSigninHistory();
				}
			}
		}
	};

	/**
	 * The collections are created before the three tasks start because their onPostExecute methods
	 * fill or replace them.
	 */
	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		viewRoot = inflater
				.inflate(R.layout.activity_home, container, false);
		customProgressDialog = new CustomProgressDialog(getActivity(), "努力加载中...",
				R.anim.frame_meituan);
		customProgressDialog.show();

		/* 图片加载缓存 */
		imgjiazai = ImageCache.getInstance(getActivity());

		/* 轮播图详细容器 */
		list_banner = new ArrayList<BannerBean>();
		/* 获取流量活动详情容器 */
		huodong_list = new ArrayList<MakeTrafficBean>();
		/* 换取流量详情容器 */
		game_list = new ArrayList<GameBean>();
		/* 遍历图片容器 */
		bannerUrls = new ArrayList<String>();

		/** 轮播图请求地址 */
		new TaskBanner().execute("http://app.service.example:8086/open.php/Home/Pagejson/viewfocuspic/");
		/** 获取流量活动请求地址 */
		new TaskHuodong().execute("http://app.service.example:8086/open.php/Home/Actjson/actlist/?act_type=hot");

		// 兑换流量请求地址
		new TaskGame().execute("http://app.service.example:8086/open.php/Home/Gamejson/game/?leixing=2");
		// findViewsById reads the user mode and stored login data through this object, so it has
		// to be set before that method runs.
		mApplication = new DateApplication(getActivity());
		UserMode = mApplication.getUserMode();
		return viewRoot;
	}

	/**
	 * 7天签到记录广播启动广播启动器
	 */
	private void BroadcastReceiverAcceptor() {
		// Receives only broadcasts carrying this exact action string; the sender puts its request
		// in the "Result" extra.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welveRio.mb_52.fragment.HomeFragment");
		// Registered on the hosting activity, which is why onDestroyView unregisters it on the
		// same activity.
		getActivity().registerReceiver(recevier, filter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 视图销毁时注销广播,停止轮播
		getActivity().unregisterReceiver(recevier);
		// Removing the pending Runnable ends the self-reposting carousel loop that would otherwise
		// keep running against this pager.
		pager.removeCallbacks(mPagerAction);
	}

	/**
	 * Registers the receiver first, then for mode "1" starts the sign-in and PK requests. Those
	 * requests are started before qiandao1 and message_category_unread_count are assigned further
	 * down, and their callbacks write to those fields.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void findViewsById(View view) {

		/** 启动广播启动器 */
		BroadcastReceiverAcceptor();

		/** 普通登录 */
		UserMode = mApplication.getUserMode();
		loginapiJson = mApplication.getUserMessage();
		infouserJson = mApplication.getUserMessage1();

		if ("1".equals(UserMode)) {

			/** 7天签到记录 */
			loadSigninHistory();

			/** 待处理PK消息红点 */
			mWaitacceptk = new Waitacceptk();
			mWaitacceptk.setPid(mApplication.getUID());
			PWaitacceptk(mWaitacceptk);
		}

		/** 1.先把标签都找到，进入首页时滚动到顶部 */
		home_abScroll = (ScrollView) viewRoot.findViewById(R.id.home_abScroll);
		home_abScroll.smoothScrollTo(0, 0);
		pager = (ViewPager) viewRoot.findViewById(R.id.tuijian_pager);
		// smoothScrollTo above runs before layout; posting scrollTo on the pager repeats the jump
		// to the top once the queued layout pass has sized the content.
		pager.post(new Runnable() {

			@Override
			public void run() {
				home_abScroll.scrollTo(0, 0);
			}
		});
		grid_hd = (GridView) viewRoot.findViewById(R.id.home_grid_huodong);
		grid_game = (GridView) viewRoot.findViewById(R.id.home_grid_game);

		/** 轮播图页面容器 */
		items = new ArrayList<View>();
		Buyofcurrency = (LinearLayout) viewRoot
				.findViewById(R.id.home_buy_mengbi);
		Buyofcurrency.setOnClickListener(this);
		Againsttheflow = (LinearLayout) viewRoot.findViewById(R.id.home_exchange);
		Againsttheflow.setOnClickListener(this);
		Buytraffic = (LinearLayout) viewRoot.findViewById(R.id.home_buy_liuliang);
		Buytraffic.setOnClickListener(this);
		Givetraffic = (LinearLayout) viewRoot
				.findViewById(R.id.home_present_mengbi);
		Givetraffic.setOnClickListener(this);
		sport = (LinearLayout) viewRoot.findViewById(R.id.home_sport);
		sport.setOnClickListener(this);
		qiandao = (LinearLayout) viewRoot.findViewById(R.id.home_signin);
		qiandao.setOnClickListener(this);
		btnmessage = (ImageView) viewRoot.findViewById(R.id.home_top_message);
		home_capture_button = (ImageView) viewRoot
				.findViewById(R.id.home_capture_button);
		btnmessage.setOnClickListener(this);
		home_capture_button.setOnClickListener(this);
		huodongbtn = (TextView) viewRoot.findViewById(R.id.huodongmore);
		huodongbtn.setOnClickListener(this);
		gamebtn = (TextView) viewRoot.findViewById(R.id.gamemore);
		gamebtn.setOnClickListener(this);
		message_category_unread_count = (TextView) viewRoot
				.findViewById(R.id.message_category_unread_count);
		qiandao1 = (TextView) viewRoot.findViewById(R.id.qiandao);
		txtbushu = (TextView) viewRoot.findViewById(R.id.zoudebushu);
		// Step count saved under "bubaonum" in the "test" preferences; the label shows empty text
		// when nothing has been stored.
		SharedPreferences sp=getActivity().getSharedPreferences("test",Context.MODE_PRIVATE);
        String bubaonum = sp.getString("bubaonum", "");
		txtbushu.setText(bubaonum);
		/** 获取流量活动gridview点击事件 */
		grid_hd.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				adapter_hd.getItem(arg2);
				Intent intent = new Intent(getActivity(), GainInfoActivity.class);

				Bundle bundle = new Bundle();
				// The tapped position indexes huodong_list, the same list the adapter was built
				// from in TaskHuodong, so the bean matches the tapped cell; it travels under
				// "composite" inside the "intent" bundle.
				bundle.putSerializable("composite", huodong_list.get(arg2));
				intent.putExtra("intent", bundle);
				startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.fragment_trans_enter,
						R.anim.fragment_trans_exit);
			}
		});
		/** 兑换流量gridview点击事件 */
		grid_game.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				adapter_game.getItem(arg2);
				Intent intent = new Intent(getActivity(), PlayInfoActivity.class);

				Bundle bundle = new Bundle();
				// Same pattern for games: the bean from game_list goes under "pllayinfo" inside
				// the "intentplayinfo" bundle.
				bundle.putSerializable("pllayinfo", game_list.get(arg2));
				intent.putExtra("intentplayinfo", bundle);
				startActivity(intent);
				getActivity().overridePendingTransition(
						R.anim.fragment_trans_enter,
						R.anim.fragment_trans_exit);
			}
		});
	}

	/**
	 * 轮播图
	 * 
	 * @param urls
	 */
	private void showBanners(final List<String> urls) {
		pager.setAdapter(new PagerAdapter() {
			public Object instantiateItem(View container, int position) {
				// getCount returns urls.size(), which equals items.size() once initAllItems
				// has run. So the modulo leaves every valid position unchanged. For example, with
				// 3 items, position 2 maps to 2.
				View layout = items.get(position % items.size());
				// Pages are added to the pager itself rather than to container, and destroyItem
				// removes them the same way.
				pager.addView(layout);
				return layout;
			}

			public void destroyItem(View container, int position, Object object) {
				View layout = items.get(position % items.size());
				pager.removeView(layout);
			}

			public boolean isViewFromObject(View arg0, Object arg1) {
				// Each page is keyed by its own view, since instantiateItem returns the layout as
				// the key object.
				return arg0 == arg1;
			}

			public int getCount() {
				return urls.size();
			}

		});
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int arg0) {
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@SuppressLint("ShowToast")
			public void onPageSelected(int arg0) {
				// Keeping mCurrentItem in step with manual swipes lets the next auto-scroll tick
				// continue from the page the user chose.
				mCurrentItem = arg0 % items.size();
				pager.setCurrentItem(mCurrentItem);
				items.get(arg0)
						.findViewById(R.id.tuijian_header_img)
						.setOnClickListener(
								new android.view.View.OnClickListener() {
									public void onClick(View v) {

									}
								});
			}
		});
		// Pager动作
		mPagerAction = new Runnable() {
			public void run() {
				// With 3 pages, ticks show 0, 1, 2, 0, 1: the first tick sets 0 and clears
				// isFrist, later ticks add one and wrap after index items.size() - 1.
				if (mItem != 0) {
					if (isFrist) {
						mCurrentItem = 0;
						isFrist = !isFrist;
					} else {
						if (mCurrentItem == items.size() - 1) {
							mCurrentItem = 0;
						} else {
							mCurrentItem += 1;
						}
					}
					pager.setCurrentItem(mCurrentItem);
				}
				// Reposts itself even when no page changed, so the loop runs until onDestroyView
				// removes it.
				pager.postDelayed(mPagerAction, 2500);
			}
		};
		// First tick after 100 ms, then 2500 ms between ticks.
		pager.postDelayed(mPagerAction, 100);
	}

	/** 轮播图初始化 */
	private void initAllItems() {
		// Builds pages in URL order, so page i shows bannerUrls.get(i); mItem then holds the count
		// the auto-scroll checks.
		for (int i = 0; i < bannerUrls.size(); i++) {
			items.add(initPagerItem(bannerUrls.get(i).toString()));
		}
		mItem = items.size();
	}

	/** 轮播图初始化的内容 */
	private View initPagerItem(String url) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated with a null parent, so the XML root's layout parameters are not applied; the
		// pager adapter attaches the view later.
		View layout1 = inflater.inflate(R.layout.tuijian_header, null);
		Log.i("Tag", "resID=" + url);
		ImageView imageView1 = (ImageView) layout1
				.findViewById(R.id.tuijian_header_img);
		imgjiazai.displayImage(imageView1, url, 0);
		return layout1;
	}

	@Override
	public void onClick(View v) {

		// The cast runs on every click, so this fragment must be hosted by HomeActivity, though
		// only the two "more" cases use the result.
		HomeActivity homeActivity = (HomeActivity) getActivity();

		switch (v.getId()) {

		/** 首页消息 */
		case R.id.home_top_message:
			Intent intentmessage = new Intent(getActivity(),
					HomeMessageActivity.class);
			startActivity(intentmessage);
			break;
 
			/** 首页扫描 */
		case R.id.home_capture_button:
			Intent intenaCapture = new Intent(getActivity(),
					CaptureActivity.class);
			startActivity(intenaCapture);
			break;
		
			
			/** 购买萌币 */
		case R.id.home_buy_mengbi:

			// UserMode is re-read on each click, so a login or binding done in another screen
			// takes effect here. "1" opens the feature, "3" opens phone binding, and any other
			// value, including null, opens login; the next three tiles follow the same rule.
			UserMode = mApplication.getUserMode();
			if ("1".equals(UserMode)) {
				Intent intent = new Intent(getActivity(), HomeActionActivity.class);

				startActivity(intent);
				// DateApplication.actionPage records which of the four entries opened HomeActionActivity: 0
				// buy mengbi, 1 exchange, 2 buy traffic, 3 present mengbi.
				DateApplication.actionPage = 0;
			} else if ("3".equals(UserMode)) {
				Intent mIntent = new Intent(getActivity(),
						MobilePhoneBindingActivity.class);
				startActivity(mIntent);
			} else {
				Intent intent2 = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent2);
			}

			break;

			/** 换取流量 */
		case R.id.home_exchange:
			UserMode = mApplication.getUserMode();
			if ("1".equals(UserMode)) {
				Intent intent = new Intent(getActivity(), HomeActionActivity.class);

				startActivity(intent);
				DateApplication.actionPage = 1;
			} else if ("3".equals(UserMode)) {
				Intent mIntent = new Intent(getActivity(),
						MobilePhoneBindingActivity.class);
				startActivity(mIntent);
			} else {
				Intent intent2 = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent2);
			}
			break;

			/** 购买流量 */
		case R.id.home_buy_liuliang:
			UserMode = mApplication.getUserMode();
			if ("1".equals(UserMode)) {
				Intent intent = new Intent(getActivity(), HomeActionActivity.class);

				startActivity(intent);
				DateApplication.actionPage = 2;
			} else if ("3".equals(UserMode)) {
				Intent mIntent = new Intent(getActivity(),
						MobilePhoneBindingActivity.class);
				startActivity(mIntent);
			} else {
				Intent intent2 = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent2);
			}
			break;

			/** 赠送萌币 */
		case R.id.home_present_mengbi:
			UserMode = mApplication.getUserMode();
			if ("1".equals(UserMode)) {
				Intent intent = new Intent(getActivity(), HomeActionActivity.class);

				startActivity(intent);
				DateApplication.actionPage = 3;
			} else if ("3".equals(UserMode)) {
				Intent mIntent = new Intent(getActivity(),
						MobilePhoneBindingActivity.class);
				startActivity(mIntent);
			} else {
				Intent intent2 = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent2);
			}
			break;
		
			/*社区运动 */
		case R.id.home_sport:
			// Same three-way routing, opening the community sport screen for mode "1".
			UserMode = mApplication.getUserMode();
			if ("1".equals(UserMode)) {
				Intent intentsport = new Intent(getActivity(), HomeSportAvtivity.class);

				startActivity(intentsport);
			} else if ("3".equals(UserMode)) {
				Intent mIntent = new Intent(getActivity(),
						MobilePhoneBindingActivity.class);
				startActivity(mIntent);
			} else {
				Intent intent2 = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent2);
			}
			break;
		/*活动签到 */
		case R.id.home_signin:
			UserMode = mApplication.getUserMode();
			if ("1".equals(UserMode)) {
				/** 7天签到记录 */
				loadSigninHistory();
				Intent intentS = new Intent(getActivity(), SigninActivity.class);

				startActivity(intentS);
			} else if ("3".equals(UserMode)) {
				Intent mIntent = new Intent(getActivity(),
						MobilePhoneBindingActivity.class);
				startActivity(mIntent);
			} else {
				Intent intent2 = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent2);
			}
			break;
			
			
			/** 点击首页热门活动更多 */
		case R.id.huodongmore:
			// These two tiles select their tab in HomeActivity and need no login check.
			homeActivity.findViewById(R.id.rb_lun).performClick();
			break;
			
			/** 点击首页玩游戏换流量更多 */
		case R.id.gamemore:
			homeActivity.findViewById(R.id.rb_message).performClick();
			break;

		default:
			break;
		}

	}

	/**
	 * 7天签到记录（第三方用户优先用存储的UID）
	 */
	public void loadSigninHistoryPreferringUid() {

		// Picks the user id by getmLoginapi(): "1" takes the first parsed phone-login entry; "2"
		// while getWXLoginapi() is false takes the stored UID, falling back to the first parsed
		// user-info entry when the UID is null. In every other case the id stays unset and the
		// request is still sent.
		mSigninhistory = new Signinhistory();

		if ("1".equals(mApplication.getmLoginapi())) {
			mSigninhistory.setId(JXmLoginapis().get(0).getUserid());
		} else if ("2".equals(mApplication.getmLoginapi())
				&& !mApplication.getWXLoginapi()) {
			
			if(mApplication.getUID()!=null){
				mSigninhistory.setId(mApplication.getUID());	
		
			}else{
				mSigninhistory.setId(JXminfousers().get(0).getUserId());
			}
			
		}
		GSigninhistory(mSigninhistory);
	}

	/**
	 * 7天签到记录
	 * */
	public void loadSigninHistory() {

		// Unlike loadSigninHistoryPreferringUid, type "2" always uses the first parsed user-info
		// id, and the UID lookup applies to any other type while getWXLoginapi() is false;
		// otherwise no id is set.
		mSigninhistory = new Signinhistory();

		if ("1".equals(mApplication.getmLoginapi())) {
			// get(0) needs the stored login JSON to parse into a non-empty list.
			mSigninhistory.setId(JXmLoginapis().get(0).getUserid());
		} else if ("2".equals(mApplication.getmLoginapi())) {
			mSigninhistory.setId(JXminfousers().get(0).getUserId());
		} else if (!mApplication.getWXLoginapi()) {
			if(mApplication.getUID()!=null){
				mSigninhistory.setId(mApplication.getUID());	
		
			}else{
				mSigninhistory.setId(JXminfousers().get(0).getUserId());
			}
		}
		GSigninhistory(mSigninhistory);
	}

	/**
	 * 解析普通登录返回数据
	 */
	@SuppressLint("NewApi")
	private List<Loginapi> JXmLoginapis() {
		// Re-reads the stored JSON on each call; when it is empty the previous parse result,
		// initially null, is returned unchanged.
		loginapiJson = mApplication.getUserMessage();
		Gson gson = new Gson();
		if (!loginapiJson.isEmpty()) {
			mLoginapis = gson.fromJson(loginapiJson,
					new TypeToken<ArrayList<Loginapi>>() {
					}.getType());
		}
		return mLoginapis;
	}

	/**
	 * 解析用户信息数据
	 */
	@SuppressLint("NewApi")
	private List<Infouser> JXminfousers() {
		// Same rule as JXmLoginapis: empty stored text keeps and returns the earlier result, null
		// before any successful parse.
		infouserJson = mApplication.getUserMessage1();
		Gson gson = new Gson();
		if (!infouserJson.isEmpty()) {
			minfousers = gson.fromJson(infouserJson,
					new TypeToken<ArrayList<Infouser>>() {
					}.getType());
		}
		return minfousers;
	}

	/**
	 * 签到历史记录
	 */
	@SuppressLint("NewApi")
	private void GSigninhistory(Signinhistory mSigninhistory) {
		ApiUtils mApiUtils = new ApiUtils(getActivity());
		mApiUtils.GSigninhistory(mSigninhistory, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				// Wrapping the object in brackets lets Gson parse it as a one-element list, so the
				// loop below leaves Datetime holding that single element's date list.
				String result = "[" + jsonObject.toString() + "]";
				Gson gson = new Gson();
				if (!result.isEmpty()) {
					mSigninhistorys = gson.fromJson(result,
							new TypeToken<ArrayList<Signinhistory>>() {
							}.getType());
					if (mSigninhistorys != null) {
						for (int i = 0; i < mSigninhistorys.size(); i++) {
							Datetime = mSigninhistorys.get(i).getDatetime();
						}
						// A response without a date list marks today as not signed in, both in the
						// shared flag and on the label; otherwise readSigninDays decides.
						if (Datetime == null) {
							MyFragment.signedInToday = false;
							qiandao1.setText("今日未签到");
						} else {
							readSigninDays();

						}
					}
				}
			}

			// Failures are ignored, leaving the label and MyFragment.signedInToday as they were.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});
	}

	/**
	 * 待处理PK消息红点
	 */
	@SuppressLint("NewApi")
	private void PWaitacceptk(Waitacceptk mWaitacceptk) {

		ApiUtils mApiUtils = new ApiUtils(getActivity());
		mApiUtils.PWaitacceptk(mWaitacceptk, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				String result = "[" + jsonObject.toString() + "]";
				// A response whose text contains no "pklist" hides the badge without parsing.
				if (result.lastIndexOf("pklist") == -1) {
					message_category_unread_count.setVisibility(View.INVISIBLE);
				} else {
					Gson gson = new Gson();
					if (!result.isEmpty()) {
						mWaitacceptks = gson.fromJson(result,
								new TypeToken<ArrayList<Waitacceptk>>() {
								}.getType());
						Log.i("TAG", "result==++" + mWaitacceptks.get(0).toString());
						if (mWaitacceptks != null) {
							mPklists = mWaitacceptks.get(0).getPklist();
							if (mPklists != null) {
								message_category_unread_count
								.setVisibility(View.VISIBLE);
								// More than 9 pending entries show "...", otherwise the count: 4
								// entries show "4", 12 show "...".
								if (mPklists.size() > 9) {
									message_category_unread_count
											.setText("...");
								} else {
									message_category_unread_count
											.setText(mPklists.size()
													+ "");
								}
							} else {
								message_category_unread_count
										.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
			}

			// On failure the badge keeps whatever state it had.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}

		});
	}

	/** 轮播图加载 */
	class TaskBanner extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// Runs on a worker thread; onPostExecute then runs on the main thread, where it fills
			// bannerUrls, builds the pages and starts the carousel.
			Http http = new Http();
			return http.getData(params[0]);
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			BannerListBean banner_list = Http.fromJson(result,
					BannerListBean.class);
			// When parsing yields null, no pages are built and no auto-scroll task is posted.
			if (banner_list != null) {
				list_banner = banner_list.getContent();
				for (int i = 0; i < list_banner.size(); i++) {
					bannerUrls
							.add(list_banner.get(i).getViewfocuspic_src()
									.toString());
				}
				initAllItems();
				/** 轮播图广告 */
				showBanners(bannerUrls);
			}
		}
	}

	/** 获取流量活动加载 */
	class TaskHuodong extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			Http http = new Http();
			return http.getData(params[0]);
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed before parsing, so the dialog closes even when the response cannot be
			// parsed.
			customProgressDialog.dismiss();
			MakeTrafficListBean huodong_list1 = Http.fromJson(result,
					MakeTrafficListBean.class);
			if (huodong_list1 != null) {
				huodong_list = huodong_list1.getContent();
				// The adapter and the grid's click listener share huodong_list, keeping positions
				// aligned.
				adapter_hd = new HomeHuodongAdapter(huodong_list,
						getActivity());
				grid_hd.setAdapter(adapter_hd);
			}
		}
	}

	/** 兑换流量加载 */
	class TaskGame extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			Http http = new Http();
			return http.getData(params[0]);
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			customProgressDialog.dismiss();
			GameListBean game_list1 = Http.fromJson(result,
					GameListBean.class);
			if (game_list1 != null) {
				// game_list is replaced here, and the grid click listener reads the same list by
				// position.
				game_list = game_list1.getGamelist();
				adapter_game = new HomeGameAdapter(game_list,
						getActivity());
				grid_game.setAdapter(adapter_game);
			}
		}
	}

	/**
	 * 解析签到日期，判断今日是否已签到
	 */
	private void readSigninDays() {
		// Creates the shared MyFragment.signinDays only when null; otherwise it appends to the
		// existing list.
		if (MyFragment.signinDays == null) {
			MyFragment.signinDays = new ArrayList<String>();
		}
		for (int i = 0; i < Datetime.size(); i++) {
			Rq = DateApplication.getStrTime(Datetime.get(i).getDate()
					.toString());
			// Only the second ':'-separated piece is kept, so a formatted date "a:b:c" adds "b"
			// and a date without ':' adds nothing.
			String[] in = Rq.split(":");
			for (int j = 0; j < in.length; j++) {
				if (j == 1) {
					MyFragment.signinDays.add(in[1]);
				}
			}
		}
		IsThereare();
	}

	/**
	 * 是否存在
	 */
	private void IsThereare() {
		int monthDay = DateUtil.getCurrentMonthDay();
		// Element 0 is read only when a date has been added. When the first entry is empty, the day
		// is always zero-padded, so day 17 is looked up as "017".
		if (!MyFragment.signinDays.isEmpty() && MyFragment.signinDays.get(0).toString().equals("")) {
			MyFragment.signedInToday = MyFragment.signinDays.contains("0" + monthDay);
		} else {
			// Otherwise days below 10 are zero-padded and later days are not: day 5 is looked up
			// as "05", day 23 as "23".
			if (monthDay < 10) {
				MyFragment.signedInToday = MyFragment.signinDays.contains("0" + monthDay);
			} else {
				MyFragment.signedInToday = MyFragment.signinDays.contains(monthDay + "");
			}
		}

		Log.i("TAG", "DAF");
		// MyFragment.signedInToday is shared state. It holds today's sign-in result for other screens as well
		// as for this label.
		if (MyFragment.signedInToday) {
			qiandao1.setText("今日已签到");
		} else {
			qiandao1.setText("今日未签到");
		}
	}
}
