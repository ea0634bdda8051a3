/*
 * Shows a month calendar in a three-card ViewPager and a sign-in button for the current user. init
 * wires the views, sets the button from MyFragment.signedInToday and reads the user's UID. A tap
 * on the button shows a progress dialog, sets isBtn and calls signIn, which picks an id from
 * stored login JSON and posts it through HPSigninapi. A "200" reply disables the button, refreshes
 * the profile via GInfouser (whose reply is saved to shared preferences) and broadcasts to the
 * HomeFragment action. Leaving by the back text or the back key broadcasts to both fragment
 * actions.
 */
package com.welveRio.mb_52.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.utils.Log;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.adapter.CalendarViewAdapter;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.bean.CustomDate;
import com.welveRio.mb_52.bean.Infouser;
import com.welveRio.mb_52.bean.Loginapi;
import com.welveRio.mb_52.bean.Signinapi;
import com.welveRio.mb_52.fragment.MyFragment;
import com.welveRio.mb_52.httpTools.ApiUtils;
import com.welveRio.mb_52.httpclient.AsyncHttpResponseHandler;
import com.welveRio.mb_52.view.CalendarCard;
import com.welveRio.mb_52.view.CustomProgressDialog;
import com.welveRio.mb_52.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @Description: 签到的Activity
 */
public class SigninActivity extends Activity implements CalendarCard.OnCellClickListener, View.OnClickListener {
    private ViewPager mViewPager;
    /**
     * Must match the setCurrentItem(498) call in setViewPager, so the first page change is
     * measured against the page actually shown.
     */
    private int mCurrentIndex = 498;
    private SildeDirection mDirection = SildeDirection.NO_SILDE;
    private CalendarViewAdapter<CalendarCard> adapter;
    /**
     * Refilled from the adapter on every page change; the same three cards are reused for every
     * month.
     */
    private CalendarCard[] mShowViews;
    private TextView back;
    private ImageView Imgbtn;
    private Intent send,send1;
    private List<Signinapi> mSigninapis; // 签到数组
    private Signinapi mSigninapi;     // 签到信息
    private List<Loginapi> mLoginapis;  //数据集合
    private Infouser mInfouser;    //个人基本信息
    private List<Infouser> minfousers;  //个人基本信息数组
    private DateApplication mApplication;
    private String loginapiJson,infouserJson;
    /**
     * Static, so it is shared by all instances and outlives this activity; HPSigninapi acts on a
     * success reply only when it is 1, which the sign-in button sets.
     */
    public static int isBtn=0;
    /**
     * Created in onClick just before signIn; both sign-in response handlers dismiss it, so a
     * sign-in request has to be preceded by its creation.
     */
    private CustomProgressDialog customProgressDialog;
    private SharedPreferences mPreferences;
    private String UID;
    private View customView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // loginapiJson is read only here, so JXmLoginapis always parses the value as it was when
        // the activity was created.
        mApplication = new DateApplication(this);
        loginapiJson = mApplication.getUserMessage();
        back = (TextView) findViewById(R.id.btn_signin_back);
        back.setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.vp_calendar);
        Imgbtn = (ImageView) findViewById(R.id.Imgbtn);
        Imgbtn.setOnClickListener(this);
        // Three cards are enough because updateCalendarView addresses them by page position modulo
        // 3.
        CalendarCard[] views = new CalendarCard[3];
        for (int i = 0; i < 3; i++) {
            views[i] = new CalendarCard(this, this);
        }
        adapter = new CalendarViewAdapter<CalendarCard>(views);
        setViewPager();
        IsThereare(); //检查该用户是否已经签到
        send = new Intent();
        send.setAction("com.welveRio.mb_52.fragment.MyFragment");
        send1 = new Intent();
        send1.setAction("com.welveRio.mb_52.fragment.HomeFragment");
        //获取UID
        if (!mApplication.getWXLoginapi()) {
            UID = new DateApplication(this).getUID();
            Log.i("TAG","UID="+UID);
        }
    }

    /**
     * 发起签到请求
     */
    private void signIn() {
        mSigninapi = new Signinapi();
        // Login type "1" takes the id from the first stored login entry; type "2" uses UID if set,
        // or else the first stored user-info entry. Any other value leaves the id unset, and the
        // request is still sent.
        if ("1".equals(mApplication.getNewObject())) {
            //手机注册
            mSigninapi.setId(JXmLoginapis().get(0).getUserid());
        } else if ("2".equals(mApplication.getNewObject())) {
            if(UID != null){
                //微信登录
                mSigninapi.setId(UID);
            }else {
                //第三方
                mSigninapi.setId(JXminfousers().get(0).getUserId());
            }
        }
        HPSigninapi(mSigninapi);
    }
    /**
     * Rebuilds the phone and user id from the same stored lists, chosen by getmLoginapi rather
     * than getNewObject, and posts them through GInfouser.
     */
    private void reloadInfouser() {
        mInfouser = new Infouser();
        if ("1".equals(mApplication.getmLoginapi())) {
            //手机注册
            mInfouser.setPhone(JXmLoginapis().get(0).getUser());
            mInfouser.setUser_id(JXmLoginapis().get(0).getUserid());
        } else if ("2".equals(mApplication.getmLoginapi())) {
            //第三方
            mInfouser.setPhone(JXminfousers().get(0).getPhone());
            mInfouser.setUser_id(JXminfousers().get(0).getUserId());
        }
        GInfouser(mInfouser);
    }

    /**
     * json解析
     */
    @SuppressLint("NewApi")
    private List<Loginapi> JXmLoginapis() {
        //1.创建Gson对象
        Gson gson = new Gson();
        //2.调用gson中的fromJson方法进行解析
        if(!loginapiJson.isEmpty()) {
            // The TypeToken supplies the generic ArrayList<Loginapi> type that Gson cannot get
            // from a class literal; on an empty string the list from an earlier parse is returned,
            // or null if there was none.
            mLoginapis = gson.fromJson(loginapiJson, new TypeToken<ArrayList<Loginapi>>() {
            }.getType());
        }
        return mLoginapis;
    }
    @SuppressLint("NewApi")
    private List<Infouser> JXminfousers() {
        // Re-read on each call, unlike loginapiJson, so it reflects any profile stored after the
        // activity was created.
        infouserJson = mApplication.getUserMessage1();
        //1.创建Gson对象
        Gson gson = new Gson();
        //2.调用gson中的fromJson方法进行解析
        if(!infouserJson.isEmpty()) {
            minfousers = gson.fromJson(infouserJson, new TypeToken<ArrayList<Infouser>>() {
            }.getType());
        }
        return minfousers;
    }
    /**
     * 设置ViewPager的Adapter
     */
    private void setViewPager() {
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(498);
        // 改变日历月份的监听事件
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // 测量滑动的方向
                measureDirection(arg0);
                // 更新日历
                updateCalendarView(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * 单击了某一天
     */
    @Override
    public void clickDate(CustomDate date) {
    }

    /**
     * 改变了当前的月份
     */
    @Override
    public void changeDate(CustomDate date) {
    }

    /**
     * 定义日历的滑动方向
     */
    enum SildeDirection {
        RIGHT, LEFT, NO_SILDE
    }

    /**
     * 测量出滑动的位置
     *
     * @param arg0
     */
    private void measureDirection(int arg0) {
        // Equal positions leave mDirection as it was, while mCurrentIndex always moves to the
        // newly selected page.
        if (arg0 > mCurrentIndex) {
            mDirection = SildeDirection.RIGHT;
        } else if (arg0 < mCurrentIndex) {
            mDirection = SildeDirection.LEFT;
        }
        mCurrentIndex = arg0;
    }

    /**
     * 更新滑动的位置
     *
     * @param position
     */
    private void updateCalendarView(int position) {
        // Example: swiping from page 498 to 499 sets RIGHT and calls rightSlide on card 499 % 3 =
        // 1; swiping back to 498 sets LEFT and calls leftSlide on card 0.
        mShowViews = adapter.getAllItems();
        if (mDirection == SildeDirection.RIGHT) {
            //向右滑
            mShowViews[position % mShowViews.length].rightSlide();
        } else if (mDirection == SildeDirection.LEFT) {
            mShowViews[position % mShowViews.length].leftSlide();
        }
        // Reset so that a later selection without a position change is not treated as a slide.
        mDirection = SildeDirection.NO_SILDE;
    }

    /***
     * 用户签到接口
     */
    @SuppressLint("NewApi")
    private void HPSigninapi(Signinapi mSigninapi) {
        //创建一个异步请求对象
        ApiUtils mApiUtils = new ApiUtils(SigninActivity.this);
        mApiUtils.HPSigninapi(mSigninapi, new AsyncHttpResponseHandler() {
            //请求成功时调用的方法
            @Override
            public void onSuccess(JSONObject jsonObject) {
                SigninActivity.this.customProgressDialog.dismiss();
                // Wrapping the single JSON object in brackets makes a one-element array, which
                // Gson parses as ArrayList<Signinapi>, so get(0) is the reply itself.
                String SQsigninapis = "[" + jsonObject.toString() + "]";
                if(isBtn==1) {
                    //1.创建Gson对象
                    Gson gson = new Gson();
                    if(!SQsigninapis.isEmpty()) {
                        mSigninapis = gson.fromJson(SQsigninapis, new TypeToken<ArrayList<Signinapi>>() {
                        }.getType());
                    if(mSigninapis != null) {
                        // Only result "200" changes anything; any other result just closes the
                        // dialog and leaves the button as it was.
                        if (mSigninapis.get(0).getResult().equals("200")) {
                                //加载自定义布局
                                customView = getLayoutInflater().inflate(R.layout.main_menu_pop, null, false);
                                TextView main_tv2 = (TextView) customView.findViewById(R.id.main_tv2);
                                main_tv2.setText(mSigninapis.get(0).getMp_action());
                                //进行toast显示
                                ToastUtil.myTosat(SigninActivity.this, 100, customView);
                                // Matches the signed-in state that IsThereare sets, so a second
                                // tap on the button does nothing.
                                Imgbtn.setFocusable(false);
                                Imgbtn.setClickable(false);
                                Imgbtn.setBackgroundResource(R.drawable.dianjiqiandao1);
                                // The profile is requested again only after the server has
                                // accepted the sign-in.
                                reloadInfouser();
                                send1.putExtra("Result", "QD");
                                sendBroadcast(send1);
                            }
                        }
                    }
                }
            }
            //请求失败时调用的方法
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The dialog is closed on failure as well, then a network-error toast is shown.
                SigninActivity.this.customProgressDialog.dismiss();
                ToastUtil.show(SigninActivity.this, "网络异常，请稍后再试！", 100);
            }
        });
    }
    /**
     * 根据签到状态设置签到按钮
     */
    private void IsThereare() {
        // The flag is a static on MyFragment, so this button reflects whatever that fragment last
        // set; the else branch leaves clickability as the layout defines it.
        if(MyFragment.signedInToday) {
            Imgbtn.setFocusable(false);
            Imgbtn.setClickable(false);
            Imgbtn.setBackgroundResource(R.drawable.dianjiqiandao1);
        }else{
            Imgbtn.setFocusable(true);
            Imgbtn.setBackgroundResource(R.drawable.dianjiqiandao);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both fragment actions get their Result extras before finishing, the same pair of
            // broadcasts that onBackPressed sends.
            case R.id.btn_signin_back:
                send.putExtra("Result", "No_s");
                sendBroadcast(send);
                send1.putExtra("Result", "QD");
                sendBroadcast(send1);
                finish();
                break;
            case R.id.Imgbtn:
                // The dialog must exist before signIn, because both response handlers dismiss it.
                customProgressDialog = new CustomProgressDialog(SigninActivity.this, "努力加载中...",R.anim.frame_meituan);
                customProgressDialog.show();
                isBtn = 1;
                signIn();
                CalendarCard ca = new CalendarCard(this, this);
                ca.fillDate();
                SigninActivity.this.onCreate(null);
                break;
        }
    }

    /**
     * 创建/更新个人基本信息接口
     */
    @SuppressLint("NewApi")
    private void GInfouser(Infouser mInfouser) {
        //创建一个异步请求对象
        ApiUtils mApiUtils = new ApiUtils(SigninActivity.this);
        mApiUtils.Ginfouser(mInfouser, new AsyncHttpResponseHandler() {
            //请求成功时调用的方法
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Same bracket wrapping as the sign-in reply; the array string is stored as it is,
                // without parsing.
                String ssmLoginapi = "[" + jsonObject.toString() + "]";
                setUserMessage1(ssmLoginapi);
            }
            // Failures are ignored, so any profile stored earlier is kept.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }
    /**
     * 实例化SharePreference,并把数据存放在SharePreference
     */
    private void setUserMessage1(String UserMessage) {
        // Writes key "Message1" in the "getUserMessage1" file; commit writes synchronously and
        // replaces any earlier value.
        mPreferences = getSharedPreferences("getUserMessage1", Activity.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mPreferences.edit();
        mEditor.putString("Message1", UserMessage);
        mEditor.commit();
    }
    @Override
    public void onBackPressed() {
        // The broadcasts go out after the default back handling has started finishing the
        // activity.
        super.onBackPressed();
        send.putExtra("Result", "No_s");
        sendBroadcast(send);
        send1.putExtra("Result", "QD");
        sendBroadcast(send1);
    }
}
