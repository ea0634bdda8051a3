package com.welveRio.mb_52.bean;

import android.graphics.Point;

/**
 * Public fields with no accessors. The meaning of each string depends on the chart kind noted
 * beside it.
 */
public class PointBean {
	public Point point;
	public String title;//柱状---日期  曲线---秒
	public String dushu;//柱状---最大公里数      曲线---秒
	public String dushu1;//柱状---无           曲线---公里

}
