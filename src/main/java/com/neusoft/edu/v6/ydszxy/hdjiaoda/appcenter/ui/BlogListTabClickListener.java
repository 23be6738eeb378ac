/*
 * Turns a title-bar tab click into a page index and moves the tabs and pager there with
 * selectPage.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

class BlogListTabClickListener implements Title.OnTabClickListener {
	final BlogTabListActivity activity;

	BlogListTabClickListener(BlogTabListActivity activity) {
		this.activity = activity;
	}

	/** 标签切换：左边的标签为第0页，右边的为第1页 */
	@Override
	public final void onTabClick(int index) {
		// Any index other than 1 falls back to 0, which keeps currentIndex within the two pages.
		activity.currentIndex = index == 1 ? 1 : 0;
		BlogTabListActivity.selectPage(activity, activity.currentIndex);
	}
}
