/*
 * Password-change data. uid, the current pwd and newpwd are settable, while result and errormsg
 * can only be read.
 */
package com.welveRio.mb_52.bean;

public class Changepassword {
	private String uid;
	private String pwd;
	private String newpwd;
	private String result;
	private String errormsg;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getNewpwd() {
		return newpwd;
	}

	public void setNewpwd(String newpwd) {
		this.newpwd = newpwd;
	}

	public String getResult() {
		return result;
	}

	public String getErrormsg() {
		return errormsg;
	}
}
