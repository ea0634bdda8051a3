/*
 * Wraps a list of BuymengbiBean entries named datalist.
 */
package com.welveRio.mb_52.bean;

import java.util.List;

public class BuymengbiLlstBean {
	private List<BuymengbiBean> datalist;

	public List<BuymengbiBean> getDatalist() {
		return datalist;
	}
}
