/*
 * Does nothing on click. Set on a view, it still makes the view clickable, so the view consumes
 * taps.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;

final class NoOpClickListener2 implements View.OnClickListener {
	final PopupPanel owner;

	NoOpClickListener2(PopupPanel item) {
		this.owner = item;
	}

	@Override
	public void onClick(View v) {
	}
}
