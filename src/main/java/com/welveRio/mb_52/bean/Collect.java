/*
 * A collect record linking a comment_id and a uid with a state string, all three readable and
 * settable. id can be set but has no getter.
 */
package com.welveRio.mb_52.bean;

public class Collect {
	private int id;
	private String comment_id;
	private String uid;
	private String state;

	public void setId(int id) {
		this.id = id;
	}

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
