/*
 * Holds a list of Datalists entries with a getter and a setter; result can only be written.
 */
package com.welveRio.mb_52.bean;

import java.util.List;

public class SportDataList {
	private String result;
	private List<Datalists> datalist;

	public void setResult(String result) {
		this.result = result;
	}

	public List<Datalists> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<Datalists> datalist) {
		this.datalist = datalist;
	}
}
