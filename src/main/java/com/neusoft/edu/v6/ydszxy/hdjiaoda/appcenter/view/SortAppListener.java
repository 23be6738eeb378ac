/*
 * Reuses DeleteAppListener unchanged, except that it sets the inherited toFront flag after the
 * parent constructor has run.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

/**
 * 长按菜单"排序"：把该应用移到第一位并保存新的顺序（见 DeleteAppListener）。
 */
final class SortAppListener extends DeleteAppListener {

	SortAppListener(AppItemLongClickListener listener, int position) {
		super(listener, position);
		toFront = true;
	}
}
