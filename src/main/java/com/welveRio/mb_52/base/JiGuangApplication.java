/*
 * Registers a user id as the JPush alias and reports it to the server. The constructor posts
 * MSG_SET_ALIAS to a Handler, which calls JPushInterface.setAliasAndTags with the uid and no tags.
 * The result comes back in mAliasCallback. On code 0 it POSTs the uid and alias with xUtils and
 * shows the parsed errormsg in a Toast. On 6002 it posts the same message again after a minute if
 * the network is up, and it logs other codes.
 */
package com.welveRio.mb_52.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.welveRio.mb_52.bean.GiftofmoneyMessage;
import com.welveRio.mb_52.receiver.ExampleUtil;

import java.util.Set;

public class JiGuangApplication {
	private Context mContext;
	private String Uid;
	String TAG = "devtag";
	/**
	 * The no-argument Handler uses the Looper of the thread that builds this object, so the alias
	 * calls run on that thread.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				Log.d(TAG, "Set alias in handler.");
				JPushInterface.setAliasAndTags(mContext, (String) msg.obj,
						null, mAliasCallback);
				break;

			default:
				Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};

	private static final int MSG_SET_ALIAS = 1001;
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(TAG, logs);
				// Uid here is the value given to the constructor, and alias is the one JPush
				// reports back.
				RequestParams params = new RequestParams();
				params.addBodyParameter("uid", Uid);
				params.addBodyParameter("alias", alias);
				Log.i(TAG, "-------------------" + Uid);
				Log.i(TAG, "-------------------" + alias);
				HttpUtils http = new HttpUtils();
				http.send(HttpRequest.HttpMethod.POST,
						"http://app.example:8086/open.php/Home/Pushjson/aliaspush/",
						params, new RequestCallBack<String>() {
							@SuppressWarnings("deprecation")
							@Override
							public void onStart() {
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
							}

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {

								Gson g = new Gson();
								GiftofmoneyMessage giftofmoneyMessage = g
										.fromJson(responseInfo.result,
												GiftofmoneyMessage.class);
								// Both branches show the errormsg from the Gson-parsed response
								// and differ only in the duration passed to Toast.
								if (responseInfo.result.equals("200")) {
									Toast.makeText(mContext,
											giftofmoneyMessage.getErrormsg(),
											100).show();
								} else {
									Toast.makeText(mContext,
											giftofmoneyMessage.getErrormsg(),
											Toast.LENGTH_SHORT).show();
								}

							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								Toast.makeText(mContext, msg, 100).show();
							}
						});
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				// The retry sends the same MSG_SET_ALIAS and alias back through handleMessage,
				// 60000 ms later. Without a connection nothing is scheduled, and the alias stays
				// unset.
				if (ExampleUtil.isConnected(mContext)) {
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(MSG_SET_ALIAS, alias),
							1000 * 60);
				} else {
					Log.i(TAG, "No network");
				}
				break;
			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, logs);
				break;
			}
		}
	};

	public JiGuangApplication(Context mContext, String uid) {
		super();
		this.mContext = mContext;
		this.Uid = uid;
		// Field initializers run before the constructor body, so mAliasCallback already exists
		// when the handler uses it.
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, uid));
		Log.i(TAG, "uid ===========" + uid);
	}
}
