/*
 * Groups a uid and a result string with a list of SDatalist entries. An instance is created empty
 * for the setters or filled at once by the three-argument constructor. The list reference is
 * stored as given, so later changes to the caller's list show through here.
 */
package com.welveRio.mb_52.bean;

import java.util.List;

public class Sportspointslist {
	private String uid;
	private String result;
	private List<SDatalist> datalist;
	public Sportspointslist() {
		super();
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public List<SDatalist> getDatalist() {
		return datalist;
	}
	public void setDatalist(List<SDatalist> datalist) {
		this.datalist = datalist;
	}
	@Override
	public String toString() {
		return "Sportspointslist [uid=" + uid + ", result=" + result
				+ ", datalist=" + datalist + "]";
	}
	public Sportspointslist(String uid, String result, List<SDatalist> datalist) {
		super();
		this.uid = uid;
		this.result = result;
		this.datalist = datalist;
	}
	
}
