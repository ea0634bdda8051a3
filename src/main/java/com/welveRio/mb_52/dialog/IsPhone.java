/*
 * Accepts 11 digits that start with 1 followed by 3, 5, 7 or 8 (e.g. 13812345678); null or empty
 * input returns false.
 */
package com.welveRio.mb_52.dialog;

import android.text.TextUtils;

public class IsPhone {
	    public static boolean  isMobileNO(String mobiles){
	          String telRegex = "[1][3578]\\d{9}";

	          if (TextUtils.isEmpty(mobiles)) { return false;}
	         else {  return mobiles.matches(telRegex); }
	    }
}
