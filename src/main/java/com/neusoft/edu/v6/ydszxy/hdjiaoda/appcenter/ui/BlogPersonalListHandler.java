/*
 * Reuses BlogListHandler's tab syncing for one user's blog list.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

/**
 * 消息0：标题栏的选中标签与当前页保持一致，同话题列表
 */
final class BlogPersonalListHandler extends BlogListHandler {

	BlogPersonalListHandler(BlogPersonalListActivity activity) {
		super(activity);
	}
}
