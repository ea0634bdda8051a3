/*
 * Reads the day of the month from a Calendar in the default zone, e.g. 15 on the fifteenth.
 */
package com.welveRio.mb_52.bean;

import java.util.Calendar;

/**
 * 日期工具类
 */
public class DateUtil {

	/**
	 * 今天是本月的第几天
	 */
	public static int getCurrentMonthDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}
}
