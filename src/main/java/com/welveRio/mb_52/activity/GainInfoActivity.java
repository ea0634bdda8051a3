/*
 * Shows the details of one traffic activity passed in by the launching intent. BaseActivity's
 * onCreate runs initLayout, initViews, initData and addListener in that order. So the bean read in
 * initViews is ready when initData fills the image, name, participant count, time and content
 * views. The back button finishes the screen.
 */
package com.welveRio.mb_52.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.base.BaseActivity;
import com.welveRio.mb_52.bean.MakeTrafficBean;

/**
 * 流量活动详情
 */
public class GainInfoActivity extends BaseActivity implements View.OnClickListener {

	private TextView back;
	private ImageView gaininfo_img;
	private TextView gaininfo_name;
	private TextView gaininfo_num;
	private TextView gaininfo_time;
	private TextView gaininfo_content;
	private MakeTrafficBean mMakeTrafficBean;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_gaininfo);
	}

	@Override
	protected void initViews() {
		back = (TextView) findViewById(R.id.btn_gaininfo_back);
		gaininfo_img = (ImageView) findViewById(R.id.gaininfo_img);
		gaininfo_name = (TextView) findViewById(R.id.gaininfo_name);
		gaininfo_num = (TextView) findViewById(R.id.gaininfo_num);
		gaininfo_time = (TextView) findViewById(R.id.gaininfo_time);
		gaininfo_content = (TextView) findViewById(R.id.gaininfo_content);
		// The caller must put a bundle under the key "intent" whose "composite" entry is a
		// MakeTrafficBean; initData dereferences this bean with no null check.
		mMakeTrafficBean = (MakeTrafficBean) getIntent().getBundleExtra("intent")
				.getSerializable("composite");
	}

	@Override
	protected void initData() {
		// A new BitmapUtils is built for each call and loads the image URL into the ImageView.
		BitmapUtils xUtilsBitmap = new BitmapUtils(this);
		xUtilsBitmap.display(gaininfo_img, mMakeTrafficBean.getAct_img());
		gaininfo_name.setText(mMakeTrafficBean.getAct_name());
		// For example, an act_num of "12" is shown as 已有12人参与.
		gaininfo_num.setText("已有" + mMakeTrafficBean.getAct_num() + "人参与");
		gaininfo_time.setText(mMakeTrafficBean.getAct_time());
		gaininfo_content.setText(mMakeTrafficBean.getAct_content());
	}

	@Override
	protected void addListener() {
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_gaininfo_back:
			finish();
			break;
		default:
			break;
		}
	}
}
