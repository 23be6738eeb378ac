/*
 * Changes only blogUserId, so page 0 loads the blogs of the user whose list this screen shows.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

/**
 * 一个用户的日志列表的两页：0 该用户的日志（blogsA），1 我的日志（blogsB）
 */
final class BlogPersonalListPagerAdapter extends BlogMyselfListPagerAdapter {

	BlogPersonalListPagerAdapter(BlogPersonalListActivity activity) {
		super(activity);
	}

	@Override
	String blogUserId() {
		return ((BlogPersonalListActivity) activity).blogUserId;
	}
}
