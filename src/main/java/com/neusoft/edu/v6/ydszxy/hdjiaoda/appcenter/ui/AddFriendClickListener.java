/*
 * Sends a friend request for the friendId of the friend page that owns this title bar button.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

/**
 * 标题栏“添加好友”：向这位好友发送好友请求。
 */
final class AddFriendClickListener implements View.OnClickListener {
	final QuanziDetailFriendActivity activity;

	AddFriendClickListener(QuanziDetailFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.sendFriendRequest(activity.friendId);
	}
}
