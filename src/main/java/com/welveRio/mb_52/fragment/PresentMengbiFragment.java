/*
 * Lets the user give mengbi to a friend: loadViewLayout inflates the form and wires the button to
 * onClick, which routes to BtnZengSong. That method requires both fields, posts uid, phone and
 * points with xUtils HttpUtils, and shows the server's errormsg, or the transport failure text, as
 * a toast. Building the view also sets the static DateApplication.actionPage to 3.
 */
package com.welveRio.mb_52.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welveRio.mb_52.R;
import com.welveRio.mb_52.base.BaseFragment;
import com.welveRio.mb_52.base.DateApplication;
import com.welveRio.mb_52.bean.GiftofmoneyMessage;

/**
 * - 赠送萌币
 *
 */
public class PresentMengbiFragment extends BaseFragment implements View.OnClickListener {
	/** 好友手机号 */
	private EditText present_phone;
	/** 萌币数量 */
	private EditText present_points;
	/** 赠送 */
	private Button btnzengsong;

	@Override
	protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		View viewRoot = inflater.inflate(R.layout.fragment_presentmengbi, null);
		// A static field, so it keeps this value for the whole process until another page sets it.
		DateApplication.actionPage = 3;
		present_phone = (EditText) viewRoot.findViewById(R.id.present_phone);
		present_points = (EditText) viewRoot.findViewById(R.id.present_points);
		btnzengsong = (Button) viewRoot.findViewById(R.id.btnzengsong);
		btnzengsong.setOnClickListener(this);
		return viewRoot;
	}

	@Override
	public void onClick(View v) {
		// The base class handler runs first; this switch then reacts only to the give button, and
		// other ids fall to default.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnzengsong:
			// 赠送
			BtnZengSong();
			break;
		default:
			break;
		}
	}

	/**
	 * 赠送
	 */
	private void BtnZengSong() {
		String phone = present_phone.getText().toString();
		String points = present_points.getText().toString();
		// Only emptiness is checked; points is not parsed here, so any non-empty text is posted as
		// is.
		if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(points)) {
			Toast.makeText(getActivity(), "请输入好友手机号和萌币数量", Toast.LENGTH_SHORT).show();
			return;
		}
		// The sender's uid comes from a new DateApplication built on the hosting activity.
		String uid = new DateApplication(getActivity()).getUID();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("phone", phone);
		params.addBodyParameter("points", points);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://app.example:8086/open.php/Home/Userjson/giftofmoney/",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Gson g = new Gson();
						// The whole reply is parsed into GiftofmoneyMessage; Gson gives null for
						// an empty body, which shows no toast, and otherwise errormsg is shown
						// whether the gift worked or not.
						GiftofmoneyMessage giftofmoneyMessage = g.fromJson(responseInfo.result, GiftofmoneyMessage.class);
						if (giftofmoneyMessage != null) {
							Toast.makeText(getActivity(), giftofmoneyMessage.getErrormsg(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// msg is the failure text supplied by xUtils, shown unchanged.
						Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
					}
				});
	}
}
