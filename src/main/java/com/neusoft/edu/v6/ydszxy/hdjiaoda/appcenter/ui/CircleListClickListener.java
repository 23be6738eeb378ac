/*
 * Title-bar right button of the circle page: a click asks the home activity to show the circle
 * list through showCircleList.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

/**
 * 圈子页标题右按钮列表：显示圈子列表。
 */
final class CircleListClickListener implements View.OnClickListener {

	final NewHomeActivity activity;

	CircleListClickListener(NewHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showCircleList();
	}
}
