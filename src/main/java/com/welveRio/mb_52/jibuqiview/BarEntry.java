/*
 * One bar value paired with the index of its x-axis label.
 */
package com.welveRio.mb_52.jibuqiview;

/**
 * 柱状图的一个数据点
 */
public class BarEntry {
	private float val;
	private int xIndex;

	public BarEntry(float val, int xIndex) {
		this.val = val;
		this.xIndex = xIndex;
	}
}
