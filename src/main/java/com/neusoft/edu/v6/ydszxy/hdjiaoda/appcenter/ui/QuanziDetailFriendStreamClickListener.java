/*
 * Click handler for one stream row on the friend page. It hands the row's item and the page's
 * userSession to StreamRoutes.openDetail, which picks the target screen by item type.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

import com.neusoft.edu.data.stream.StreamItem;

/**
 * 打开这条动态的详情。
 */
final class QuanziDetailFriendStreamClickListener implements View.OnClickListener {
	final QuanziDetailFriendActivity activity;
	private final StreamItem item;

	QuanziDetailFriendStreamClickListener(QuanziDetailFriendActivity activity, StreamItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		StreamRoutes.openDetail(activity, activity.userSession, item);
	}
}
