/*
 * Inherits the blog-mode editor launch unchanged for one user's blog list.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

/**
 * 新建日志：同我的日志
 */
final class BlogPersonalListNewClickListener extends BlogMyselfListNewClickListener {

	BlogPersonalListNewClickListener(BlogPersonalListActivity activity) {
		super(activity);
	}
}
