/*
 * All three fields are set once in the constructor and nothing changes them afterwards; day has no
 * getter.
 */
package com.welveRio.mb_52.bean;

/**
 * 日历中的一天;month从1开始
 */
public class CustomDate {
	private int year;
	private int month;
	private int day;

	public CustomDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}
}
