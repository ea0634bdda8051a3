package com.welveRio.mb_52.bean;

import java.util.List;

/**
 * Wraps a list of SportrenwuListBean items named infolist.
 */
public class SportrenwuBean {
	private List<SportrenwuListBean> infolist;

	public List<SportrenwuListBean> getInfolist() {
		return infolist;
	}
}
