/*
 * Click listener bound to one stream row of QuanziDetailMainActivity; it captures that row's
 * StreamItem and position when the row is bound and uses them when tapped.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

import com.neusoft.edu.data.stream.StreamItem;

/**
 * 评论这条动态；记下它的位置，返回后按位置刷新。
 */
final class CommentClickListener implements View.OnClickListener {
	final QuanziDetailMainActivity activity;
	private final StreamItem item;
	private final int index;

	CommentClickListener(QuanziDetailMainActivity activity, StreamItem item, int index) {
		this.activity = activity;
		this.item = item;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		// The position is stored on the activity before StreamRoutes.comment leaves the screen. A
		// listener kept for another row without rebinding would store the wrong index.
		activity.streamCount = index;
		StreamRoutes.comment(activity, item);
	}
}
