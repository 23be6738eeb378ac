/*
 * Handles clicks on the blog entry of a personal page. On the user's own page it opens the own
 * blog list; on a friend's page it opens that friend's blog list, with their friendId as
 * blog_user_id.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 好友主页顶部入口（日志）：打开好友的日志列表。
 */
final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	final QuanziDetailFriendActivity activity;

	AlbumItemClickListener(QuanziDetailFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The own-page screen is passed in as a QuanziDetailFriendActivity, so the instanceof test
		// is what tells the two pages apart.
		if (activity instanceof QuanziDetailMyselfActivity) {
			// 自己的日志：可新建
			intent.setClass(activity, BlogMyselfListActivity.class);
		} else {
			intent.setClass(activity, BlogPersonalListActivity.class);
			intent.putExtra("blog_user_id", activity.friendId);
		}
		activity.startActivity(intent);
	}
}
