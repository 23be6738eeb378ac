/*
 * Reply handler for one of a friend-page row's hot comments. It stores the row index in
 * loadedCount, then asks StreamRoutes to open the reply editor for the comment at that 0-based
 * position.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

import com.neusoft.edu.data.stream.StreamItem;

/**
 * 回复动态的一条热门评论（comment 是它的位置，从 0 起）；记下动态的位置，返回后按位置刷新。
 */
final class StreamReplyListener implements View.OnClickListener {
	final QuanziDetailFriendActivity activity;
	private final StreamItem item;
	private final int index;
	private final int comment;

	StreamReplyListener(QuanziDetailFriendActivity activity, StreamItem item, int index, int comment) {
		this.activity = activity;
		this.item = item;
		this.index = index;
		this.comment = comment;
	}

	@Override
	public final void onClick(View view) {
		// This is set before the editor starts, so the row index is already there when the result
		// comes back.
		activity.loadedCount = index;
		StreamRoutes.reply(activity, item, comment);
	}
}
