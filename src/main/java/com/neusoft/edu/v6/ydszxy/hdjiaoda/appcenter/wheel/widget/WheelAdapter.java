/*
 * Supplies a WheelView with its item count, the text of each item by index, and the text length
 * the wheel sizes its width from.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.wheel.widget;

/**
 * The items of a WheelView.
 */
public interface WheelAdapter {

	int getItemsCount();

	/** The text of the item at index, or null outside the items. */
	String getItem(int index);

	/** The longest item text's length, for the wheel's width. */
	int getMaximumLength();
}
