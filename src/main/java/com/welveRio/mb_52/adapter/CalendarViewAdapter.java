/*
 * Pager adapter that reports 1000 pages but cycles a fixed array of views, so swiping reuses the
 * same views. For example, with 3 views, page 4 shows views[1].
 */
package com.welveRio.mb_52.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 日历 ViewPager 的适配器：循环使用几个日历视图
 */
public class CalendarViewAdapter<V extends View> extends PagerAdapter {
	private V[] views;

	public CalendarViewAdapter(V[] views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return 1000;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		V view = views[position % views.length];
		// A view already attached for an earlier page is returned without being added again, since
		// a view cannot have two parents.
		if (view.getParent() == null) {
			container.addView(view);
		}
		return view;
	}

	/**
	 * Views are never removed, so every view in the array stays in the container.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public V[] getAllItems() {
		return views;
	}
}
