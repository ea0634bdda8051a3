/*
 * Draws one month as a grid of 7 columns by 6 rows and maps taps back to days. fillDate computes
 * the blank cells before the 1st and the month's length; onDraw places days from those, filling a
 * circle for days in MyFragment.signinDays when the shown month is the current one, and ringing
 * today. A tap reports a CustomDate through clickDate, and leftSlide or rightSlide step the month,
 * refill, then call changeDate.
 */
package com.welveRio.mb_52.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welveRio.mb_52.bean.CustomDate;
import com.welveRio.mb_52.bean.DateUtil;
import com.welveRio.mb_52.fragment.MyFragment;

import java.util.Calendar;

/**
 * 月历：7 列表格显示当前月的日期，已签到的日期画实心圆，今天高亮
 */
public class CalendarCard extends View {
	private static final int COLUMNS = 7;
	/**
	 * Six rows fit any month: at most 6 leading blanks plus 31 days is 37 cells, under 42.
	 */
	private static final int ROWS = 6;

	private OnCellClickListener mListener;
	private CustomDate mShowDate;
	private int mFirstDayOffset;// 1号前面的空格数
	private int mMonthDays;// 当月天数
	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Where the finger went down; the tapped cell is taken from these, not from the lift position.
	 */
	private float mDownX, mDownY;
	private int mTouchSlop;

	public interface OnCellClickListener {
		void clickDate(CustomDate date);

		void changeDate(CustomDate date);
	}

	public CalendarCard(Context context, OnCellClickListener listener) {
		super(context);
		mListener = listener;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		Calendar c = Calendar.getInstance();
		// Starts on today's month; the month is kept 1-based while Calendar uses 0-based months.
		mShowDate = new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, DateUtil.getCurrentMonthDay());
		fillDate();
	}

	/** 重新计算当前显示月份的格子并重绘 */
	public void fillDate() {
		Calendar c = Calendar.getInstance();
		// clear() drops the current time so only the year, month and day 1 set next count.
		c.clear();
		c.set(mShowDate.getYear(), mShowDate.getMonth() - 1, 1);
		// Counted from Sunday, so a month starting on Wednesday gets 3 blank cells.
		mFirstDayOffset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		mMonthDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cellW = getWidth() / (float) COLUMNS;
		float cellH = getHeight() / (float) ROWS;
		// The circle uses 80% of half the smaller cell side so neighbours do not touch.
		float radius = Math.min(cellW, cellH) / 2 * 0.8f;
		mTextPaint.setTextSize(cellH / 3);
		Calendar today = Calendar.getInstance();
		boolean isThisMonth = today.get(Calendar.YEAR) == mShowDate.getYear()
				&& today.get(Calendar.MONTH) + 1 == mShowDate.getMonth();
		int todayDay = DateUtil.getCurrentMonthDay();
		for (int day = 1; day <= mMonthDays; day++) {
			// E.g. offset 3 and day 10 give index 12: column 5, row 1.
			int index = mFirstDayOffset + day - 1;
			float cx = (index % COLUMNS + 0.5f) * cellW;
			float cy = (index / COLUMNS + 0.5f) * cellH;
			// The sign-in lookup uses a two-digit day, e.g. 5 becomes "05".
			String dayText = day < 10 ? "0" + day : String.valueOf(day);
			// Sign-ins are only shown for the current month; other months draw plain days.
			boolean signed = isThisMonth && MyFragment.signinDays != null && MyFragment.signinDays.contains(dayText);
			boolean isToday = isThisMonth && day == todayDay;
			mTextPaint.setColor(Color.BLACK);
			if (signed) {
				mCirclePaint.setStyle(Paint.Style.FILL);
				mCirclePaint.setColor(Color.rgb(255, 140, 0));
				canvas.drawCircle(cx, cy, radius, mCirclePaint);
				mTextPaint.setColor(Color.WHITE);
			}
			if (isToday) {
				mCirclePaint.setStyle(Paint.Style.STROKE);
				mCirclePaint.setStrokeWidth(3);
				mCirclePaint.setColor(Color.RED);
				canvas.drawCircle(cx, cy, radius, mCirclePaint);
				// A signed day keeps white text on its filled circle even when it is today.
				if (!signed) {
					mTextPaint.setColor(Color.RED);
				}
			}
			// Shifting by half of ascent plus descent centres the text vertically on cy.
			canvas.drawText(String.valueOf(day), cx, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			// Returning true on down is needed to receive the matching up event.
			return true;
		case MotionEvent.ACTION_UP:
			// Movement past the touch slop counts as a drag, not a tap.
			if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop
					&& getWidth() > 0 && getHeight() > 0) {
				int col = (int) (mDownX / (getWidth() / (float) COLUMNS));
				int row = (int) (mDownY / (getHeight() / (float) ROWS));
				// Inverse of the drawing index: offset 3, row 1, col 5 gives day 10. Cells before
				// the 1st or after the last day fall outside 1..mMonthDays and are ignored, and
				// col < COLUMNS drops a tap on the right edge.
				int day = row * COLUMNS + col - mFirstDayOffset + 1;
				if (col < COLUMNS && day >= 1 && day <= mMonthDays) {
					mListener.clickDate(new CustomDate(mShowDate.getYear(), mShowDate.getMonth(), day));
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** 上一个月 */
	public void leftSlide() {
		if (mShowDate.getMonth() == 1) {
			// Changing month resets the day to 1; January steps back to December of the year
			// before.
			mShowDate = new CustomDate(mShowDate.getYear() - 1, 12, 1);
		} else {
			mShowDate = new CustomDate(mShowDate.getYear(), mShowDate.getMonth() - 1, 1);
		}
		fillDate();
		mListener.changeDate(mShowDate);
	}

	/** 下一个月 */
	public void rightSlide() {
		if (mShowDate.getMonth() == 12) {
			mShowDate = new CustomDate(mShowDate.getYear() + 1, 1, 1);
		} else {
			mShowDate = new CustomDate(mShowDate.getYear(), mShowDate.getMonth() + 1, 1);
		}
		fillDate();
		mListener.changeDate(mShowDate);
	}
}
