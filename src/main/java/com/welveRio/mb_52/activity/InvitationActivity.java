/*
 * Shows the user's invitation code, which is the stored UID read through DateApplication. Tapping
 * the WeChat row opens WeixinActivity, and the back control finishes the screen.
 */
package com.welveRio.mb_52.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveRio.mb_52.R;
import com.welveRio.mb_52.base.BaseActivity;
import com.welveRio.mb_52.base.DateApplication;

/**
 * 邀请好友：显示用户的邀请码
 */
public class InvitationActivity extends BaseActivity implements View.OnClickListener {

	private TextView back;
	private TextView invitation_code;
	private RelativeLayout invitation_weixin;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_invitation);
	}

	@Override
	protected void initViews() {
		back = (TextView) findViewById(R.id.invitation_return_img);
		invitation_code = (TextView) findViewById(R.id.invitation_code);
		invitation_weixin = (RelativeLayout) findViewById(R.id.invitation_weixin);
	}

	@Override
	protected void initData() {
		// The UID is shown as the invitation code as it stands; a new DateApplication wrapper is
		// built only to read it.
		invitation_code.setText(new DateApplication(this).getUID());
	}

	@Override
	protected void addListener() {
		back.setOnClickListener(this);
		invitation_weixin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invitation_return_img:
			finish();
			break;
		case R.id.invitation_weixin:
			openActivity(WeixinActivity.class);
			break;
		default:
			break;
		}
	}
}
