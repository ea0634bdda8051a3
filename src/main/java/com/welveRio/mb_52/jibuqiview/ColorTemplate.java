/*
 * Holds a fixed five-colour chart palette and boxes any int colour array into the
 * ArrayList<Integer> that BarDataSet.setColors takes.
 */
package com.welveRio.mb_52.jibuqiview;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;

/**
 * 图表颜色模板
 */
public class ColorTemplate {
	public static final int[] VORDIPLOM_COLORS = { Color.rgb(192, 255, 140), Color.rgb(255, 247, 140),
			Color.rgb(255, 208, 140), Color.rgb(140, 234, 255), Color.rgb(255, 140, 157) };

	/**
	 * Returns a new list in array order; an empty array gives an empty list.
	 */
	public static ArrayList<Integer> createColors(Context context, int[] colors) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		for (int i = 0; i < colors.length; i++) {
			result.add(colors[i]);
		}
		return result;
	}
}
