/*
 * Base class for the app's fragments, with a fixed setup order. onCreateView makes the shared
 * ApiUtils and then calls initView, which runs the subclass hooks loadViewLayout, findViewsById,
 * initData, setFragmentLogic and setListener in turn. Clicks received through View.OnClickListener
 * are passed on to onClickEvent.
 */
package com.welveRio.mb_52.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welveRio.mb_52.httpTools.ApiUtils;

/**
 * Fragment基础类
 * 
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	public ApiUtils mApiUtils;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// ApiUtils is built only on the first onCreateView of this instance, so a recreated view
		// keeps the same object.
		if (this.mApiUtils == null) {
			mApiUtils = new ApiUtils(getActivity());
		}
		return initView(inflater, container);

	}

	/**
	 * 初始化控件
	 * */
	public View initView(LayoutInflater inflater, ViewGroup paramViewGroup) {
		// Views are bound before initData and the logic run, and listeners are set last, once the
		// views and data exist.
		View pView = loadViewLayout(inflater, paramViewGroup);
		findViewsById(pView);
		initData();
		setFragmentLogic();
		setListener();

		return pView;
	}

	/**
	 * 绑定控件
	 * 
	 * @param paramView
	 */
	protected void findViewsById(View paramView) {
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {

	}

	/**
	 * 绑定布局文件
	 * 
	 * @param inflater
	 * @param container
	 * @return
	 */
	protected abstract View loadViewLayout(LayoutInflater inflater,
			ViewGroup container);

	/**
	 * 点击事件处理
	 * 
	 * @param paramView
	 */
	protected void onClickEvent(View paramView) {
	}

	/**
	 * 设置监听器
	 */
	protected void setListener() {
	}

	/**
	 * 业务逻辑处理
	 */
	protected void setFragmentLogic() {
	}

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}
}
