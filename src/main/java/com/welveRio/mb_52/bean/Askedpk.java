/*
 * Holds one step-PK exchange. tid, uid and the two step counts are settable strings, while result
 * and errormsg have getters only. The step counts are strings, so they must be parsed before
 * numeric comparison.
 */
package com.welveRio.mb_52.bean;

public class Askedpk {
	private String tid;
	private String uid;
	private String usteps;
	private String psteps;
	private String result;
	private String errormsg;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsteps() {
		return usteps;
	}

	public void setUsteps(String usteps) {
		this.usteps = usteps;
	}

	public String getPsteps() {
		return psteps;
	}

	public void setPsteps(String psteps) {
		this.psteps = psteps;
	}

	public String getResult() {
		return result;
	}

	public String getErrormsg() {
		return errormsg;
	}
}
