/*
 * Serializable login data. user, password and logo are settable and can also be given to the
 * three-argument constructor. userid, name, points, mbpoints, result and errormsg are only
 * readable. The no-argument constructor leaves every field null, and PersonalInformationActivity
 * reads logo, name and user from this class.
 */
package com.welveRio.mb_52.bean;

import java.io.Serializable;

public class Loginapi implements Serializable {
	private static final long serialVersionUID = 1L;
	private String user;
	private String password;
	private String logo;
	private String result;
	private String errormsg;
	private String userid;
	private String name;
	private String points;
	private String mbpoints;

	public Loginapi() {
	}

	/**
	 * Sets only user, password and logo; every other field stays null.
	 */
	public Loginapi(String user, String password, String logo) {
		this.user = user;
		this.password = password;
		this.logo = logo;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getResult() {
		return result;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public String getUserid() {
		return userid;
	}

	public String getName() {
		return name;
	}

	public String getPoints() {
		return points;
	}

	public String getMbpoints() {
		return mbpoints;
	}
}
