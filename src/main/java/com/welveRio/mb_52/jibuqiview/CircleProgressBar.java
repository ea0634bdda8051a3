/*
 * Draws a gray full ring with an orange arc on top whose sweep is progress divided by max,
 * starting at twelve o'clock. setMax and setProgress only store a value and request a redraw, so
 * both may be called in any order.
 */
package com.welveRio.mb_52.jibuqiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 计步圆环：灰色底环 + 按 progress/max 画的进度弧
 */
public class CircleProgressBar extends View {
	private int max = 100;
	private int progress;
	private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 10 dp converted to pixels, shared by both paints so the arc lies exactly over the ring.
		float stroke = 10 * context.getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(stroke);
		ringPaint.setColor(Color.LTGRAY);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(stroke);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		arcPaint.setColor(Color.rgb(255, 140, 0));
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress, int durationMs) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The square side is the smaller view dimension, centred, and the oval is inset by half
		// the stroke so the stroke stays inside the view.
		float half = ringPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2 + half;
		float top = (getHeight() - size) / 2 + half;
		oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
		canvas.drawArc(oval, 0, 360, false, ringPaint);
		if (max > 0 && progress > 0) {
			// Float math avoids integer truncation and the sweep is capped at a full turn:
			// progress 25 of 100 sweeps 90 degrees, 150 of 100 sweeps 360.
			float sweep = Math.min(360f, 360f * progress / max);
			canvas.drawArc(oval, -90, sweep, false, arcPaint);
		}
	}
}
