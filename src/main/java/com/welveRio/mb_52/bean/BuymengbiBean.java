/*
 * One purchase option with tid, poings, new price and old price, all kept as read-only strings.
 */
package com.welveRio.mb_52.bean;

public class BuymengbiBean {
	private String tid;
	private String poings;
	private String new_price;
	private String old_price;

	public String getTid() {
		return tid;
	}

	public String getPoings() {
		return poings;
	}

	public String getNew_price() {
		return new_price;
	}

	public String getOld_price() {
		return old_price;
	}
}
