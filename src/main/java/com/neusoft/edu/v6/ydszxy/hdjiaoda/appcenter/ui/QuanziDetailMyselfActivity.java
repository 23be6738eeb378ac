/*
 * Shows the current user's own page by reusing the friend page. Before super.onCreate it writes
 * the session user's id and name into the launch intent as friend_id and friend_name.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Bundle;

import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

/**
 * 我的主页：当前用户的“好友主页”（头像、自己的动态、评论与回复）。
 */
public class QuanziDetailMyselfActivity extends QuanziDetailFriendActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		UserInfo me = ((MyApplication) getApplication()).getUserSession();
		getIntent().putExtra("friend_id", me.userId).putExtra("friend_name", me.userName);
		super.onCreate(savedInstanceState);
		Title title = (Title) findViewById(R.id.title_layout);
		// The title is renamed only after the parent has set up its layout; a missing title_layout
		// is skipped.
		if (title != null) {
			title.setTitleText("我的主页");
		}
	}
}
