package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

import com.neusoft.edu.data.stream.StreamItem;

/**
 * 回复动态的第二条评论；记下动态的位置，返回后按位置刷新。
 */
final class StreamReplySecondListener implements View.OnClickListener {
	final QuanziDetailFriendActivity activity;
	private final StreamItem item;
	private final int index;

	StreamReplySecondListener(QuanziDetailFriendActivity activity, StreamItem item, int index) {
		this.activity = activity;
		this.item = item;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		activity.loadedCount = index;
		StreamRoutes.reply(activity, item, 1);
	}
}
