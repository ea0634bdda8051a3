/*
 * Points log with a settable id, a result that has no accessor, and a list of Datalist entries.
 */
package com.welveRio.mb_52.bean;

import java.util.ArrayList;

public class Member_Pointslogs {
	private String id;
	private String result;
	private ArrayList<Datalist> datalist;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ArrayList<Datalist> getDatalist() {
		return datalist;
	}
}
