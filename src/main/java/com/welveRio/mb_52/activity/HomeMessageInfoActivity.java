/*
 * Displays one message handed over by the list screen. It reads the bundle stored under "intent"
 * and takes the serialized bean under "homemessage". It then fills the title, body and date views.
 * getStrTime turns the bean's seconds timestamp into a year-month-day string.
 */
package com.welveRio.mb_52.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welveRio.mb_52.R;
import com.welveRio.mb_52.bean.HomeMessageBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeMessageInfoActivity extends Activity implements
		View.OnClickListener {

	private TextView back;
	private TextView txtname;
	private TextView txtcontent;
	private TextView data;
	private HomeMessageBean mHomeMessageBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homemessageinfo);
		initview();
	}

	private void initview() {
		back = (TextView) findViewById(R.id.btn_homemessageinfo_back);
		back.setOnClickListener(this);
		txtname = (TextView) findViewById(R.id.txtname_homemesageinfo);
		txtcontent = (TextView) findViewById(R.id.txtcontent_homemesageinfo);
		data = (TextView) findViewById(R.id.shijian);
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("intent");
		// The launching intent must carry both keys. Neither the bundle nor the bean is
		// null-checked, so a missing extra throws here.
		mHomeMessageBean = (HomeMessageBean) bundle
				.getSerializable("homemessage");
		txtname.setText(mHomeMessageBean.getTitle());
		txtcontent.setText(mHomeMessageBean.getBody());
		String time = mHomeMessageBean.getAddtime();
		String getdate = getStrTime(time);
		data.setText(getdate);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_homemessageinfo_back:
			finish();
			break;
		}
	}

	// cc_time is a Unix timestamp in seconds
	@SuppressLint("SimpleDateFormat")
	public static String getStrTime(String cc_time) {
		// The formatter uses the device's default time zone, so the same timestamp can show a
		// different day on different devices.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		// Long.valueOf throws NumberFormatException for a null, empty or non-numeric string.
		long lcc_time = Long.valueOf(cc_time);
		// Seconds become milliseconds here. For example, "90" becomes 90000 ms. The long literal
		// keeps the product in long arithmetic.
		return sdf.format(new Date(lcc_time * 1000L));

	}
}
