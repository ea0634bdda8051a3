/*
 * Shows the user's running step, distance and calorie totals for the day and counts new steps from
 * the accelerometer while the screen is in front. onCreate loads the saved totals from the "test"
 * preferences, starts the location client, fills the tiles and the ring, and fires the ranking,
 * history and pending-challenge requests; onResume and onPause attach and detach the sensor
 * listener. Each counted step updates the shared total fields, writes them back to preferences,
 * may post the session to the server with the current location, and redraws through switchPage
 * then changeView. Broadcasts link it with the home fragment: leaving sends a red-dot notice, and
 * an incoming notice re-queries pending challenges for the badge.
 */
package com.welveRio.mb_52.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.pc.ioc.event.EventBus;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.bean.Infouser;
import com.welveRio.mb_52.bean.Loginapi;
import com.welveRio.mb_52.bean.Pklist;
import com.welveRio.mb_52.bean.Score;
import com.welveRio.mb_52.bean.SportDataList;
import com.welveRio.mb_52.bean.SportListData;
import com.welveRio.mb_52.bean.SportPaimingResult;
import com.welveRio.mb_52.bean.Waitacceptk;
import com.welveRio.mb_52.httpTools.ApiUtils;
import com.welveRio.mb_52.httpclient.AsyncHttpResponseHandler;
import com.welveRio.mb_52.jibuqiview.BarData;
import com.welveRio.mb_52.jibuqiview.BarDataSet;
import com.welveRio.mb_52.jibuqiview.BarEntry;
import com.welveRio.mb_52.jibuqiview.CircleProgressBar;
import com.welveRio.mb_52.jibuqiview.ColorTemplate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint({ "NewApi", "SimpleDateFormat" })
public class HomeSportAvtivity extends Activity implements View.OnClickListener {
	// Given to the location client in onCreate and removed from it in onDestroy.
	protected BDLocationListener mBDLocationListener;
	private LocationClient mLocationClient;
	// Coordinates of the first usable fix; they stay 0.0 until MyBDLocationListener receives a
	// non-null location, and are sent with every step upload.
	double latitude;
	double longitude;
	// 用户模式
	private String UserMode, infouserJson, loginapiJson, Uid;
	private Loginapi mLoginapi;
	private List<Loginapi> mLoginapis;
	private Infouser minfouser;
	private List<Infouser> minfousers;
	private Waitacceptk mWaitacceptk;
	private List<Waitacceptk> mWaitacceptks;
	private List<Pklist> mPklists;
	private TextView message_category_unread_count;
	// 红点通过Intent去传送给HomeFragment
	private Intent send;

	// 本地存取用户走的步数的值
	private String bubaonum, gonglinum, kalulinum;
	// Running totals: saved kilometres and calories plus those derived from this session's steps,
	// and saved steps plus session steps; recomputed on every counted step.
	private int gonglinumjia, kalulijia, totalSteps;
	private SharedPreferences sharedPreferences;

	private TextView txtbunum, txtbugongli, txtbukaluli, pksearch_return_img,
			txtbtnmessage;
	private ImageView imglishipk, imgpkbtn;
	// Page ids read by switchPage and changeView: PAGE_CHART puts total kilometres in the ring,
	// PAGE_STEP total steps, PAGE_TIANQI total calories.
	private final static int PAGE_CHART = 1;

	private final static int PAGE_STEP = 2;

	private final static int PAGE_TIANQI = 3;

	// Number of bars chartTask builds, one per two-hour slot.
	private final static int CHAT_NUM = 12;

	private RelativeLayout mChartTv;

	private RelativeLayout mStepTv;

	private RelativeLayout mTianqiTv;

	private RelativeLayout mLayoutStep;

	// Ring whose maximum is set to 7000 in onCreate.
	private CircleProgressBar mCircleBar;

	private TextView mTvCountSteps;

	private TextView mTvCountname;

	// Steps counted by the sensor listener since this activity was created; it is saved only as
	// part of totalSteps.
	private int mWalkings = 0;

	// Set to PAGE_CHART in onCreate so that the following switchPage(PAGE_STEP) passes its change
	// check.
	private int mPageIndex;

	private DateApplication mApplication;
	private SensorManager _accSensorManager;
	// _lstValue holds the running peak while rising and the running trough while falling;
	// _curValue is the latest acceleration magnitude.
	private double _lstValue, _curValue, _oriValue;
	// True while looking for a peak, false while looking for a trough.
	private boolean _motiveState = true;
	// Gate for counting; onCreate sets it to true, so steps count from then on.
	private boolean _processState = false;
	SimpleDateFormat formatter;
	// 排名列表里的步数
	private static String dateshuju;
	// Counts one step per peak-trough-peak swing of the acceleration magnitude, with a margin of
	// 2: magnitudes 9.8, 12.5, 10.1 switch to the falling phase (12.5 - 10.1 = 2.4 > 2), then 9.0,
	// 11.3 count a step (11.3 - 9.0 = 2.3 > 2) and switch back. Wobbles of 2 or less never change
	// phase.
	private SensorListener mySensorListener = new SensorListener() {
		@Override
		public void onSensorChanged(int sensor, float[] values) {
			if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
				_curValue = magnitude(values[SensorManager.DATA_X],
						values[SensorManager.DATA_Y],
						values[SensorManager.DATA_Z]);
				if (_motiveState) {
					if (_curValue >= _lstValue) {
						_lstValue = _curValue;
					} else {
						// A drop of more than 2 below the peak confirms it; smaller drops are
						// treated as noise and the peak is kept.
						if (Math.abs(_curValue - _lstValue) > 2) {
							_oriValue = _curValue;
							_motiveState = false;
						}
					}
				}

				if (!_motiveState) {
					if (_curValue <= _lstValue) {
						_lstValue = _curValue;
					} else {
						// A rise of more than 2 above the trough completes the swing; this is the
						// only place a step is counted.
						if (Math.abs(_curValue - _lstValue) > 2) {
							_oriValue = _curValue;
							if (_processState) {
								mWalkings++;
								double kalulinumdou, gonglinumdou, bunumdou;
								String stepNum = String.valueOf(mWalkings);
								int baocunbushu;
								// 本地存的值
								baocunbushu = Integer.valueOf(bubaonum);
								// bubaonum is the saved count read once in onCreate, so the total
								// is that fixed base plus session steps and does not grow twice
								// when the sum is written back below.
								totalSteps = mWalkings + baocunbushu;
								// Distance assumes 0.75 m per step and calories one per 9.75
								// steps, both from session steps only: 1500 steps give 1500 / 0.75
								// / 1000 = 2.0 km and 1500 / 9.75 = 153.8 calories.
								double halfKMNep = 0.75;
								double halfKMNum = 1000;
								double kaluli = 9.75;
								bunumdou = Double.valueOf(stepNum);
								kalulinumdou = bunumdou / kaluli;
								// 公里数
								gonglinumdou = ((bunumdou / halfKMNep) / halfKMNum);
								String gonglinaa = String.valueOf(gonglinumdou);
								// Cutting the text at the decimal point truncates to a whole
								// number: "2.0" becomes "2", "153.84..." becomes "153"; that whole
								// part is added to the saved value and uploaded.
								String resultgongli = gonglinaa.substring(0,
										gonglinaa.indexOf("."));
								// Adds to the kilometres saved at start, e.g. saved "3" plus "2"
								// gives 5; Integer.valueOf throws if the saved text is not a whole
								// number.
								gonglinumjia = Integer.valueOf(gonglinum)
										+ Integer.valueOf(resultgongli);

								// 经历的卡路里的值
								String kalulinaa = String
										.valueOf(kalulinumdou);
								String resultkaluli = kalulinaa.substring(0,
										kalulinaa.indexOf("."));
								kalulijia = Integer.valueOf(kalulinum)
										+ Integer.valueOf(resultkaluli);
								// 本地化进行存取
								SharedPreferences mySharedPreferences = getSharedPreferences(
										"test", Activity.MODE_PRIVATE);
								// Writes the totals under the same keys onCreate reads, so the
								// next launch starts from them; commit writes before returning, on
								// the sensor callback.
								SharedPreferences.Editor editor = mySharedPreferences
										.edit();
								editor.putString("bubaonum",
										String.valueOf(totalSteps));
								editor.putString("gonglinum", String.valueOf(gonglinumjia));
								editor.putString("kalulinum", String.valueOf(kalulijia));
								editor.commit();
								// Uploads only when the application's login flag is "1"; otherwise
								// the id is read from the other saved user record and nothing is
								// sent.
								if ("1".equals(mApplication.getmLoginapi())) {
									Log.i("su", "wozoudaozhele");
									// Refreshes Uid from the saved login record before building
									// the request.
									readLoginapiUid();
									RequestParams params = new RequestParams();
									params.addBodyParameter("uid", Uid);
									params.addBodyParameter("km", resultgongli);
									// Sends this session's step count, not totalSteps, with the
									// truncated kilometres and calories and the current
									// coordinates; all four callbacks are empty, so the reply is
									// not read.
									params.addBodyParameter("steps", stepNum);
									params.addBodyParameter("heat",
											resultkaluli);
									// 定位的经纬度
									params.addBodyParameter("mapx",
											String.valueOf(latitude));
									params.addBodyParameter("mapy",
											String.valueOf(longitude));
									HttpUtils http = new HttpUtils();
									http.send(
											HttpRequest.HttpMethod.POST,
											"http://api.steps.example:8086/open.php/Home/Sportjson/sports/",
											params,
											new RequestCallBack<String>() {

												@Override
												public void onStart() {

												}

												@Override
												public void onLoading(
														long total,
														long current,
														boolean isUploading) {

												}

												@Override
												public void onSuccess(
														ResponseInfo<String> responseInfo) {

												}

												@Override
												public void onFailure(
														HttpException error,
														String msg) {

												}
											});
								} else {
									readInfouserUid();
									Log.i("TAG", "Uid2" + Uid);
								}
								// Brings the step page forward and re-highlights it, so a counted
								// step switches the display back to steps even when another tile
								// was selected.
								if (_processState) {
									switchPage(PAGE_STEP);
									changeView();
									mTvCountSteps.setText(String.valueOf(totalSteps));
									mTvCountname.setText("今日步数");
									txtbunum.setText(String.valueOf(totalSteps));
									txtbugongli.setText(String
											.valueOf(gonglinumjia));
									txtbukaluli.setText(String
											.valueOf(kalulijia) + "");

								}
							}
							// Returns to the rising phase whether or not a step was counted,
							// starting from the current trough.
							_motiveState = true;
						}
					}
				}
			}
		}

		@Override
		public void onAccuracyChanged(int sensor, int accuracy) {

		}
	};

	// 定位
	private class MyBDLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null results are ignored and the client keeps running.
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				String address = location.getAddrStr();
				Log.i("Tag", "address:" + address + " latitude:" + latitude
						+ " longitude:" + longitude + "---");
				// Stops after the first usable fix, so the 5000 ms interval set in onCreate only
				// applies until then and the coordinates are not refreshed afterwards.
				if (mLocationClient.isStarted()) {
					mLocationClient.stop();
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_sport);
		mLayoutStep = (RelativeLayout) findViewById(R.id.top_layout_step);
		// Notice to the home fragment, sent with Result "HongDian" from both the return view and
		// the back key.
		send = new Intent();
		send.setAction("com.welveRio.mb_52.fragment.HomeFragment");
		// Registers the challenge-refresh receiver; onDestroy unregisters it.
		BroadcastReceiverAcceptor();
		mLocationClient = new LocationClient(this.getApplicationContext());
		mBDLocationListener = new MyBDLocationListener();
		mLocationClient.registerLocationListener(mBDLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
		option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		// Helper that supplies the user mode, the login flag and the uid used below.
		mApplication = new DateApplication(this);
		mChartTv = (RelativeLayout) findViewById(R.id.pageview_chart_container);
		mStepTv = (RelativeLayout) findViewById(R.id.pageview_steps_container);
		mTianqiTv = (RelativeLayout) findViewById(R.id.pageview_tianqi_container);
		mTvCountname = (TextView) findViewById(R.id.pageview_circle_unit_tv);
		mTvCountSteps = (TextView) findViewById(R.id.pageview_circle_big_tv);
		mCircleBar = (CircleProgressBar) findViewById(R.id.circleProgressBar);
		txtbunum = (TextView) findViewById(R.id.step_value);
		txtbugongli = (TextView) findViewById(R.id.salt_value);
		txtbukaluli = (TextView) findViewById(R.id.activity_value);

		// 圈子历史运动信息的查询
		imglishipk = (ImageView) findViewById(R.id.lishibtn);
		imglishipk.setOnClickListener(this);

		imgpkbtn = (ImageView) findViewById(R.id.pkbtn);
		imgpkbtn.setOnClickListener(this);

		// 在圈子里PK的时候触发的红点事件logo
		message_category_unread_count = (TextView) findViewById(R.id.home_unread_count);

		pksearch_return_img = (TextView) findViewById(R.id.pksearch_return_img);
		pksearch_return_img.setOnClickListener(this);
		txtbtnmessage = (TextView) findViewById(R.id.guanggaotxt);
		txtbtnmessage.setOnClickListener(this);
		// Ring maximum; initCircleBar and switchPage set progress from the saved step count.
		mCircleBar.setMax(7000);

		mChartTv.setOnClickListener(this);

		mStepTv.setOnClickListener(this);

		mTianqiTv.setOnClickListener(this);
		mPageIndex = PAGE_CHART;
		// Paired with the unregister call in onDestroy.
		EventBus.getDefault().register(this);
		// 获取当前时间
		formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Date curDate = new Date(System.currentTimeMillis());
		formatter.format(curDate);
		// The "0" defaults let the Integer.valueOf parses below and in initCircleBar succeed on
		// first launch.
		sharedPreferences = this.getSharedPreferences("test",
				Activity.MODE_PRIVATE);
		// 取出本地存的步数、公里数和卡路里
		bubaonum = sharedPreferences.getString("bubaonum", "0");
		gonglinum = sharedPreferences.getString("gonglinum",
				"0");
		kalulinum = sharedPreferences.getString("kalulinum",
				"0");
		// 还没走步时，合计就是本地存的公里数和卡路里
		gonglinumjia = Integer.valueOf(gonglinum);
		kalulijia = Integer.valueOf(kalulinum);
		_accSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Enables counting; the sensor listener itself is attached only in onResume.
		_processState = true;
		// Must follow the preference reads, since it parses bubaonum and shows the start totals.
		initCircleBar();
		switchPage(PAGE_STEP);
		changeView();
		// 显示历史运动的排名
		currentranking();
		// Together with currentranking, these fire server requests whose replies arrive later on
		// callbacks; each reads Uid first.
		sportjilu();
		sportpaiming();
		UserMode = mApplication.getUserMode();
		// In user mode "1" with a non-empty uid, asks for pending challenges to set the red badge.
		if ("1".equals(UserMode)) {
			mWaitacceptk = new Waitacceptk();
			mWaitacceptk.setPid(mApplication.getUID());
			if (!mApplication.getUID().isEmpty()) {
				PWaitacceptk(mWaitacceptk);
			}
		}

	}

	// Empty handler for String events arriving through the EventBus registration.
	public void onEventMainThread(String city) {

	}

	// Fills the ring, the big number and the three tile values from the saved step count and the
	// start totals, before any step is counted.
	@SuppressLint("NewApi")
	private void initCircleBar() {
		mCircleBar.setProgress(Integer.valueOf(bubaonum), 1000);
		mTvCountSteps.setText(bubaonum);
		txtbunum.setText(bubaonum);
		txtbugongli.setText(String.valueOf(gonglinumjia));
		txtbukaluli.setText(String.valueOf(kalulijia) + "");
	}

	// Progress comes from the saved count read in onCreate, not from session steps.
	private void setCircleBarProgress() {
		mCircleBar.setProgress(Integer.valueOf(bubaonum), 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the location listener; the client itself stops after its first fix in
		// MyBDLocationListener.
		if (mLocationClient != null) {

			mLocationClient.unRegisterLocationListener(mBDLocationListener);
		}
		// Pairs with BroadcastReceiverAcceptor in onCreate.
		unregisterReceiver(recevier);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {

		// Tiles change the page, three views open other screens or close this one, and changeView
		// then re-highlights the current page after every click.
		switch (v.getId()) {
		case R.id.guanggaotxt:
			startActivity(new Intent(this, SportMessage.class));
			break;
		case R.id.pageview_chart_container:
			switchPage(PAGE_CHART);
			break;

		case R.id.pageview_steps_container:
			switchPage(PAGE_STEP);
			break;
		case R.id.pageview_tianqi_container:
			switchPage(PAGE_TIANQI);
			break;
		case R.id.lishibtn:
			startActivity(new Intent(this, YunDongLiuLiang.class));
			break;
		case R.id.pkbtn:
			startActivity(new Intent(this, PKSearchActivity.class));
			break;
		// 返回按钮事件
		case R.id.pksearch_return_img:
			// Sends the same "HongDian" notice as onBackPressed before closing.
			send.putExtra("Result", "HongDian");
			sendBroadcast(send);
			Log.i("TAG", "7");
			finish();
			break;

		}
		changeView();
	}

	// Acts only when the page changes; every case fades the step layout in, makes it visible and
	// resets the ring from the saved count, then records the new page. It does not touch
	// highlights; callers run changeView afterwards.
	private void switchPage(int page) {
		if (mPageIndex != page) {
			switch (page) {
			case PAGE_CHART:
				mLayoutStep.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.fade_in));
				mLayoutStep.setVisibility(View.VISIBLE);
				setCircleBarProgress();
				break;
			case PAGE_STEP:
				mLayoutStep.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.fade_in));
				mLayoutStep.setVisibility(View.VISIBLE);
				setCircleBarProgress();
				break;
			case PAGE_TIANQI:
				mLayoutStep.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.fade_in));
				mLayoutStep.setVisibility(View.VISIBLE);
				setCircleBarProgress();
				break;

			}
			mPageIndex = page;
		}
	}

	// Highlights the tile for mPageIndex with its active icon and colour, greys the other two, and
	// puts that page's label and total in the ring: steps, calories or kilometres.
	@SuppressLint("ResourceAsColor")
	private void changeView() {
		switch (mPageIndex) {
		case PAGE_STEP:
			((ImageView) mChartTv.findViewById(R.id.salt_icon))
					.setImageResource(R.drawable.gonglishuhui);
			((ImageView) mStepTv.findViewById(R.id.step_icon))
					.setImageResource(R.drawable.jiao1);

			((ImageView) mTianqiTv.findViewById(R.id.activity_icon))
					.setImageResource(R.drawable.kalulihui);
			((TextView) mChartTv.findViewById(R.id.salt_icon_desc))
					.setTextColor(getResources().getColor(R.color.light_grey));
			((TextView) mStepTv.findViewById(R.id.step_icon_desc))
					.setTextColor(getResources()
							.getColor(R.color.txtyundong));
			((TextView) mTianqiTv.findViewById(R.id.activity_icon_desc))
					.setTextColor(getResources()
							.getColor(R.color.light_grey));
			((TextView) mChartTv.findViewById(R.id.salt_value))
					.setTextColor(getResources().getColor(R.color.light_grey));
			((TextView) mStepTv.findViewById(R.id.step_value))
					.setTextColor(getResources()
							.getColor(R.color.txtyundong));
			((TextView) mTianqiTv.findViewById(R.id.activity_value))
					.setTextColor(getResources()
							.getColor(R.color.light_grey));
			// The number below equals totalSteps, saved base plus session steps, so it is right
			// even before the first counted step.
			mTvCountname.setText("今日步数");
			// 本地存的步数加上这次走的步数
			mTvCountSteps.setText(String.valueOf(mWalkings + Integer.valueOf(bubaonum)));
			break;

		case PAGE_TIANQI:
			((ImageView) mChartTv.findViewById(R.id.salt_icon))
					.setImageResource(R.drawable.gonglishuhui);
			((ImageView) mStepTv.findViewById(R.id.step_icon))
					.setImageResource(R.drawable.jiaohui);
			((ImageView) mTianqiTv.findViewById(R.id.activity_icon))
					.setImageResource(R.drawable.kaluli1);

			((TextView) mChartTv.findViewById(R.id.salt_icon_desc))
					.setTextColor(getResources().getColor(R.color.light_grey));
			((TextView) mStepTv.findViewById(R.id.step_icon_desc))
					.setTextColor(getResources().getColor(R.color.light_grey));
			((TextView) mTianqiTv.findViewById(R.id.activity_icon_desc))
					.setTextColor(getResources()
							.getColor(R.color.txtyundong));
			((TextView) mChartTv.findViewById(R.id.salt_value))
					.setTextColor(getResources().getColor(R.color.light_grey));
			((TextView) mStepTv.findViewById(R.id.step_value))
					.setTextColor(getResources().getColor(R.color.light_grey));
			((TextView) mTianqiTv.findViewById(R.id.activity_value))
					.setTextColor(getResources()
							.getColor(R.color.txtyundong));
			mTvCountname.setText("卡路里");
			mTvCountSteps.setText(String.valueOf(kalulijia));
			break;
		case PAGE_CHART:
			((ImageView) mChartTv.findViewById(R.id.salt_icon))
					.setImageResource(R.drawable.gonglishu1);
			((ImageView) mStepTv.findViewById(R.id.step_icon))
					.setImageResource(R.drawable.jiaohui);

			((ImageView) mTianqiTv.findViewById(R.id.activity_icon))
					.setImageResource(R.drawable.kalulihui);
			((TextView) mChartTv.findViewById(R.id.salt_icon_desc))
					.setTextColor(getResources()
							.getColor(R.color.txtyundong));
			((TextView) mStepTv.findViewById(R.id.step_icon_desc))
					.setTextColor(getResources().getColor(R.color.light_grey));
			((TextView) mTianqiTv.findViewById(R.id.activity_icon_desc))
					.setTextColor(getResources()
							.getColor(R.color.light_grey));
			((TextView) mChartTv.findViewById(R.id.salt_value))
					.setTextColor(getResources()
							.getColor(R.color.txtyundong));
			((TextView) mStepTv.findViewById(R.id.step_value))
					.setTextColor(getResources().getColor(R.color.light_grey));
			((TextView) mTianqiTv.findViewById(R.id.activity_value))
					.setTextColor(getResources()
							.getColor(R.color.light_grey));
			mTvCountname.setText("公里数");
			mTvCountSteps.setText(String.valueOf(gonglinumjia));
			break;
		}

	}

	// Builds bar-chart data in the background: CHAT_NUM bars with random heights in one data set,
	// coloured from the template palette.
	private class chartTask extends AsyncTask<Integer, Integer, BarData> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected BarData doInBackground(Integer... arg0) {
			ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

			for (int i = 0; i < CHAT_NUM; i++) {
				float mult = 31;

				// A random value in [31/3, 31/3 + 31), truncated when the entry is made, so
				// heights run from 10 to 41.
				float val1 = (float) (Math.random() * mult) + mult / 3;
				yVals1.add(new BarEntry((int) val1, i));
			}

			ArrayList<String> xVals = new ArrayList<String>();

			for (int i = 0; i < CHAT_NUM; i++) {
				// i * 2 gives labels 0h, 2h up to 22h for i from 0 to 11.
				xVals.add(i * 2 + "h");
			}

			BarDataSet set1 = new BarDataSet(yVals1, "Data Set");
			set1.setColors(ColorTemplate.createColors(HomeSportAvtivity.this,
					ColorTemplate.VORDIPLOM_COLORS));

			ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
			dataSets.add(set1);

			BarData data = new BarData(xVals, dataSets);

			return data;
		}

		@Override
		protected void onPostExecute(BarData result) {
			super.onPostExecute(result);
		}
	}

	// The listener is attached here and removed in onPause, so steps are counted only while this
	// screen is in front, at the UI sensor rate.
	@Override
	protected void onResume() {
		/*
		 * 此处注册加速计监听器
		 */
		_accSensorManager.registerListener(mySensorListener,
				SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_UI);
		super.onResume();
	}

	@Override
	protected void onPause() {
		/*
		 * 此处解除监听器注册，结束加速计获取
		 */
		_accSensorManager.unregisterListener(mySensorListener);
		super.onPause();
	}

	// Euclidean length of the acceleration vector; at rest it is near 9.8 because gravity is
	// included, so the detector reacts to swings around that value.
	public double magnitude(float x, float y, float z) {
		return Math.sqrt(x * x + y * y + z * z);
	}

	// 历史运动排名
	@SuppressLint("SimpleDateFormat")
	private void currentranking() {
		// Asks for the user's rank for the previous day, using Uid refreshed here.
		readLoginapiUid();
		formatter = new SimpleDateFormat("yyyy年MM月dd日");
		Calendar c = Calendar.getInstance();
		// One day back is 24 * 60 * 60 * 1000 = 86,400,000 ms; the result is formatted as a day
		// string and getTime turns it into that day's local midnight in seconds.
		long l = c.getTimeInMillis() - 24 * 60 * 60 * 1000;
		Date d = new Date(l);
		String s = formatter.format(d);
		String re_str = getTime(s);
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", Uid);
		params.addBodyParameter("times", re_str);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"http://api.steps.example:8086/open.php/Home/Sportjson/myrank/",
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

						// Parses the reply with Gson; a null result is skipped.
						Gson g = new Gson();
						SportPaimingResult paimingResult = g.fromJson(
								responseInfo.result, SportPaimingResult.class);
						if (paimingResult != null) {
							paimingResult.getRank();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	// 历史运动记录
	private void sportjilu() {
		// Requests the five latest sport records for Uid; each record's ms_steps text is parsed
		// into a local integer list, so it must be a whole number.
		readLoginapiUid();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", Uid);
		params.addBodyParameter("nums", "5");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"http://api.steps.example:8086/open.php/Home/Sportjson/sportslist/",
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

						SportListData sportListData = JSON.parseObject(
								responseInfo.result, SportListData.class);
						// A null record list leaves the integer list empty.
						List<Integer> lists = new ArrayList<Integer>();
						if (sportListData.getSportslist() != null) {
							for (int i = 0; i < sportListData
									.getSportslist().size(); i++) {
								String bushu = sportListData
										.getSportslist().get(i).getMs_steps();
								lists.add(Integer.valueOf(bushu));
							}

						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	// 第二个排名
	private void sportpaiming() {
		// Requests the ranking with num 6; unlike the other two requests it sends no uid, though
		// Uid is still refreshed.
		readLoginapiUid();
		RequestParams params = new RequestParams();
		params.addBodyParameter("num", "6");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"http://api.steps.example:8086/open.php/Home/Sportjson/preRanking/",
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
						SportDataList sportDataList = JSON.parseObject(
								responseInfo.result, SportDataList.class);
						if (sportDataList != null) {
							List<Score> list = new ArrayList<>();

							if (sportDataList.getDatalist() != null) {
								// Starts at index 1, so entry 0 becomes no Score and entry i is
								// labelled as place i; six entries give places 1 to 5, and
								// dateshuju keeps the last entry's step text.
								for (int i = 1; i < sportDataList
										.getDatalist().size(); i++) {

									dateshuju = sportDataList
											.getDatalist().get(i).getMs_steps();
									Score s = new Score();
									s.date = "第" + i + "名";
									s.score = Integer.valueOf(dateshuju);
									Log.i("rank", "就是这个数据" + dateshuju);
									list.add(s);

								}
							}

						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	// 取出登录用户的Uid
	private void readLoginapiUid() {
		// 取出用户对象
		loginapiJson = new DateApplication(this).getUserMessage();
		// Reads the saved login records as a JSON array and takes the last element's user id as
		// Uid; a null or empty string leaves Uid as it was.
		Gson gson = new Gson();
		if (!TextUtils.isEmpty(loginapiJson)) {
			mLoginapis = gson.fromJson(loginapiJson,
					new TypeToken<ArrayList<Loginapi>>() {
					}.getType());
			mLoginapi = new Loginapi();
			// The loop ends on the last element; with an empty array the fresh Loginapi's user id
			// is used.
			for (int i = 0; i < mLoginapis.size(); i++) {
				mLoginapi = mLoginapis.get(i);
			}
			Uid = mLoginapi.getUserid();
		}
	}

	// Works like readLoginapiUid on the second saved user message, an Infouser array, taking the
	// last element's user id; only an empty string is skipped.
	private void readInfouserUid() {
		infouserJson = new DateApplication(this).getUserMessage1();
		Gson gson = new Gson();
		if (!infouserJson.equals("")) {
			minfousers = gson.fromJson(infouserJson,
					new TypeToken<ArrayList<Infouser>>() {
					}.getType());
			minfouser = new Infouser();
			for (int i = 0; i < minfousers.size(); i++) {
				minfouser = minfousers.get(i);
			}
			Uid = minfouser.getUserId();
		}
	}

	// Rounding gives min and max half the weight of inner values: for 1 and 3, 1 comes from [1,
	// 1.5), 2 from [1.5, 2.5) and 3 from [2.5, 3].
	public int getRandom(int min, int max) {
		return (int) Math.round(Math.random() * (max - min) + min);
	}

	// 将yyyy年MM月dd日转为时间戳
	public static String getTime(String user_time) {
		// Parses a yyyy年MM月dd日 day at local midnight and keeps the first 10 digits of its
		// millisecond time, which equals seconds while the value has 13 digits (1234567890123 ms
		// gives "1234567890"); returns null when parsing fails.
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			String str = String.valueOf(l);
			re_time = str.substring(0, 10);
		} catch (ParseException e) {

			e.printStackTrace();
		}

		return re_time;
	}

	// Listens for the action named after this class; onDestroy unregisters the receiver.
	private void BroadcastReceiverAcceptor() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welveRio.mb_52.fragment.HomeSportAvtivity");
		registerReceiver(recevier, filter);
	}

	private String Result;
	private BroadcastReceiver recevier = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only "HongDian1" triggers a refresh; the pid is the application uid, and an empty
			// uid skips the request.
			Result = (String) intent.getSerializableExtra("Result");
			if ("HongDian1".equals(Result)) {
				mWaitacceptk = new Waitacceptk();
				mWaitacceptk.setPid(mApplication.getUID());
				if (!mApplication.getUID().isEmpty()) {
					PWaitacceptk(mWaitacceptk);
				}
			}
		}
	};

	// 实例接口 PWaitacceptk
	@SuppressLint("NewApi")
	private void PWaitacceptk(Waitacceptk mWaitacceptk) {
		// Fetches pending challenges through ApiUtils and updates the red badge from the reply.
		ApiUtils mApiUtils = new ApiUtils(this);
		mApiUtils.PWaitacceptk(mWaitacceptk, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				// Wrapping the object in brackets lets Gson read it as a one-element Waitacceptk
				// list; when the text has no "pklist" at all the badge is hidden.
				String result = "[" + jsonObject.toString() + "]";
				Log.i("TAG", "result=" + result);
				if (result.lastIndexOf("pklist") == -1) {
					message_category_unread_count.setVisibility(View.INVISIBLE);
				} else {
					Gson gson = new Gson();
					if (!result.isEmpty()) {
						mWaitacceptks = gson
								.fromJson(
										result,
										new TypeToken<ArrayList<Waitacceptk>>() {
										}.getType());
						if (mWaitacceptks != null) {
							mPklists = mWaitacceptks.get(0).getPklist();
							Log.i("TAG", "" + String.valueOf(mPklists));
							if (mPklists != null) {
								message_category_unread_count
										.setVisibility(View.VISIBLE);

								// More than 9 challenges show "..." so the badge holds one digit
								// at most: 4 shows "4", 12 shows "...".
								if (mPklists.size() > 9) {
									message_category_unread_count.setText("...");
								} else {
									message_category_unread_count
											.setText(mPklists.size() + "");
								}
							} else {
								message_category_unread_count
										.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
			}
			// Failures leave the badge as it was.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});
	}

	/*
	 * 重写返回键
	 */
	@Override
	public void onBackPressed() {
		// Sends the "HongDian" notice after the default back handling, as the return view does.
		super.onBackPressed();
		send.putExtra("Result", "HongDian");
		sendBroadcast(send);
	}

}
