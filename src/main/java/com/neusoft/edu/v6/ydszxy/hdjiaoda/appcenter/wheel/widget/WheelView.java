/*
 * Draws a vertical wheel of text items from a WheelAdapter and turns it by touch. onTouchEvent
 * adds the finger's movement to offset and turns each whole item height of it into a change of
 * currentItem. onDraw paints the items around currentItem, shifted by offset, with the current
 * item over a band and in a larger paint. Lifting the finger drops the remaining offset, so the
 * wheel always comes to rest on a whole item. Listeners hear only when a drag starts and ends,
 * never about item changes. setCurrentItem clamps the index to the adapter's range and notifies no
 * one.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items turned by dragging up and down; the item in the middle band is the current
 * one. It stops on whole items.
 */
public class WheelView extends View {

	/** Items shown at once (the current one in the middle). */
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;

	private int currentItem;

	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint bandPaint = new Paint();

	/**
	 * This is 36 dp truncated to whole pixels; any code that drags by item heights must truncate
	 * the same way to move exactly one item per step.
	 */
	private final int itemHeight;

	private float lastY;

	/** The part of an item the finger moved beyond the current one (pixels). */
	private float offset;

	private boolean scrolling;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		itemHeight = (int) (36 * density);
		textPaint.setTextSize(18 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(getResources().getColor(R.color.wheel_text));
		dimPaint.setTextSize(16 * density);
		dimPaint.setTextAlign(Paint.Align.CENTER);
		dimPaint.setColor(getResources().getColor(R.color.wheel_text_dim));
		bandPaint.setColor(getResources().getColor(R.color.wheel_current_bg));
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Re-clamps the kept index to the new adapter's count. refresh then lays the view out
		// again, because the width depends on the adapter's longest text.
		setCurrentItem(currentItem);
		refresh();
	}

	/** Turns to the item (kept within the items). */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// With no adapter or no items the index becomes 0; on a 31-item adapter, 99 becomes 30.
		if (count == 0)
			index = 0;
		else if (index < 0)
			index = 0;
		else if (index >= count)
			index = count - 1;
		currentItem = index;
		offset = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/** Redraws the wheel (after its adapter or item changed). */
	public void refresh() {
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is the width of "0" times the text length plus one spare digit on each side,
		// using at least 2 digits: a maximum length of 4 asks for 6 zero-widths.
		int chars = adapter == null ? 2 : Math.max(2, adapter.getMaximumLength());
		int wantedWidth = (int) (textPaint.measureText("0") * (chars + 2));
		int wantedHeight = itemHeight * VISIBLE_ITEMS;
		setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
				resolveSize(wantedHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, bandPaint);
		if (adapter == null)
			return;
		float x = getWidth() / 2f;
		// Three rows are drawn on each side, one more than fits, so a row sliding in past the edge
		// while offset is nonzero is already drawn. getItem returns null outside the range, which
		// leaves gaps at the ends.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = adapter.getItem(currentItem + i);
			if (text == null)
				continue;
			float y = centerY + i * itemHeight + offset;
			Paint paint = i == 0 ? textPaint : dimPaint;
			// Subtracting the mean of ascent and descent puts the text's vertical middle on y
			// instead of its baseline.
			canvas.drawText(text, x, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// This keeps an enclosing scrolling parent from taking the vertical drag away
			// mid-gesture. Returning true is what makes the later MOVE and UP events arrive here.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!scrolling) {
				scrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners)
					listener.onScrollingStarted();
			}
			offset += event.getY() - lastY;
			lastY = event.getY();
			// Dragging down brings the earlier items to the middle.
			while (offset > itemHeight / 2f && currentItem > 0) {
				// With itemHeight 72 at item 5, a 100-pixel drag down leaves offset 100; that
				// becomes item 4 with offset 28.
				currentItem--;
				offset -= itemHeight;
			}
			while (offset < -itemHeight / 2f && currentItem < adapter.getItemsCount() - 1) {
				currentItem++;
				offset += itemHeight;
			}
			// At the first or last item the loops cannot run, so this clamp stops offset at half
			// an item: at item 0, a 100-pixel drag down rests at 36.
			offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Dropping the remainder snaps the wheel onto currentItem, which has already moved
			// whenever more than half an item was dragged.
			offset = 0;
			invalidate();
			// A tap with no movement never set scrolling, so listeners hear neither call for it.
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners)
					listener.onScrollingFinished();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
