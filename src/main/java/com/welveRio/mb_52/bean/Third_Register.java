/*
 * Holds a third-party login: ApiUtils.HPLoginapis posts username, uid, iconurl and type, while
 * tid, result and errormsg have only getters and are read back from a reply.
 */
package com.welveRio.mb_52.bean;

public class Third_Register {
	private String username;
	private String uid;
	private String iconurl;
	/**
	 * HPLoginapis sends this through String.valueOf, so it always goes out, as "0" when never set.
	 */
	private int type;
	private String tid;
	private String result;
	private String errormsg;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTid() {
		return tid;
	}

	public String getResult() {
		return result;
	}

	public String getErrormsg() {
		return errormsg;
	}
}
