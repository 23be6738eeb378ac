package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

import com.neusoft.edu.data.stream.StreamItem;

/**
 * 回复动态的第三条评论；记下动态的位置，返回后按位置刷新。
 */
final class ReplyThirdClickListener implements View.OnClickListener {
	final QuanziDetailMainActivity activity;
	private final StreamItem item;
	private final int index;

	ReplyThirdClickListener(QuanziDetailMainActivity activity, StreamItem item, int index) {
		this.activity = activity;
		this.item = item;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		activity.streamCount = index;
		StreamRoutes.reply(activity, item, 2);
	}
}
