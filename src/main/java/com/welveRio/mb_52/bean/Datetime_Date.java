/*
 * Holds one date string, which has a getter but no setter.
 */
package com.welveRio.mb_52.bean;

public class Datetime_Date {
	private String date;

	public String getDate() {
		return date;
	}
}
