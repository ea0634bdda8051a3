/*
 * Wraps a list of MengbiexchangeLiuliangBean entries named datalist.
 */
package com.welveRio.mb_52.bean;

import java.util.List;

public class MengbiexchangeLiuliangLlstBean {
	private List<MengbiexchangeLiuliangBean> datalist;

	public List<MengbiexchangeLiuliangBean> getDatalist() {
		return datalist;
	}
}
