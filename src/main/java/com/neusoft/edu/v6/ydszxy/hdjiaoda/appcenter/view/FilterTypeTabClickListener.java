/*
 * Switches the owning filter panel to its type tab. It highlights the first button, clears the
 * second, puts the saved type position back into the adapter, shows the type items and marks the
 * type tab active.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.graphics.Color;
import android.view.View;

final class FilterTypeTabClickListener implements View.OnClickListener {
final FilterLayout owner;

FilterTypeTabClickListener(FilterLayout filterLayout) {
	this.owner = filterLayout;
}

@Override
public void onClick(View v) {
	this.owner.firstButton.setBackgroundColor(Color.WHITE);
	this.owner.secondButton.setBackgroundColor(Color.TRANSPARENT);
	this.owner.adapter.selected = this.owner.typeSelection;
	this.owner.adapter.setItems(this.owner.typeItems);
	this.owner.typeTabSelected = true;

}
}
