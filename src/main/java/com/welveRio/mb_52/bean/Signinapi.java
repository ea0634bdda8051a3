/*
 * Sign-in data. id is settable, result and mp_action are readable, and errormsg has no accessor.
 */
package com.welveRio.mb_52.bean;

public class Signinapi {
	private String id;
	private String result;
	private String errormsg;
	private String mp_action;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getResult() {
		return result;
	}

	public String getMp_action() {
		return mp_action;
	}
}
