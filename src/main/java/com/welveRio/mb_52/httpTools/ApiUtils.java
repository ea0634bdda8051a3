/*
 * Wraps each server endpoint as one method: it takes a bean, picks the fields that endpoint needs,
 * and hands them as name/value pairs to the private post helper. post calls the inherited base(),
 * then fills the inherited params with every non-null value and posts them to the base URL plus
 * the endpoint path. Nothing is returned; the reply goes only to the caller's
 * AsyncHttpResponseHandler.
 */
package com.welveRio.mb_52.httpTools;

import android.content.Context;

import com.welveRio.mb_52.base.BaseHttpConnect;
import com.welveRio.mb_52.bean.Askedpk;
import com.welveRio.mb_52.bean.Bindmobile;
import com.welveRio.mb_52.bean.Changepassword;
import com.welveRio.mb_52.bean.CheckPhone;
import com.welveRio.mb_52.bean.Forget;
import com.welveRio.mb_52.bean.Info_Edit;
import com.welveRio.mb_52.bean.Infouser;
import com.welveRio.mb_52.bean.Loginapi;
import com.welveRio.mb_52.bean.Member_Pointslogs;
import com.welveRio.mb_52.bean.Register;
import com.welveRio.mb_52.bean.Signinapi;
import com.welveRio.mb_52.bean.Signinhistory;
import com.welveRio.mb_52.bean.Sportslist;
import com.welveRio.mb_52.bean.Sportspointslist;
import com.welveRio.mb_52.bean.Third_Register;
import com.welveRio.mb_52.bean.Waitacceptk;
import com.welveRio.mb_52.httpclient.AsyncHttpResponseHandler;

/**
 * 与服务器交互的接口,每个方法POST一个接口
 */
public class ApiUtils extends BaseHttpConnect {
	/**
	 * Shared base path; every endpoint path passed to post ends with a slash and none starts with
	 * one, so plain concatenation forms the full address.
	 */
	private static final String URL = "http://app.example:8086/open.php/Home/";

	public ApiUtils(Context pContext) {
		super(pContext);
	}

	/**
	 * POST 一个接口: pairs 为参数名与值, 值为 null 的参数不发送
	 */
	private void post(String path, AsyncHttpResponseHandler handler, String... pairs) {
		// base() runs before the loop on every request, so whatever it does to params and client
		// happens before any pair is added.
		base();
		// Arguments alternate name then value, so the array length must be even; with step 2,
		// pairs[i] is a name and pairs[i+1] its value. E.g. ("uid", "7", "sex", null) sends only
		// uid=7.
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] != null) {
				params.put(pairs[i], pairs[i + 1]);
			}
		}
		// The handler receives the reply; the caller gets no return value.
		client.post(URL + path, params, handler);
	}

	/**
	 * 获取手机验证码
	 */
	public void HPCheckPhone(CheckPhone mCheckPhone, AsyncHttpResponseHandler handler) {
		post("Userjson/checkphone/", handler, "phone", mCheckPhone.getPhone());
	}

	/**
	 * 注册
	 */
	public void HPRegister(Register mRegister, AsyncHttpResponseHandler handler) {
		post("Userjson/register/", handler,
				"user", mRegister.getUser(), "smsnum", mRegister.getSmsnum(),
				"password", mRegister.getPassword());
	}

	/**
	 * 登录
	 */
	public void HPLoginapi(Loginapi mLoginapi, AsyncHttpResponseHandler handler) {
		post("Userjson/loginapi/", handler,
				"user", mLoginapi.getUser(), "password", mLoginapi.getPassword());
	}

	/**
	 * 第三方登录
	 */
	public void HPLoginapis(Third_Register mThird_Register, AsyncHttpResponseHandler handler) {
		// type is an int passed through String.valueOf, so it is always sent, unlike the String
		// fields that drop out when null.
		post("Userjson/third_register/", handler,
				"username", mThird_Register.getUsername(), "uid", mThird_Register.getUid(),
				"iconurl", mThird_Register.getIconurl(),
				"type", String.valueOf(mThird_Register.getType()));
	}

	/**
	 * 获取用户信息
	 */
	public void Ginfouser(Infouser mInfouser, AsyncHttpResponseHandler handler) {
		// Either user_id or phone may be null and is then omitted, so the server gets whichever
		// the bean holds.
		post("Userjson/infouser/", handler,
				"user_id", mInfouser.getUserId(), "phone", mInfouser.getPhone());
	}

	/**
	 * 忘记密码
	 */
	public void HPForget(Forget mForget, AsyncHttpResponseHandler handler) {
		post("Userjson/forget/", handler,
				"user", mForget.getUser(), "smsnum", mForget.getSmsnum(),
				"password", mForget.getPassword());
	}

	/**
	 * 绑定手机号
	 */
	public void PSBindmobile(Bindmobile mBindmobile, AsyncHttpResponseHandler handler) {
		post("Userjson/bindmobile/", handler,
				"tid", mBindmobile.getTid(), "mobile", mBindmobile.getMobile(),
				"smsnum", mBindmobile.getSmsnum());
	}

	/**
	 * 签到
	 */
	public void HPSigninapi(Signinapi mSigninapi, AsyncHttpResponseHandler handler) {
		post("Userjson/signinapi/", handler, "id", mSigninapi.getId());
	}

	/**
	 * 签到记录
	 */
	public void GSigninhistory(Signinhistory mSigninhistory, AsyncHttpResponseHandler handler) {
		// Same single id parameter as the sign-in call; only the path differs.
		post("Userjson/signinhistory/", handler, "id", mSigninhistory.getId());
	}

	/**
	 * 账单
	 */
	public void PSMember_Pointslogs(Member_Pointslogs mMember_Pointslogs, AsyncHttpResponseHandler handler) {
		post("Userjson/member_pointslogs/", handler, "id", mMember_Pointslogs.getId());
	}

	/**
	 * 修改昵称
	 */
	public void PSInfo_Edit(Info_Edit mInfo_Edit, AsyncHttpResponseHandler handler) {
		// Same endpoint as PSInfo_EditSex; here only uid and username are sent, so sex is left
		// out.
		post("Userjson/info_edit/", handler,
				"uid", mInfo_Edit.getUid(), "username", mInfo_Edit.getUsername());
	}

	/**
	 * 修改性别
	 */
	public void PSInfo_EditSex(Info_Edit mInfo_Edit, AsyncHttpResponseHandler handler) {
		// String.valueOf never returns null, so sex is always present in this request.
		post("Userjson/info_edit/", handler,
				"uid", mInfo_Edit.getUid(), "sex", String.valueOf(mInfo_Edit.getSex()));
	}

	/**
	 * 修改密码
	 */
	public void PSChangepassword(Changepassword mChangepassword, AsyncHttpResponseHandler handler) {
		post("Userjson/changepassword/", handler,
				"uid", mChangepassword.getUid(), "pwd", mChangepassword.getPwd(),
				"newpwd", mChangepassword.getNewpwd());
	}

	/**
	 * 待接受的PK
	 */
	public void PWaitacceptk(Waitacceptk mWaitacceptk, AsyncHttpResponseHandler handler) {
		post("Sportjson/waitacceptpk/", handler, "pid", mWaitacceptk.getPid());
	}

	/**
	 * 接受PK
	 */
	public void PAskedpk(Askedpk mAskedpk, AsyncHttpResponseHandler handler) {
		// Four parameters go out as strings; any that are null are skipped by post.
		post("Sportjson/askedpk/", handler,
				"tid", mAskedpk.getTid(), "uid", mAskedpk.getUid(), "usteps", mAskedpk.getUsteps(),
				"psteps", mAskedpk.getPsteps());
	}

	/**
	 * 运动记录
	 */
	public void PSportslist(Sportslist mSportslist, AsyncHttpResponseHandler handler) {
		// Only uid and nums of the bean are posted; its result and list are not sent.
		post("Sportjson/sportslist/", handler,
				"uid", mSportslist.getUid(), "nums", mSportslist.getNums());
	}

	/**
	 * 运动积分记录
	 */
	public void PSportspointslist(Sportspointslist mSportspointslist, AsyncHttpResponseHandler handler) {
		post("Sportjson/sportspointslist/", handler, "uid", mSportspointslist.getUid());
	}
}
