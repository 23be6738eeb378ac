/*
 * Reuses the shared tab handling for the blog list screen.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

/**
 * 标签切换：同话题列表
 */
final class BlogMyselfListTabClickListener extends BlogListTabClickListener {

	BlogMyselfListTabClickListener(BlogMyselfListActivity activity) {
		super(activity);
	}
}
