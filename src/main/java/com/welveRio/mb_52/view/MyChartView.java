/*
 * Draws a chart's base on a view: GRID horizontal grid lines, vertical grid lines when the flag is
 * set, and the left and bottom axes. Everything sits inside margins scaled by the screen density.
 */
package com.welveRio.mb_52.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 图表底板：坐标轴和网格，isylineshow 时画竖向网格线
 */
public class MyChartView extends View {
	public enum Mstyle {
		Line, Curve
	}

	private static final int GRID = 6;
	private Mstyle mstyle = Mstyle.Line;
	private boolean isylineshow;
	private Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		axisPaint.setColor(Color.GRAY);
		axisPaint.setStrokeWidth(2);
		gridPaint.setColor(Color.LTGRAY);
		gridPaint.setStrokeWidth(1);
	}

	public void setMstyle(Mstyle mstyle) {
		this.mstyle = mstyle;
	}

	public void setIsylineshow(boolean isylineshow) {
		this.isylineshow = isylineshow;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The margin is 20 density-independent pixels. On a screen of density 2.0 it is 40 px,
		// leaving 40 px at left and bottom and 20 px at top and right.
		float margin = 20 * getResources().getDisplayMetrics().density;
		float left = margin;
		float right = getWidth() - margin / 2;
		float top = margin / 2;
		float bottom = getHeight() - margin;
		// For a plot 600 px tall the step is 100 px. Lines are drawn for i from 0 to 5, so no grid
		// line is drawn at the bottom, where the axis goes.
		float stepY = (bottom - top) / GRID;
		for (int i = 0; i < GRID; i++) {
			canvas.drawLine(left, top + i * stepY, right, top + i * stepY, gridPaint);
		}
		if (isylineshow) {
			float stepX = (right - left) / GRID;
			// Counting starts at 1 so that no grid line lands on the left axis. The last line
			// falls on the right edge.
			for (int i = 1; i <= GRID; i++) {
				canvas.drawLine(left + i * stepX, top, left + i * stepX, bottom, gridPaint);
			}
		}
		// The axes are drawn after the grid so that they sit on top of any grid line they cross.
		canvas.drawLine(left, bottom, right, bottom, axisPaint);
		canvas.drawLine(left, top, left, bottom, axisPaint);
	}
}
