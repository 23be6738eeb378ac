/*
 * Rebuilds the stored app list without the pressed tile, or with it moved to the front when
 * toFront is set. The list is then saved under the user's id and the grid reloaded.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.DialogInterface;

import com.neusoft.edu.appcenter.AppInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.db.LocalAppStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 长按菜单"删除"：把该应用从表格和本地存储中删除；"排序"（SortAppListener）：把该应用移到第一位并保存新的顺序。
 * 最后一项"应用中心"不能删除，也不参与排序。
 */
class DeleteAppListener implements DialogInterface.OnClickListener {

	final AppItemLongClickListener listener;

	final int position;

	/** 排序：该应用不删除，移到第一位 */
	boolean toFront;

	DeleteAppListener(AppItemLongClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MyAppsGridView grid = listener.parent;
		// 最后一项是"应用中心"，不是存储中的应用；第一项无需排序
		if (position < (toFront ? 1 : 0) || position >= grid.apps.size() - 1) {
			return;
		}
		List<AppInfo> stored = new ArrayList<AppInfo>();
		if (toFront) {
			stored.add((AppInfo) grid.apps.get(position));
		}
		// The remaining apps are copied in their current order; loadLocalApps renumbers sortIndex
		// from this order, so the saved order becomes the new order.
		for (int i = 0; i < grid.apps.size() - 1; i++) {
			if (i != position) {
				stored.add((AppInfo) grid.apps.get(i));
			}
		}
		LocalAppStore.open(grid.homeActivity, "LocalAppInfo");
		LocalAppStore.saveApps(stored, grid.user.userId);
		grid.loadLocalApps();
	}
}
