package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

/**
 * 标签切换：同话题列表
 */
final class BlogPersonalListTabClickListener extends BlogListTabClickListener {

	BlogPersonalListTabClickListener(BlogPersonalListActivity activity) {
		super(activity);
	}
}
