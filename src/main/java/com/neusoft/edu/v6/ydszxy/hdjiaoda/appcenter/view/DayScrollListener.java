/*
 * Tracks whether the day wheel is mid-scroll by toggling the picker's dayScrolling flag on start
 * and finish; onConfirm refuses to read the wheels while that flag is true.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.wheel.widget.OnWheelScrollListener;

final class DayScrollListener implements OnWheelScrollListener {
	final DateTimeWheelPicker picker;

	DayScrollListener(DateTimeWheelPicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onScrollingStarted() {
		this.picker.dayScrolling = true;
	}

	@Override
	public final void onScrollingFinished() {
		this.picker.dayScrolling = false;
	}
}
