/*
 * Supplies a WheelView with the elements of an array, each shown through String.valueOf, and
 * reports a width that is either fixed by the caller or taken from the longest element's text.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.wheel.widget;

/**
 * The items of an array, as their text.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private final T[] items;

	/** The width in characters; 0 or less: the longest item's. */
	private final int maxLength;

	public ArrayWheelAdapter(T[] items, int maxLength) {
		this.items = items;
		this.maxLength = maxLength;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= items.length)
			return null;
		// A null element shows as the text "null", because that is what String.valueOf gives for a
		// null object.
		return String.valueOf(items[index]);
	}

	@Override
	public int getMaximumLength() {
		if (maxLength > 0)
			return maxLength;
		// An empty array gives 0 here.
		int length = 0;
		for (T item : items)
			length = Math.max(length, String.valueOf(item).length());
		return length;
	}
}
