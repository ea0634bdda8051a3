/*
 * Pairs a result string with a list of SportData records. The list is kept as passed and is null
 * until set.
 */
package com.welveRio.mb_52.bean;

import java.util.List;

public class SportListData {
	private String result;
	private List<SportData> sportslist;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public List<SportData> getSportslist() {
		return sportslist;
	}

	public void setSportslist(List<SportData> sportslist) {
		this.sportslist = sportslist;
	}

}
