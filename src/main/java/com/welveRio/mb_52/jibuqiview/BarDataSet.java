/*
 * Groups bar entries under one label; colors stay null until setColors is called, for example with
 * a ColorTemplate.createColors list.
 */
package com.welveRio.mb_52.jibuqiview;

import java.util.ArrayList;

/**
 * 柱状图的一组数据及其颜色
 */
public class BarDataSet {
	private ArrayList<BarEntry> entries;
	private String label;
	private ArrayList<Integer> colors;

	public BarDataSet(ArrayList<BarEntry> entries, String label) {
		this.entries = entries;
		this.label = label;
	}

	public void setColors(ArrayList<Integer> colors) {
		this.colors = colors;
	}
}
