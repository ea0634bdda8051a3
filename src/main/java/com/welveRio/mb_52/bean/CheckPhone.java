/*
 * Phone-check data. phone is settable and send_code is readable; result and errormsg have no
 * accessors at all.
 */
package com.welveRio.mb_52.bean;

public class CheckPhone {
	private String phone;
	private String send_code;
	private String result;
	private String errormsg;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSend_code() {
		return send_code;
	}
}
