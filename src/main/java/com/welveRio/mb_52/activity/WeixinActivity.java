/*
 * Shows the activity_weixin layout with a back image that finishes the activity; the BaseActivity
 * hooks set the layout, find the view and attach the listener, and no data is loaded.
 */
package com.welveRio.mb_52.activity;

import android.view.View;
import android.widget.ImageView;

import com.welveRio.mb_52.R;
import com.welveRio.mb_52.base.BaseActivity;

/**
 * @Description: 微信页面的Activity
 */
public class WeixinActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_weixin);
    }

    @Override
    protected void initViews() {
        back = (ImageView) findViewById(R.id.btn_weixin_back);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void addListener() {
        // back is assigned in initViews, so this listener depends on that hook having run first.
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_weixin_back:
                finish();
                break;
        }

    }
}
