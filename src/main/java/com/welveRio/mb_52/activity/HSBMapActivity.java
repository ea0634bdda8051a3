/*
 * Shows the latitude and longitude reported by the Baidu location client. initData sets
 * placeholder text, registers a listener and starts the client. Each non-null fix overwrites the
 * text, and onDestroy stops the client.
 */
package com.welveRio.mb_52.activity;

import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.base.BaseActivity;

/**
 * 地图：显示定位得到的经纬度
 */
public class HSBMapActivity extends BaseActivity implements View.OnClickListener {

	private TextView back;
	private TextView map_position;
	private LocationClient mLocationClient;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_hsbmap);
	}

	@Override
	protected void initViews() {
		back = (TextView) findViewById(R.id.map_return_img);
		map_position = (TextView) findViewById(R.id.map_position);
	}

	@Override
	protected void initData() {
		// The placeholder stays until the first non-null location arrives.
		map_position.setText("暂无定位信息");
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null location is ignored, so the previous text stays on screen.
				if (location != null) {
					map_position.setText("纬度：" + location.getLatitude()
							+ "\n经度：" + location.getLongitude());
				}
			}
		});
		mLocationClient.start();
	}

	@Override
	protected void addListener() {
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_return_img:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the location updates started in initData, so the listener stops writing to this
		// closed screen.
		mLocationClient.stop();
	}
}
