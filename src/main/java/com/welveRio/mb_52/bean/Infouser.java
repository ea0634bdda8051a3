/*
 * Serializable user profile that PersonalInformationActivity reads as an intent extra and parses
 * with Gson from server JSON. Only user_id and phone are settable, and sex is kept as a string
 * code. points and mbpoints are strings as well.
 */
package com.welveRio.mb_52.bean;

import java.io.Serializable;

public class Infouser implements Serializable {
	private static final long serialVersionUID = 1L;
	private String user_id;
	private String phone;
	private String nname;
	private String logo;
	private String points;
	private String mbpoints;
	private String sex;
	private String result;
	private String errormsg;

	/**
	 * The getter is named getUserId, while the setter keeps the underscore as setUser_id.
	 */
	public String getUserId() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getNname() {
		return nname;
	}

	public String getLogo() {
		return logo;
	}

	public String getPoints() {
		return points;
	}

	public String getMbpoints() {
		return mbpoints;
	}

	public String getSex() {
		return sex;
	}

	public String getResult() {
		return result;
	}

	public String getErrormsg() {
		return errormsg;
	}
}
