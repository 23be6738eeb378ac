/*
 * Handles taps on the app grid: only a tap on the last position, where AppGridLayout puts its
 * extra app-center entry, acts, by calling the home activity's showAppGrid.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;
import android.widget.AdapterView;

final class AppGridClickListener implements AdapterView.OnItemClickListener {

	final AppGridLayout owner;

	AppGridClickListener(AppGridLayout appGridLayout) {
		this.owner = appGridLayout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (position == this.owner.apps.size() - 1) {
			this.owner.activity.showAppGrid();
		}
	}
}
