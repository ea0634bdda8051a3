/*
 * Wraps a list of HomeMessageBean entries named infolist.
 */
package com.welveRio.mb_52.bean;

import java.util.List;

public class HomeMessageListBean {
	private List<HomeMessageBean> infolist;

	public List<HomeMessageBean> getInfolist() {
		return infolist;
	}
}
