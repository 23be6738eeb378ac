/*
 * Title-bar 添加 on the friend list: starts FriendAddListActivity with an explicit intent carrying
 * no extras.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.view.View;

/**
 * 标题栏“添加”：打开好友推荐。
 */
final class FriendAddOpenListener implements View.OnClickListener {
	final FriendGroupListActivity activity;

	FriendAddOpenListener(FriendGroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(activity, FriendAddListActivity.class);
		activity.startActivity(intent);
	}
}
