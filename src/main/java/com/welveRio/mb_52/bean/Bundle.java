/*
 * Carries twelve string values together. An instance is either built empty and filled through
 * setters, or filled in one step through the twelve-argument constructor. No field is checked,
 * parsed or converted, so numeric-looking values such as expires_in and auth_time stay as the
 * strings they were given, and unset fields stay null. toString prints every field in declaration
 * order.
 */
package com.welveRio.mb_52.bean;

public class Bundle {
	private String openid;
	private String access_token;
	private String expires_in;
	private String pay_token;
	private String pf;
	private String ret;
	private String uid;
	private String sendinstall;
	private String appid;
	private String pfkey;
	private String page_type;
	private String auth_time;

	/**
	 * Leaves every field null; callers fill it through the setters.
	 */
	public Bundle() {
		super();
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public String getExpires_in() {
		return expires_in;
	}

	public void setExpires_in(String expires_in) {
		this.expires_in = expires_in;
	}

	public String getPay_token() {
		return pay_token;
	}

	public void setPay_token(String pay_token) {
		this.pay_token = pay_token;
	}

	public String getPf() {
		return pf;
	}

	public void setPf(String pf) {
		this.pf = pf;
	}

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSendinstall() {
		return sendinstall;
	}

	public void setSendinstall(String sendinstall) {
		this.sendinstall = sendinstall;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getPfkey() {
		return pfkey;
	}

	public void setPfkey(String pfkey) {
		this.pfkey = pfkey;
	}

	public String getPage_type() {
		return page_type;
	}

	public void setPage_type(String page_type) {
		this.page_type = page_type;
	}

	public String getAuth_time() {
		return auth_time;
	}

	public void setAuth_time(String auth_time) {
		this.auth_time = auth_time;
	}

	/**
	 * String concatenation turns null fields into the text null, so an empty Bundle prints as
	 * Bundle [openid=null, access_token=null, ...] instead of throwing.
	 */
	@Override
	public String toString() {
		return "Bundle [openid=" + openid + ", access_token=" + access_token
				+ ", expires_in=" + expires_in + ", pay_token=" + pay_token
				+ ", pf=" + pf + ", ret=" + ret + ", uid=" + uid
				+ ", sendinstall=" + sendinstall + ", appid=" + appid
				+ ", pfkey=" + pfkey + ", page_type=" + page_type
				+ ", auth_time=" + auth_time + "]";
	}

	/**
	 * All twelve parameters are String, so the compiler cannot catch two arguments passed in
	 * swapped positions. Callers must follow this exact order, which matches the field
	 * declarations.
	 */
	public Bundle(String openid, String access_token, String expires_in,
			String pay_token, String pf, String ret, String uid,
			String sendinstall, String appid, String pfkey, String page_type,
			String auth_time) {
		super();
		this.openid = openid;
		this.access_token = access_token;
		this.expires_in = expires_in;
		this.pay_token = pay_token;
		this.pf = pf;
		this.ret = ret;
		this.uid = uid;
		this.sendinstall = sendinstall;
		this.appid = appid;
		this.pfkey = pfkey;
		this.page_type = page_type;
		this.auth_time = auth_time;
	}

}
