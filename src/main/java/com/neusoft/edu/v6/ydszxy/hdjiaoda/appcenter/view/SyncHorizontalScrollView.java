/*
 * Shows or hides two arrow images based on the scroll offset and the content's width. They are
 * rechecked on every scroll and on every layout that changes size; until setup binds them, nothing
 * is updated.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * A horizontal scroller whose left and right arrows show while there is more to see on that
 * side.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

	private View content;

	private ImageView leftArrow;

	private ImageView rightArrow;

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Binds the scrolled content and the two arrows. */
	public void setup(View content, ImageView leftArrow, ImageView rightArrow, Activity activity) {
		this.content = content;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
		// Only the left arrow is hidden here; the right arrow's state waits for the next layout or
		// scroll.
		if (leftArrow != null)
			leftArrow.setVisibility(View.GONE);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateArrows();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed)
			updateArrows();
	}

	private void updateArrows() {
		if (content == null)
			return;
		int scroll = getScrollX();
		// Example: content 900 px wide in a 600 px view gives hidden 300. At scroll 0 only the
		// right arrow shows, and at scroll 300 only the left one. Content no wider than the view
		// hides the right arrow.
		int hidden = content.getWidth() - getWidth();
		if (leftArrow != null)
			leftArrow.setVisibility(scroll > 0 ? View.VISIBLE : View.GONE);
		if (rightArrow != null)
			rightArrow.setVisibility(hidden > 0 && scroll < hidden ? View.VISIBLE : View.GONE);
	}
}
