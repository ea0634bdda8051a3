/*
 * Holds three strings, tid, uid and pktime. They are set either one by one after the empty
 * constructor, or all at once in that order.
 */
package com.welveRio.mb_52.bean;

public class Pklist {
	private String tid;
	private String uid;
	private String pktime;

	public Pklist() {
	}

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

	public String getPktime() {
		return pktime;
	}

	public void setPktime(String pktime) {
		this.pktime = pktime;
	}

	/**
	 * Nulls print as text, so new Pklist("1", "2", null) prints Pklist [tid=1, uid=2,
	 * pktime=null].
	 */
	@Override
	public String toString() {
		return "Pklist [tid=" + tid + ", uid=" + uid + ", pktime=" + pktime
				+ "]";
	}

	public Pklist(String tid, String uid, String pktime) {
		super();
		this.tid = tid;
		this.uid = uid;
		this.pktime = pktime;
	}

}
