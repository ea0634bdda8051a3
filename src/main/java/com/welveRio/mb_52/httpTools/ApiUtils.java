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
	private static final String URL = "http://app.example:8086/open.php/Home/";

	public ApiUtils(Context pContext) {
		super(pContext);
	}

	/**
	 * 获取手机验证码
	 */
	public void HPCheckPhone(CheckPhone mCheckPhone, AsyncHttpResponseHandler handler) {
		base();
		if (mCheckPhone.getPhone() != null) {
			params.put("phone", mCheckPhone.getPhone());
		}
		client.post(URL + "Userjson/checkphone/", params, handler);
	}

	/**
	 * 注册
	 */
	public void HPRegister(Register mRegister, AsyncHttpResponseHandler handler) {
		base();
		if (mRegister.getUser() != null) {
			params.put("user", mRegister.getUser());
		}
		if (mRegister.getSmsnum() != null) {
			params.put("smsnum", mRegister.getSmsnum());
		}
		if (mRegister.getPassword() != null) {
			params.put("password", mRegister.getPassword());
		}
		client.post(URL + "Userjson/register/", params, handler);
	}

	/**
	 * 登录
	 */
	public void HPLoginapi(Loginapi mLoginapi, AsyncHttpResponseHandler handler) {
		base();
		if (mLoginapi.getUser() != null) {
			params.put("user", mLoginapi.getUser());
		}
		if (mLoginapi.getPassword() != null) {
			params.put("password", mLoginapi.getPassword());
		}
		client.post(URL + "Userjson/loginapi/", params, handler);
	}

	/**
	 * 第三方登录
	 */
	public void HPLoginapis(Third_Register mThird_Register, AsyncHttpResponseHandler handler) {
		base();
		if (mThird_Register.getUsername() != null) {
			params.put("username", mThird_Register.getUsername());
		}
		if (mThird_Register.getUid() != null) {
			params.put("uid", mThird_Register.getUid());
		}
		if (mThird_Register.getIconurl() != null) {
			params.put("iconurl", mThird_Register.getIconurl());
		}
		params.put("type", String.valueOf(mThird_Register.getType()));
		client.post(URL + "Userjson/third_register/", params, handler);
	}

	/**
	 * 获取用户信息
	 */
	public void Ginfouser(Infouser mInfouser, AsyncHttpResponseHandler handler) {
		base();
		if (mInfouser.getUserId() != null) {
			params.put("user_id", mInfouser.getUserId());
		}
		if (mInfouser.getPhone() != null) {
			params.put("phone", mInfouser.getPhone());
		}
		client.post(URL + "Userjson/infouser/", params, handler);
	}

	/**
	 * 忘记密码
	 */
	public void HPForget(Forget mForget, AsyncHttpResponseHandler handler) {
		base();
		if (mForget.getUser() != null) {
			params.put("user", mForget.getUser());
		}
		if (mForget.getSmsnum() != null) {
			params.put("smsnum", mForget.getSmsnum());
		}
		if (mForget.getPassword() != null) {
			params.put("password", mForget.getPassword());
		}
		client.post(URL + "Userjson/forget/", params, handler);
	}

	/**
	 * 绑定手机号
	 */
	public void PSBindmobile(Bindmobile mBindmobile, AsyncHttpResponseHandler handler) {
		base();
		if (mBindmobile.getTid() != null) {
			params.put("tid", mBindmobile.getTid());
		}
		if (mBindmobile.getMobile() != null) {
			params.put("mobile", mBindmobile.getMobile());
		}
		if (mBindmobile.getSmsnum() != null) {
			params.put("smsnum", mBindmobile.getSmsnum());
		}
		client.post(URL + "Userjson/bindmobile/", params, handler);
	}

	/**
	 * 签到
	 */
	public void HPSigninapi(Signinapi mSigninapi, AsyncHttpResponseHandler handler) {
		base();
		if (mSigninapi.getId() != null) {
			params.put("id", mSigninapi.getId());
		}
		client.post(URL + "Userjson/signinapi/", params, handler);
	}

	/**
	 * 签到记录
	 */
	public void GSigninhistory(Signinhistory mSigninhistory, AsyncHttpResponseHandler handler) {
		base();
		if (mSigninhistory.getId() != null) {
			params.put("id", mSigninhistory.getId());
		}
		client.post(URL + "Userjson/signinhistory/", params, handler);
	}

	/**
	 * 账单
	 */
	public void PSMember_Pointslogs(Member_Pointslogs mMember_Pointslogs, AsyncHttpResponseHandler handler) {
		base();
		if (mMember_Pointslogs.getId() != null) {
			params.put("id", mMember_Pointslogs.getId());
		}
		client.post(URL + "Userjson/member_pointslogs/", params, handler);
	}

	/**
	 * 修改昵称
	 */
	public void PSInfo_Edit(Info_Edit mInfo_Edit, AsyncHttpResponseHandler handler) {
		base();
		if (mInfo_Edit.getUid() != null) {
			params.put("uid", mInfo_Edit.getUid());
		}
		if (mInfo_Edit.getUsername() != null) {
			params.put("username", mInfo_Edit.getUsername());
		}
		client.post(URL + "Userjson/info_edit/", params, handler);
	}

	/**
	 * 修改性别
	 */
	public void PSInfo_Edit1(Info_Edit mInfo_Edit, AsyncHttpResponseHandler handler) {
		base();
		if (mInfo_Edit.getUid() != null) {
			params.put("uid", mInfo_Edit.getUid());
		}
		params.put("sex", String.valueOf(mInfo_Edit.getSex()));
		client.post(URL + "Userjson/info_edit/", params, handler);
	}

	/**
	 * 修改密码
	 */
	public void PSChangepassword(Changepassword mChangepassword, AsyncHttpResponseHandler handler) {
		base();
		if (mChangepassword.getUid() != null) {
			params.put("uid", mChangepassword.getUid());
		}
		if (mChangepassword.getPwd() != null) {
			params.put("pwd", mChangepassword.getPwd());
		}
		if (mChangepassword.getNewpwd() != null) {
			params.put("newpwd", mChangepassword.getNewpwd());
		}
		client.post(URL + "Userjson/changepassword/", params, handler);
	}

	/**
	 * 待接受的PK
	 */
	public void PWaitacceptk(Waitacceptk mWaitacceptk, AsyncHttpResponseHandler handler) {
		base();
		if (mWaitacceptk.getPid() != null) {
			params.put("pid", mWaitacceptk.getPid());
		}
		client.post(URL + "Sportjson/waitacceptpk/", params, handler);
	}

	/**
	 * 接受PK
	 */
	public void PAskedpk(Askedpk mAskedpk, AsyncHttpResponseHandler handler) {
		base();
		if (mAskedpk.getTid() != null) {
			params.put("tid", mAskedpk.getTid());
		}
		if (mAskedpk.getUid() != null) {
			params.put("uid", mAskedpk.getUid());
		}
		if (mAskedpk.getUsteps() != null) {
			params.put("usteps", mAskedpk.getUsteps());
		}
		if (mAskedpk.getPsteps() != null) {
			params.put("psteps", mAskedpk.getPsteps());
		}
		client.post(URL + "Sportjson/askedpk/", params, handler);
	}

	/**
	 * 运动记录
	 */
	public void PSportslist(Sportslist mSportslist, AsyncHttpResponseHandler handler) {
		base();
		if (mSportslist.getUid() != null) {
			params.put("uid", mSportslist.getUid());
		}
		if (mSportslist.getNums() != null) {
			params.put("nums", mSportslist.getNums());
		}
		client.post(URL + "Sportjson/sportslist/", params, handler);
	}

	/**
	 * 运动积分记录
	 */
	public void PSportspointslist(Sportspointslist mSportspointslist, AsyncHttpResponseHandler handler) {
		base();
		if (mSportspointslist.getUid() != null) {
			params.put("uid", mSportspointslist.getUid());
		}
		client.post(URL + "Sportjson/sportspointslist/", params, handler);
	}
}
