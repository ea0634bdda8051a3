/*
 * Profile-edit data. uid, username and sex are settable, with sex an int rather than a string.
 * errormsg is readable, and result has no accessor.
 */
package com.welveRio.mb_52.bean;

public class Info_Edit {
	private String uid;
	private String username;
	private int sex;
	private String result;
	private String errormsg;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getErrormsg() {
		return errormsg;
	}
}
