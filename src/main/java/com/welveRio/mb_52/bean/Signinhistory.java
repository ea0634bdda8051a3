/*
 * Sign-in history: a settable id plus a list of Datetime_Date entries. result has no accessor.
 */
package com.welveRio.mb_52.bean;

import java.util.List;

public class Signinhistory {
	private String id;
	private String result;
	private List<Datetime_Date> datetime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<Datetime_Date> getDatetime() {
		return datetime;
	}
}
