/*
 * Creates and switches the app's fragments: getInstance reuses a fragment already added under a
 * tag or builds a new one for one of eight known tags. The other methods each wrap one
 * FragmentManager transaction that is committed at once, so adding, showing, hiding and removing
 * are separate steps.
 */
package com.welveRio.mb_52.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.welveRio.mb_52.R;
import com.welveRio.mb_52.base.BaseFragment;
import com.welveRio.mb_52.fragment.BuyLiuliangFragment;
import com.welveRio.mb_52.fragment.BuyMengbiFragment;
import com.welveRio.mb_52.fragment.ExchangeFragment;
import com.welveRio.mb_52.fragment.HomeFragment;
import com.welveRio.mb_52.fragment.MakeTrafficFragment;
import com.welveRio.mb_52.fragment.MyFragment;
import com.welveRio.mb_52.fragment.PlayingWithtrAfficFragment;
import com.welveRio.mb_52.fragment.PresentMengbiFragment;

/**
 * Fragment工具类
 * 
 */
public class FragTools {

	/**
	 * 按tag取得fragment:已添加过的直接返回,否则新建
	 */
	public static BaseFragment getInstance(FragmentManager manager, String tag) {
		// Looking up by tag first keeps one instance per tag, so an added fragment keeps its state
		// across switches; a new instance is not added here, callers add it with the same tag.
		Fragment fragment = manager.findFragmentByTag(tag);
		// The cast requires every fragment added under these tags to extend BaseFragment.
		if (fragment != null) {
			return (BaseFragment) fragment;
		}
		if ("home".equals(tag)) {
			return new HomeFragment();
		} else if ("maketraffic".equals(tag)) {
			return new MakeTrafficFragment();
		} else if ("playingwithtraffic".equals(tag)) {
			return new PlayingWithtrAfficFragment();
		} else if ("my".equals(tag)) {
			return new MyFragment();
		} else if ("maimengbi".equals(tag)) {
			return new BuyMengbiFragment();
		} else if ("duiliuliang".equals(tag)) {
			return new ExchangeFragment();
		} else if ("mailiuliang".equals(tag)) {
			return new BuyLiuliangFragment();
		} else if ("zengmengbi".equals(tag)) {
			return new PresentMengbiFragment();
		}
		// An unknown tag gives null, so callers must check before adding.
		return null;
	}

	/**
	 * 添加fragment
	 */
	public static void addFragmet(FragmentManager manager, Fragment fragment,
			int id, String tag) {
		// commit() queues the transaction to run later on the main thread, so the fragment is not
		// found by tag right after this call.
		manager.beginTransaction().add(id, fragment, tag).commit();
	}

	/**
	 * 带动画添加fragment
	 */
	public static void addFragmetWithAnim(FragmentManager manager,
			Fragment fragment, int id, String tag) {
		// The enter and exit animations apply to this add only.
		manager.beginTransaction()
				.setCustomAnimations(R.anim.fragment_trans_enter,
						R.anim.fragment_trans_exit).add(id, fragment, tag)
				.commit();
	}

	/**
	 * 带动画添加fragment(无tag)
	 */
	public static void addFragmetWithAnim(FragmentManager manager,
			Fragment fragment, int id) {
		manager.beginTransaction()
				.setCustomAnimations(R.anim.fragment_trans_enter,
						R.anim.fragment_trans_exit).add(id, fragment).commit();
	}

	/**
	 * 显示fragment
	 */
	public static void showFragment(FragmentManager manager, Fragment fragment) {
		// show and hide change visibility only; the fragment stays added and keeps its view,
		// unlike removeFragmet.
		manager.beginTransaction().show(fragment).commit();
	}

	/**
	 * 隐藏fragment
	 */
	public static void hideFragment(FragmentManager manager, Fragment fragment) {
		manager.beginTransaction().hide(fragment).commit();
	}

	/**
	 * 移除fragment
	 */
	public static void removeFragmet(FragmentManager manager, Fragment fragment) {
		manager.beginTransaction().remove(fragment).commit();
	}
}
