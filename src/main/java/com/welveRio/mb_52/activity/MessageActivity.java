/*
 * Lets the user enter a new username and sends it, with the UID taken from the launching intent,
 * to the server through ApiUtils.PSInfo_Edit. When the request succeeds, the reply is parsed and
 * its message shown, a broadcast carrying Result=Yes is sent, and the screen closes. When the
 * request fails, only a toast is shown.
 */
package com.welveRio.mb_52.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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

public class MessageActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView back;
	private EditText message_et;
	private TextView message_tv;
	private Intent send;
	private List<Info_Edit> mInfo_Edits;
	private String Name;
	private Info_Edit mInfo_Edit;
	private String UID;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_message);
	}

	@Override
	protected void initViews() {
		back = (TextView) findViewById(R.id.message_return_img);
		message_et = (EditText) findViewById(R.id.message_et);
		message_tv = (TextView) findViewById(R.id.message_tv);
		mInfo_Edit = new Info_Edit();
		// The launching intent must carry a "bundle" extra. Without it getBundleExtra returns null
		// and the getString call throws a NullPointerException.
		UID = this.getIntent().getBundleExtra("bundle")
				.getString("UID");
		Log.i("TAG", "UID---------" + UID);
		// One broadcast intent is built here and reused on success. Only receivers registered for
		// this action string get it.
		send = new Intent();
		send.setAction("com.welveRio.mb_52.activity.PersonalInformationActivity");
	}
	
	@SuppressLint("NewApi")
	private void saveNickname() {
		Name = message_et.getText().toString();
		// Only a zero-length name is rejected. A name made only of spaces passes this check and is
		// sent.
		if (Name.isEmpty()) {
			ToastUtil.showLong(this, "输入不能为空！");
		} else {
			if (!"".equals(UID)) {
				mInfo_Edit.setUid(UID);
			}
			
			mInfo_Edit.setUsername(Name);
			ApiUtils mApiUtils=new ApiUtils(this);
			mApiUtils.PSInfo_Edit(mInfo_Edit, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(JSONObject jsonObject) {
					// The reply is a single JSON object, so wrapping it in brackets turns "{...}"
					// into "[{...}]". Gson can then read it as a list of Info_Edit with one
					// element, and get(0) below is the reply itself.
					String result = "[" + jsonObject.toString() + "]";
					Log.i("TAG", "result=-----"+result);
					Gson gson=new Gson();
					if (result.isEmpty()) {
					}else{
						mInfo_Edits=gson.fromJson(result, new TypeToken<ArrayList<Info_Edit>>(){}.getType());
						// The server's errormsg is shown and the success broadcast follows without
						// checking any result code. Any parsed reply counts as success here.
						ToastUtil.showLong(MessageActivity.this, mInfo_Edits.get(0).getErrormsg());
						send.putExtra("Result", "Yes");
						sendBroadcast(send);
						finish();
					}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					ToastUtil.show(MessageActivity.this, "网络异常，请稍后再试！", 100);
				}
			});
		}

	}

	@Override
	protected void addListener() {
		back.setOnClickListener(this);
		message_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_return_img:
			finish();
			break;
		case R.id.message_tv:
			saveNickname();
			break;

		default:
			break;
		}
	}

}
