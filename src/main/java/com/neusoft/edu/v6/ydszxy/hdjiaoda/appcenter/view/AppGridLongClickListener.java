/*
 * Handles long presses on the app grid by ignoring them. Returning false reports each long press
 * as not consumed.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;
import android.widget.AdapterView;

final class AppGridLongClickListener implements AdapterView.OnItemLongClickListener {

	final AppGridLayout owner;

	AppGridLongClickListener(AppGridLayout appGridLayout) {
		this.owner = appGridLayout;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		return false;
	}
}
