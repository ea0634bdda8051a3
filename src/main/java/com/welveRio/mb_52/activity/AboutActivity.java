/*
 * Shows a static about page: initViews renders a fixed HTML string with two colored font runs into
 * a TextView, and tapping the back TextView finishes the activity.
 */
package com.welveRio.mb_52.activity;

import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.welveRio.mb_52.R;
import com.welveRio.mb_52.base.BaseActivity;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity implements OnClickListener {
    private TextView back;
    private TextView mTextView;
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_about);

    }

    @Override
    protected void initViews() {
        back = (TextView) findViewById(R.id.btn_about_back);
        mTextView = (TextView) findViewById(R.id.woaimbtxt);
        String commentStr="<font size=\"15\" color=\"#ff8f1d\">　我爱MB</font><font size=\"15\" color=\"#8b8b8b\">是示例网络科技公司开发的全国最大的第三方流量互动APP，主打向商户提供定制化流量营销方案，助力企业角逐于互联网+时代；流量API接口，实现资源共享。</font>";
        // Html.fromHtml turns the font tags into styled spans, so the two runs show in different
        // colors within one TextView.
        mTextView.setText(Html.fromHtml(commentStr));
    }

    /**
     * Nothing is loaded here; the text is fixed in initViews.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_about_back:
                finish();
                break;

            default:
                break;
        }
    }

}
