/*
 * Keeps currentIndex and the title tabs in step when the user swipes between the two pages; the
 * scroll callbacks do nothing.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.support.v4.view.ViewPager;

class BlogListPageChangeListener implements ViewPager.OnPageChangeListener {
	final BlogTabListActivity activity;

	BlogListPageChangeListener(BlogTabListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageSelected(int position) {
		// 滑动翻页：记下当前页，重新加载后回到这一页
		activity.currentIndex = position;
		// selectPage is shared with tab clicks; here the pager already shows position, so its
		// effect is to update the tab highlight.
		BlogTabListActivity.selectPage(activity, position);
	}
}
