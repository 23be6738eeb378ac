/*
 * Raises the picker's hourScrolling flag when the hour wheel starts moving and clears it when it
 * stops, so onConfirm waits until the hour has settled.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.wheel.widget.OnWheelScrollListener;

final class HourScrollListener implements OnWheelScrollListener {
	final DateTimeWheelPicker picker;

	HourScrollListener(DateTimeWheelPicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onScrollingStarted() {
		this.picker.hourScrolling = true;
	}

	@Override
	public final void onScrollingFinished() {
		this.picker.hourScrolling = false;
	}
}
