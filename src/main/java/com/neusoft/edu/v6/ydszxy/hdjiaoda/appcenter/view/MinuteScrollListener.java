/*
 * Raises the picker's minuteScrolling flag while the minute wheel moves and clears it when it
 * stops, so onConfirm never reads a minute slot that is still changing.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.wheel.widget.OnWheelScrollListener;

final class MinuteScrollListener implements OnWheelScrollListener {
	final DateTimeWheelPicker picker;

	MinuteScrollListener(DateTimeWheelPicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onScrollingStarted() {
		this.picker.minuteScrolling = true;
	}

	@Override
	public final void onScrollingFinished() {
		this.picker.minuteScrolling = false;
	}
}
