/*
 * Registration data. user, the SMS code and password are settable, while result and errormsg are
 * only readable.
 */
package com.welveRio.mb_52.bean;

public class Register {
	private String user;
	private String smsnum;
	private String password;
	private String result;
	private String errormsg;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getSmsnum() {
		return smsnum;
	}

	public void setSmsnum(String smsnum) {
		this.smsnum = smsnum;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getResult() {
		return result;
	}

	public String getErrormsg() {
		return errormsg;
	}
}
