/*
 * Keeps HomeTabsView's current tab and its grid highlight in step with the page the pager settles
 * on. The scroll callbacks are not needed and do nothing.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.support.v4.view.ViewPager;

/**
 * A swipe to another page of the message centre makes that page the current tab and highlights
 * it in the grid.
 */
final class RemindPageChangeListener implements ViewPager.OnPageChangeListener {

	final HomeTabsView homeTabs;

	RemindPageChangeListener(final HomeTabsView homeTabs) {
		this.homeTabs = homeTabs;
	}

	@Override
	public final void onPageSelected(int position) {
		this.homeTabs.currentTab = position;
		this.homeTabs.gridAdapter.setSelection(position);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
