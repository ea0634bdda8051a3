/*
 * Lets the user pick one of three sex options and save it to the server. The previous caller
 * passes UID, a flag IS and, when IS matches, the current SEX code inside the "bundle" extra;
 * initData marks the matching option. Tapping an option moves the checkmark, stores the code and
 * posts it through ApiUtils. Both a successful save and the back button send the same broadcast
 * with Result set to Yes, whose action names PersonalInformationActivity.
 */
package com.welveRio.mb_52.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.base.BaseActivity;
import com.welveRio.mb_52.bean.Info_Edit;
import com.welveRio.mb_52.httpTools.ApiUtils;
import com.welveRio.mb_52.httpclient.AsyncHttpResponseHandler;
import com.welveRio.mb_52.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SexActivity extends BaseActivity implements View.OnClickListener {
	
	
	private ImageView  sex_img,sex_img1,sex_img2;
	private TextView sex_return_img;
	private RelativeLayout sex_rl2,sex_rl1,sex_rl;
	/**
	 * SEX holds the code as a string: "2" goes with sex_img, "1" with sex_img1 and "0" with
	 * sex_img2.
	 */
	private String IS,UID,SEX;
	private Info_Edit mInfo_Edit;
	private List<Info_Edit> mInfo_Edits;
	private Intent send;
	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_sex);
	}

	@Override
	protected void initViews() {
		sex_return_img = (TextView) findViewById(R.id.sex_return_img);
		sex_img = (ImageView) findViewById(R.id.sex_img);
		sex_img1 = (ImageView) findViewById(R.id.sex_img1);
		sex_img2 = (ImageView) findViewById(R.id.sex_img2);
		
		sex_rl2 = (RelativeLayout) findViewById(R.id.sex_rl2);
		sex_rl1 = (RelativeLayout) findViewById(R.id.sex_rl1);
		sex_rl = (RelativeLayout) findViewById(R.id.sex_rl);
		
		// Assumes the starting intent carries a "bundle" extra; UID is read unconditionally.
		UID = getIntent().getBundleExtra("bundle").getString("UID");
		IS =getIntent().getBundleExtra("bundle").getString("IS");
		// SEX is read only when IS matches this value; otherwise it stays null and initData marks
		// no option.
		if(("是".equals(IS))){
			 SEX = getIntent().getBundleExtra("bundle").getString("SEX");
		}
		// Built once here and reused for each broadcast, so it must exist before any click or save
		// callback fires.
		send = new Intent();
		send.setAction("com.welveRio.mb_52.activity.PersonalInformationActivity");

	}

	@SuppressLint("NewApi")
	@Override
	protected void initData() {
		// Maps the incoming code to its checkmark; any other value, or null, leaves all three
		// unmarked.
		if("1".equals(SEX)){
			isSEX(sex_img1);
		}else if("2".equals(SEX)){
			isSEX(sex_img);
		}else if("0".equals(SEX)){
			isSEX(sex_img2);
		}

	}
	@SuppressLint("NewApi")
	private void saveSex() {
		mInfo_Edit = new Info_Edit();
		mInfo_Edit.setUid(UID);
		// onClick sets SEX to "0", "1" or "2" just before calling saveSex, so parseInt gets one of
		// those values there.
		mInfo_Edit.setSex(Integer.parseInt(SEX));
		
		ApiUtils mApiUtils = new ApiUtils(this);
		mApiUtils.PSInfo_EditSex(mInfo_Edit,
				new AsyncHttpResponseHandler() {
					public void onSuccess(JSONObject jsonObject) {
						//返回值
						String result = "["+jsonObject.toString()+"]";
						Log.i("TAG", "result="+result);
						Gson gson =new Gson();
						// The bracket-wrapped JSON is parsed as a one-element list, and its
						// errormsg is shown as the server's reply.
						if (!result.isEmpty()) {
							mInfo_Edits = gson.fromJson(result,
									new TypeToken<ArrayList<Info_Edit>>() {
									}.getType());
							
							ToastUtil.showLong(SexActivity.this, mInfo_Edits.get(0).getErrormsg());
							// Tells the listener for this action to react to the new value.
							send.putExtra("Result", "Yes");
							sendBroadcast(send);
						} 
					}

					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						//根请求失败时调用
						ToastUtil.show(SexActivity.this, "网络异常，请稍后再试！", 100);
					}
				});
	}

	@Override
	protected void addListener() {
		sex_return_img.setOnClickListener(this);
		sex_rl.setOnClickListener(this);
		sex_rl1.setOnClickListener(this);
		sex_rl2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sex_return_img:
			// Sends the same broadcast as a successful save before closing.
			send.putExtra("Result", "Yes");
			sendBroadcast(send);
			finish();
			break;
		case R.id.sex_rl:
			isSEX(sex_img);
			SEX = "2";
			saveSex();
			break;
		case R.id.sex_rl1:
			isSEX(sex_img1);
			SEX = "1";
			saveSex();
			break;
		case R.id.sex_rl2:
			isSEX(sex_img2);
			SEX = "0";
			saveSex();
			break;
		default:
			break;
		}

	}
	
	@SuppressLint("NewApi")
	private void isSEX(ImageView SEX){
		Drawable A_drawable = getResources().getDrawable(R.drawable.duihao);
		sex_img.setBackgroundDrawable(null);
		sex_img1.setBackgroundDrawable(null);
		sex_img2.setBackgroundDrawable(null);
		SEX.setBackgroundDrawable(A_drawable);
	}
}
