/*
 * Carries the uid and nums that ApiUtils.PSportslist posts for the sports-record request, plus
 * result and sportslist fields that are only exposed through getters.
 */
package com.welveRio.mb_52.bean;

import java.util.List;

public class Sportslist {
	private String uid;
	private String nums;
	private String result;
	private List<Sportslists> sportslist;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getResult() {
		return result;
	}

	public List<Sportslists> getSportslist() {
		return sportslist;
	}
}
