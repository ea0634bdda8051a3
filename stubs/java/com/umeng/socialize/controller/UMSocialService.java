// Stand-in for the Umeng social SDK's UMSocialService: third-party sign-in with no provider behind
// it. A platform has an account only when one was given through setAccount (for runs and tests);
// without one, authorisation is cancelled and the platform info answers 40000.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;

public class UMSocialService {

	private static final Map<SHARE_MEDIA, Map<String, Object>> accounts = new HashMap<SHARE_MEDIA, Map<String, Object>>();

	private final Handler handler = new Handler(Looper.getMainLooper());

	UMSocialService() {
	}

	/** Gives the platform an account (its keys are those LoginActivity reads); null removes it. */
	public static void setAccount(SHARE_MEDIA platform, Map<String, Object> account) {
		if (account == null) {
			accounts.remove(platform);
		} else {
			accounts.put(platform, account);
		}
	}

	public void doOauthVerify(Context context, final SHARE_MEDIA platform,
			final UMAuthListener listener) {
		listener.onStart(platform);
		final Map<String, Object> account = accounts.get(platform);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (account == null) {
					listener.onCancel(platform);
					return;
				}
				Bundle value = new Bundle();
				for (Map.Entry<String, Object> e : account.entrySet()) {
					value.putString(e.getKey(), String.valueOf(e.getValue()));
				}
				listener.onComplete(value, platform);
			}
		});
	}

	public void getPlatformInfo(Context context, SHARE_MEDIA platform,
			final UMDataListener listener) {
		listener.onStart();
		final Map<String, Object> account = accounts.get(platform);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (account == null) {
					listener.onComplete(40000, null);
				} else {
					listener.onComplete(200, new HashMap<String, Object>(account));
				}
			}
		});
	}
}
