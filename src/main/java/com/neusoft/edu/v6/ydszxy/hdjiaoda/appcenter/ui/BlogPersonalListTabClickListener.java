package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

final class BlogPersonalListTabClickListener implements Title.OnTabClickListener {
	final BlogPersonalListActivity activity;

	BlogPersonalListTabClickListener(BlogPersonalListActivity activity) {
		this.activity = activity;
	}

	/** 标签切换：左边的标签为第0页，右边的为第1页 */
	@Override
	public final void onTabClick(int index) {
		activity.currentIndex = index == 1 ? 1 : 0;
		BlogPersonalListActivity.selectPage(activity, activity.currentIndex);
	}
}
