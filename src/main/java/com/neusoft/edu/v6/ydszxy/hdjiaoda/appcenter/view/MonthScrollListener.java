package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.wheel.widget.OnWheelScrollListener;

/**
 * Keeps monthScrolling true while the month wheel moves, so onConfirm ignores taps until it stops; then the day wheel follows (updateDays).
 */
final class MonthScrollListener implements OnWheelScrollListener {
	final DateTimeWheelPicker picker;

	MonthScrollListener(DateTimeWheelPicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onScrollingStarted() {
		this.picker.monthScrolling = true;
	}

	@Override
	public final void onScrollingFinished() {
		this.picker.monthScrolling = false;
		this.picker.updateDays();
	}
}
