/*
 * Phone-binding data. tid, mobile and the SMS code have getters and setters, while uid, result and
 * errormsg have getters only.
 */
package com.welveRio.mb_52.bean;

public class Bindmobile {
	private String tid;
	private String mobile;
	private String smsnum;
	private String uid;
	private String result;
	private String errormsg;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSmsnum() {
		return smsnum;
	}

	public void setSmsnum(String smsnum) {
		this.smsnum = smsnum;
	}

	public String getUid() {
		return uid;
	}

	public String getResult() {
		return result;
	}

	public String getErrormsg() {
		return errormsg;
	}
}
