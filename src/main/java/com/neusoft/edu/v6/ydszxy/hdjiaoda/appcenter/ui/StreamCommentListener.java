/*
 * Comment handler for a friend-page row. It stores the row index in loadedCount before
 * StreamRoutes.comment opens the editor, so the index is set when the result returns.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

import com.neusoft.edu.data.stream.StreamItem;

/**
 * 评论这条动态；记下它的位置，返回后按位置刷新。
 */
final class StreamCommentListener implements View.OnClickListener {
	final QuanziDetailFriendActivity activity;
	private final StreamItem item;
	private final int index;

	StreamCommentListener(QuanziDetailFriendActivity activity, StreamItem item, int index) {
		this.activity = activity;
		this.item = item;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		activity.loadedCount = index;
		StreamRoutes.comment(activity, item);
	}
}
