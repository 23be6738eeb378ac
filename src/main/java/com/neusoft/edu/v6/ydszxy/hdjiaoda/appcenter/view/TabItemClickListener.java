/*
 * Records the tapped grid position as HomeTabsView's current tab before calling its selectTab, so
 * that method runs with currentTab already updated.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a tab of the message centre's grid shows that tab.
 */
final class TabItemClickListener implements AdapterView.OnItemClickListener {

	final HomeTabsView homeTabs;

	TabItemClickListener(final HomeTabsView homeTabs) {
		this.homeTabs = homeTabs;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.homeTabs.currentTab = position;
		this.homeTabs.selectTab(position);
	}
}
