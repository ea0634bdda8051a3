/*
 * Holds a list of PKData records named pklist, with a getter and a setter.
 */
package com.welveRio.mb_52.bean;

import java.util.List;

public class PKDataList {
	private List<PKData> pklist;

	public List<PKData> getPklist() {
		return pklist;
	}

	public void setPklist(List<PKData> pklist) {
		this.pklist = pklist;
	}
}
