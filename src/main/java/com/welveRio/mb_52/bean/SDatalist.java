/*
 * Holds five strings, mid and four mp_ values, the same names Datalist uses minus title, mp_logo
 * and category. It shares no type with Datalist, so converting between them means copying field by
 * field.
 */
package com.welveRio.mb_52.bean;

public class SDatalist {
	private String mid;
	private String mp_action;
	private String mp_type;
	private String mp_content;
	private String mp_adddate;
	public SDatalist() {
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getMp_action() {
		return mp_action;
	}

	public void setMp_action(String mp_action) {
		this.mp_action = mp_action;
	}

	public String getMp_type() {
		return mp_type;
	}

	public void setMp_type(String mp_type) {
		this.mp_type = mp_type;
	}

	public String getMp_content() {
		return mp_content;
	}

	public void setMp_content(String mp_content) {
		this.mp_content = mp_content;
	}

	public String getMp_adddate() {
		return mp_adddate;
	}

	public void setMp_adddate(String mp_adddate) {
		this.mp_adddate = mp_adddate;
	}

	/**
	 * Unset fields print as null through string concatenation.
	 */
	@Override
	public String toString() {
		return "SDatalist [mid=" + mid + ", mp_action=" + mp_action
				+ ", mp_type=" + mp_type + ", mp_content=" + mp_content
				+ ", mp_adddate=" + mp_adddate + "]";
	}

	/**
	 * Parameters follow field order. All are String, so swapped arguments compile without error.
	 */
	public SDatalist(String mid, String mp_action, String mp_type,
			String mp_content, String mp_adddate) {
		super();
		this.mid = mid;
		this.mp_action = mp_action;
		this.mp_type = mp_type;
		this.mp_content = mp_content;
		this.mp_adddate = mp_adddate;
	}


}
