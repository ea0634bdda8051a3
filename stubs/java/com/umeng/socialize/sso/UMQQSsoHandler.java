// Stand-in for the Umeng social SDK's UMQQSsoHandler: registering the QQ platform does nothing here.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	public void addToSocialSDK() {
	}
}
