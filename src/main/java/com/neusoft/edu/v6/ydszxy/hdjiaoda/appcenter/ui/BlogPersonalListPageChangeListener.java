/*
 * Applies the shared swipe handling, including currentIndex tracking, to one user's blog list.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

/**
 * 滑动翻页：同话题列表
 */
final class BlogPersonalListPageChangeListener extends BlogListPageChangeListener {

	BlogPersonalListPageChangeListener(BlogPersonalListActivity activity) {
		super(activity);
	}
}
