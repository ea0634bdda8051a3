/*
 * Shows the signed-in user's points bill: a header with avatar, name, account and two point
 * totals, above a list of records fetched from the server. initViews opens a progress dialog and
 * takes the user object from the intent according to the login mode DateApplication reports.
 * initData fills the header from that object and sends its user id to
 * ApiUtils.PSMember_Pointslogs, whose callback builds a BillAdapter from the returned records.
 * initData reads the fields initViews sets, so it has to run after it.
 */
package com.welveRio.mb_52.activity;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.adapter.BillAdapter;
import com.welveRio.mb_52.base.BaseActivity;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.bean.Datalist;
import com.welveRio.mb_52.bean.Infouser;
import com.welveRio.mb_52.bean.Loginapi;
import com.welveRio.mb_52.bean.Member_Pointslogs;
import com.welveRio.mb_52.httpTools.ApiUtils;
import com.welveRio.mb_52.httpclient.AsyncHttpResponseHandler;
import com.welveRio.mb_52.view.CustomProgressDialog;
import com.welveRio.mb_52.view.LoadImageUtil;
import com.welveRio.mb_52.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 账单界面
 */
public class BillActivity extends BaseActivity implements OnClickListener {

    private TextView back;
    private Loginapi mLoginapi;
    private DateApplication mApplication;
    private CustomProgressDialog customProgressDialog;
    private ImageView bill_rl_img;
    private TextView bill_rl_ll1_tv;
    private TextView bill_rl_ll1_tv1;
    private TextView bill_rl_ll2_rl1_tv;
    private TextView bill_rl_ll2_rl1_tv1;
    private BillAdapter mAdapter;
    private ListView bill_listview;
    /**
     * Records of the last parsed entry; null until a response carrying a datalist arrives.
     */
    private ArrayList<Datalist> datalist;
    private List<Member_Pointslogs> mPointslogs;
    private Infouser minfouser;
    private Member_Pointslogs mMember_Pointslogs;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_bill);

    }

    @Override
    protected void initViews() {
        // The dialog stays up until onSuccess or onFailure dismisses it.
        customProgressDialog = new CustomProgressDialog(this, "努力加载中...",
                R.anim.frame_meituan);
        customProgressDialog.show();
        mApplication = new DateApplication(this);
        // Mode "1" carries a Loginapi extra and mode "2" an Infouser extra; any other value leaves
        // both null.
        if ("1".equals(mApplication.getmLoginapi())) {
            mLoginapi = (Loginapi) getIntent().getSerializableExtra("mLoginapi");
        } else if ("2".equals(mApplication.getmLoginapi())) {
            minfouser = (Infouser) getIntent().getSerializableExtra("minfouser");
        }

        // 返回
        back = (TextView) findViewById(R.id.btn_bill_back);

        bill_rl_img = (ImageView) findViewById(R.id.bill_rl_img);
        bill_rl_ll1_tv = (TextView) findViewById(R.id.bill_rl_ll1_tv);
        bill_rl_ll1_tv1 = (TextView) findViewById(R.id.bill_rl_ll1_tv1);
        bill_rl_ll2_rl1_tv = (TextView) findViewById(R.id.bill_rl_ll2_rl1_tv);
        bill_rl_ll2_rl1_tv1 = (TextView) findViewById(R.id.bill_rl_ll2_rl1_tv1);
        bill_listview = (ListView) findViewById(R.id.bill_listview);

    }

    @Override
    protected void initData() {
        // A fresh request object per load; only its id is set before it is sent.
        mMember_Pointslogs = new Member_Pointslogs();
        // 根据登录方式不同加载账单界面
        if (mLoginapi != null) {
            LoadImageUtil util = new LoadImageUtil();
            util.loadImageFromNet(mLoginapi.getLogo(), bill_rl_img);
            bill_rl_ll1_tv.setText(mLoginapi.getName());
            bill_rl_ll1_tv1.setText(mLoginapi.getUser());
            bill_rl_ll2_rl1_tv.setText(mLoginapi.getPoints());
            bill_rl_ll2_rl1_tv1.setText(mLoginapi.getMbpoints());
            mMember_Pointslogs.setId(mLoginapi.getUserid());
        } else if (minfouser != null) {
            LoadImageUtil util = new LoadImageUtil();
            util.loadImageFromNet(minfouser.getLogo(), bill_rl_img);
            bill_rl_ll1_tv.setText(minfouser.getNname());
            bill_rl_ll1_tv1.setText(minfouser.getPhone());
            bill_rl_ll2_rl1_tv.setText(minfouser.getPoints());
            bill_rl_ll2_rl1_tv1.setText(minfouser.getMbpoints());
            mMember_Pointslogs.setId(minfouser.getUserId());
        }
        // 获取账单消费记录信息
        PSMember_Pointslogs(mMember_Pointslogs);
    }

    @Override
    protected void addListener() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bill_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * 消息消费明细记录
     */
    @SuppressLint("NewApi")
    private void PSMember_Pointslogs(Member_Pointslogs mMember_Pointslogs) {
        ApiUtils mApiUtils = new ApiUtils(this);
        mApiUtils.PSMember_Pointslogs(mMember_Pointslogs, new AsyncHttpResponseHandler() {
            // 申请成功后执行
            @Override
            public void onSuccess(JSONObject jsonObject) {

                // Dismissed before parsing, so the dialog closes even when the response yields no
                // records.
                customProgressDialog.dismiss();
                // The response is a single JSON object, so wrapping it in brackets lets Gson read
                // it as a one-element list, e.g. {"datalist":[...]} becomes [{"datalist":[...]}].
                String result = "[" + jsonObject.toString() + "]";
                Gson gson = new Gson();
                if (!result.isEmpty()) {
                    mPointslogs = gson.fromJson(result,
                            new TypeToken<ArrayList<Member_Pointslogs>>() {
                            }.getType());
                    // The loop keeps the datalist of the last element; with the single wrapped
                    // object that is the only one.
                    for (int i = 0; i < mPointslogs.size(); i++) {
                        datalist = mPointslogs.get(i).getDatalist();
                    }
                    // The isEmpty check keeps get(0) from throwing on an empty record list.
                    if (datalist != null && !datalist.isEmpty()) {
                        Log.i("TAG", datalist.get(0).getCategory());
                    }
                    // A null datalist leaves the ListView with whatever adapter it already had; an
                    // empty one still gets an adapter and shows no rows.
                    if (datalist != null) {
                        // A new adapter is built from the parsed records on every successful
                        // response.
                        mAdapter = new BillAdapter(BillActivity.this, datalist);
                        Log.i("su", "账单返回的数据=====" + datalist.toString());
                        bill_listview.setAdapter(mAdapter);
                    }
                }
            }

            /**
             * 请求错误
             */
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                // The dialog closes and a toast is shown; the list keeps whatever it showed before.
                customProgressDialog.dismiss();
                ToastUtil.show(BillActivity.this, "网络异常，请稍后再试！", 100);
            }
        });
    }
}
