/*
 * Draws a line chart of string values against x labels, scaling the y range between the smallest
 * and largest value, and turns a tap into a broadcast naming the nearest point's index. SetInfo
 * supplies the data and the display width, which onMeasure then reports with a fixed 200 dp
 * height, so the view has zero width until SetInfo is called.
 */
package com.welveRio.mb_52.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

/**
 * 近 7 天运动折线图；点击某一天时发送广播通知 YunDongLiuLiang 显示该天的数据
 */
public class ChartView extends View {
	private String[] xLabels = new String[0];
	private String[] values = new String[0];
	private int width;
	private int height;
	private float margin;
	private Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ChartView(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		height = (int) (200 * density);
		margin = 30 * density;
		axisPaint.setColor(Color.GRAY);
		axisPaint.setStrokeWidth(2);
		linePaint.setColor(Color.rgb(255, 140, 0));
		linePaint.setStrokeWidth(3 * density);
		textPaint.setColor(Color.GRAY);
		textPaint.setTextSize(12 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * requestLayout makes onMeasure report the new width; invalidate redraws with the new data.
	 */
	public void SetInfo(String[] xLabels, String[] values, Display display) {
		this.xLabels = xLabels;
		this.values = values;
		this.width = display.getWidth();
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Size comes from width and height alone, whatever the parent offers.
		setMeasuredDimension(width, height);
	}

	/** 第 i 个刻度的 x 坐标 */
	private float xOf(int i) {
		// Spreads labels evenly between the margins; with one label the step is 0 and it sits at
		// the left margin. E.g. width 1080, margin 90 and 7 labels give a step of 150.
		float step = xLabels.length > 1 ? (width - 2 * margin) / (xLabels.length - 1) : 0;
		return margin + i * step;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float bottom = height - margin;
		float top = margin / 2;
		canvas.drawLine(margin, bottom, width - margin / 2, bottom, axisPaint);
		canvas.drawLine(margin, top, margin, bottom, axisPaint);
		for (int i = 0; i < xLabels.length; i++) {
			// Labels sit below the axis, one text size plus 4 px down.
			canvas.drawText(xLabels[i], xOf(i), bottom + textPaint.getTextSize() + 4, textPaint);
		}
		if (values.length == 0) {
			return;
		}
		// The smallest and largest values set the vertical scale.
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		for (int i = 0; i < values.length; i++) {
			float v = Float.parseFloat(values[i]);
			min = Math.min(min, v);
			max = Math.max(max, v);
		}
		float plotTop = top + margin / 2;
		float plotBottom = bottom - margin / 2;
		float prevX = 0, prevY = 0;
		for (int i = 0; i < values.length; i++) {
			float v = Float.parseFloat(values[i]);
			// Linear map with min at plotBottom and max at plotTop: for min 0, max 100, value 25
			// sits a quarter of the way up. Equal values draw across the middle, avoiding a
			// division by zero.
			float y = max == min ? (plotTop + plotBottom) / 2
					: plotBottom - (v - min) / (max - min) * (plotBottom - plotTop);
			float x = xOf(i);
			if (i > 0) {
				canvas.drawLine(prevX, prevY, x, y, linePaint);
			}
			canvas.drawCircle(x, y, linePaint.getStrokeWidth() * 2, linePaint);
			prevX = x;
			prevY = y;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && values.length > 0) {
			int index = 0;
			for (int i = 1; i < values.length; i++) {
				// Picks the point whose x is nearest the tap; a tie keeps the earlier index.
				if (Math.abs(event.getX() - xOf(i)) < Math.abs(event.getX() - xOf(index))) {
					index = i;
				}
			}
			// Receivers filter on this action; the extras carry the marker "BKG" and the index as
			// a string.
			Intent intent = new Intent("com.welveRio.mb_52.activity.YunDongLiuLiang");
			intent.putExtra("Result", "BKG");
			intent.putExtra("ResultInt", String.valueOf(index));
			getContext().sendBroadcast(intent);
		}
		// Always consumes touches so the up event is delivered.
		return true;
	}
}
