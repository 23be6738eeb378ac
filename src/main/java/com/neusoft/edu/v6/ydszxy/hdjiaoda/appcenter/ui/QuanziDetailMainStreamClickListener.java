/*
 * Click handler for one stream row on the circle page. It hands the row's item and the page's
 * userInfo to StreamRoutes.openDetail, which picks the target screen by item type.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

import com.neusoft.edu.data.stream.StreamItem;

/**
 * 打开这条动态的详情。
 */
final class QuanziDetailMainStreamClickListener implements View.OnClickListener {
	final QuanziDetailMainActivity activity;
	private final StreamItem item;

	QuanziDetailMainStreamClickListener(QuanziDetailMainActivity activity, StreamItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		StreamRoutes.openDetail(activity, activity.userInfo, item);
	}
}
