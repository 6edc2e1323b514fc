/*
 * Builds the home screen's left sliding menu in one call: sizes it, inflates the given layout as
 * the menu and attaches it to the activity, then fills the menu's container with a new
 * FragmentMenu.
 */
package com.example.dazuo.util;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.example.dazuo.R;
import com.example.dazuo.framwork.fragment.FragmentMenu;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * 界面工具类
 */
public class ViewUtile {

	/**
	 * 创建主页左侧的滑动菜单，须在setContentView之后调用
	 * 
	 * @param activity
	 *            主页activity
	 * @param layoutId
	 *            菜单布局，含R.id.menu_frameLayout
	 * @param fragmentManager
	 *            把FragmentMenu放入菜单布局
	 * @return 已附加到activity的菜单
	 */
	public static SlidingMenu createMenu(Activity activity, int layoutId,
			FragmentManager fragmentManager) {
		SlidingMenu menu = new SlidingMenu(activity);
		// The width behind the content comes from the menu_width dimension, already converted to
		// pixels.
		menu.setBehindWidth(activity.getResources().getDimensionPixelSize(
				R.dimen.menu_width));
		menu.setMenu(layoutId);
		menu.attachToActivity(activity);
		// commit() schedules the replace rather than running it at once, so FragmentMenu lands in
		// menu_frameLayout after setMenu and attachToActivity have put that container in the
		// activity.
		fragmentManager.beginTransaction()
				.replace(R.id.menu_frameLayout, new FragmentMenu()).commit();
		return menu;
	}
}
