/*
 * Holds the x-axis labels and data sets of one bar chart, keeping the given list references.
 */
package com.welveRio.mb_52.jibuqiview;

import java.util.ArrayList;

/**
 * 柱状图数据：x 轴标签和数据组
 */
public class BarData {
	private ArrayList<String> xVals;
	private ArrayList<BarDataSet> dataSets;

	public BarData(ArrayList<String> xVals, ArrayList<BarDataSet> dataSets) {
		this.xVals = xVals;
		this.dataSets = dataSets;
	}
}
