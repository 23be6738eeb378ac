/*
 * Offers delete, sort or cancel after a long press on a grid icon, and passes the pressed position
 * to the delete and sort handlers.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class AppItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final MyAppsGridView parent;
	AppItemLongClickListener(MyAppsGridView parent){this.parent=parent;}

	@Override
	public final boolean onItemLongClick( AdapterView adapterView, View view,   int position, long id) {
		new AlertDialog.Builder(parent.homeActivity)
		.setTitle("您想进行何种操作?")
		.setPositiveButton("删除",new DeleteAppListener(AppItemLongClickListener.this, position))
		.setNeutralButton("排序", new SortAppListener(AppItemLongClickListener.this, position))
		.setNegativeButton("取消", new CancelDialogListener(AppItemLongClickListener.this))
		.create().show();
		// Returning true consumes the long press, so the item click listener does not also fire.
		return true;
	}

}
