package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.wheel.widget.OnWheelScrollListener;

/**
 * Keeps yearScrolling true while the year wheel moves, so onConfirm ignores taps until it stops; then the day wheel follows (updateDays).
 */
final class YearScrollListener implements OnWheelScrollListener {
	final DateTimeWheelPicker picker;

	YearScrollListener(DateTimeWheelPicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onScrollingStarted() {
		this.picker.yearScrolling = true;
	}

	@Override
	public final void onScrollingFinished() {
		this.picker.yearScrolling = false;
		this.picker.updateDays();
	}
}
