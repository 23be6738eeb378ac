/*
 * Switches the owning filter panel to its department tab. It highlights the second button, clears
 * the first, puts the saved department position back into the adapter, shows the department items
 * and marks the type tab inactive.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.graphics.Color;
import android.view.View;

final class FilterDeptTabClickListener implements View.OnClickListener {
final FilterLayout owner;

FilterDeptTabClickListener(FilterLayout filterLayout) {
	this.owner = filterLayout;
}

@Override
public void onClick(View v) {
	this.owner.firstButton.setBackgroundColor(Color.TRANSPARENT);
	this.owner.secondButton.setBackgroundColor(Color.WHITE);
	this.owner.adapter.selected = this.owner.deptSelection;
	this.owner.adapter.setItems(this.owner.deptItems);
	this.owner.typeTabSelected = false;

}
}
