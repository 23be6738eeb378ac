/*
 * Callbacks a WheelView sends once when a drag first moves and once when that drag ends.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.wheel.widget;

/**
 * Told when the user starts and stops turning a WheelView.
 */
public interface OnWheelScrollListener {

	void onScrollingStarted();

	void onScrollingFinished();
}
