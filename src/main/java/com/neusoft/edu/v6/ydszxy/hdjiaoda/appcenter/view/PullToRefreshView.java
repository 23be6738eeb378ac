/*
 * Lays out a header bar, the wrapped content and a footer bar in a vertical column, and turns
 * vertical drags on the content into refresh requests. onInterceptTouchEvent uses the drag
 * direction, and whether the content sits at its top or its end, to decide whether to take over
 * the gesture, and records the direction in pull. onTouchEvent then updates the bar text and, on
 * release past threshold, calls the matching listener. A refreshing flag blocks new pulls until
 * the owner calls the matching complete method.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

/**
 * Wraps a list (or scroll view): pulling it down past its top refreshes it (header), pulling it
 * up past its end loads more (footer). The listener is told, and the owner ends the spinner with
 * onHeaderRefreshComplete / onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * Which bar the current gesture drives; it is set when a drag is taken over and reset on every
	 * down, up and cancel.
	 */
	private static final int PULL_NONE = 0;

	private static final int PULL_DOWN = 1;

	private static final int PULL_UP = 2;

	private TextView headerView;

	private TextView footerView;

	private OnHeaderRefreshListener headerRefreshListener;

	private OnFooterRefreshListener footerRefreshListener;

	private boolean footerEnabled = true;

	private boolean headerRefreshing;

	private boolean footerRefreshing;

	/**
	 * Y of the last down seen by onInterceptTouchEvent. Every drag distance is measured from it,
	 * positive downward.
	 */
	private float downY;

	private int pull = PULL_NONE;

	/**
	 * A drag must pass this distance before it is taken from the content, so taps and small
	 * scrolls still reach the list.
	 */
	private final int touchSlop;

	/** How far the finger must pull before letting go refreshes. */
	private final int threshold;

	public PullToRefreshView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// threshold is assigned before init because makeBar reads it for the bars' minimum height.
		threshold = getResources().getDimensionPixelSize(R.dimen.refresh_header_height);
		init(context);
		// Views built in code get no onFinishInflate call, so the bars are added here. The
		// inflated path adds them in onFinishInflate, once the XML children exist.
		addBars();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = getResources().getDimensionPixelSize(R.dimen.refresh_header_height);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		headerView = makeBar(context);
		footerView = makeBar(context);
	}

	private TextView makeBar(Context context) {
		TextView bar = new TextView(context);
		bar.setGravity(Gravity.CENTER);
		bar.setMinHeight(threshold);
		bar.setTextColor(getResources().getColor(R.color.refresh_text));
		bar.setVisibility(View.GONE);
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// A content filling the height would push the footer out: it takes what is left instead.
		View content = content();
		if (content != null && content.getLayoutParams() instanceof LayoutParams) {
			LayoutParams lp = (LayoutParams) content.getLayoutParams();
			if (lp.height == LayoutParams.MATCH_PARENT) {
				lp.height = 0;
				lp.weight = 1;
			}
		}
		addBars();
	}

	private void addBars() {
		// The header goes to index 0, above the content, and the footer is appended last.
		addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerRefreshListener = listener;
	}

	/** Anything but VISIBLE turns the footer (loading more) off. */
	public void setFooterVisibility(int visibility) {
		// Turning the footer back on only allows pull-up again; the bar itself appears on the next
		// pull.
		footerEnabled = visibility == View.VISIBLE;
		if (!footerEnabled)
			footerView.setVisibility(View.GONE);
	}

	/** Ends the header's refresh. */
	public void onHeaderRefreshComplete() {
		// Clearing the flag lets onInterceptTouchEvent take new pulls again.
		headerRefreshing = false;
		headerView.setVisibility(View.GONE);
	}

	/** Ends the footer's loading. */
	public void onFooterRefreshComplete() {
		footerRefreshing = false;
		footerView.setVisibility(View.GONE);
	}

	/** The wrapped list or scroll view. */
	private View content() {
		// The first child that is not one of the bars is taken as the content; any later children
		// are ignored.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != headerView && child != footerView)
				return child;
		}
		return null;
	}

	private boolean contentAtTop() {
		View content = content();
		if (content == null)
			return true;
		if (content instanceof AbsListView) {
			AbsListView list = (AbsListView) content;
			if (list.getChildCount() == 0)
				return true;
			// At the top means row 0 is visible and its top edge is not above the top padding. An
			// empty list, or no content at all, counts as at the top.
			return list.getFirstVisiblePosition() == 0
					&& list.getChildAt(0).getTop() >= list.getPaddingTop();
		}
		// Other views count as at the top when they are not scrolled down.
		return content.getScrollY() <= 0;
	}

	private boolean contentAtEnd() {
		View content = content();
		if (content == null)
			return true;
		if (content instanceof AbsListView) {
			AbsListView list = (AbsListView) content;
			int count = list.getChildCount();
			if (count == 0)
				return true;
			// At the end means the last row is visible and its bottom edge is not below the bottom
			// padding.
			return list.getLastVisiblePosition() == list.getCount() - 1
					&& list.getChildAt(count - 1).getBottom() <= list.getHeight()
							- list.getPaddingBottom();
		}
		if (content instanceof ScrollView) {
			ScrollView scroll = (ScrollView) content;
			View inner = scroll.getChildAt(0);
			// Example: inner height 1500, view height 800 and scrollY 700 give 1500 >= 1500, so
			// the end is reached.
			return inner == null || scroll.getScrollY() + scroll.getHeight() >= inner.getHeight();
		}
		// Any other kind of view counts as always at its end.
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pull = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			// While a refresh is running, no drag is taken over, so the content scrolls normally.
			if (headerRefreshing || footerRefreshing)
				break;
			float dy = event.getY() - downY;
			// The downward drag is checked first. Each direction also needs its listener set, so a
			// view without that listener never shows that bar.
			if (dy > touchSlop && contentAtTop() && headerRefreshListener != null) {
				pull = PULL_DOWN;
				// Returning true takes the rest of this gesture away from the content and sends it
				// to onTouchEvent.
				return true;
			}
			if (-dy > touchSlop && footerEnabled && contentAtEnd() && footerRefreshListener != null) {
				pull = PULL_UP;
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dy = event.getY() - downY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Claiming a down that no child took keeps the gesture here. pull is PULL_NONE in that
			// case, so the moves that follow change nothing.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pull == PULL_DOWN) {
				headerView.setVisibility(View.VISIBLE);
				// Example with a threshold of 60 px: a pull of 45 px shows the pull text, and a
				// pull of 70 px shows the release text.
				headerView.setText(dy >= threshold ? R.string.pull_to_refresh_release
						: R.string.pull_to_refresh_pull);
			} else if (pull == PULL_UP) {
				footerView.setVisibility(View.VISIBLE);
				footerView.setText(-dy >= threshold ? R.string.pull_to_load_release
						: R.string.pull_to_load_pull);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a finger lifted past threshold refreshes; a cancel or a short pull just hides
			// the bar.
			boolean up = event.getAction() == MotionEvent.ACTION_UP;
			if (pull == PULL_DOWN) {
				if (up && dy >= threshold)
					headerRefresh();
				else
					headerView.setVisibility(View.GONE);
			} else if (pull == PULL_UP) {
				if (up && -dy >= threshold)
					footerRefresh();
				else
					footerView.setVisibility(View.GONE);
			}
			pull = PULL_NONE;
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void headerRefresh() {
		// The flag is set before the listener runs, so a listener that completes at once clears it
		// instead of having it set again afterward.
		headerRefreshing = true;
		headerView.setVisibility(View.VISIBLE);
		headerView.setText(R.string.pull_to_refresh_refreshing);
		if (headerRefreshListener != null)
			headerRefreshListener.onHeaderRefresh();
	}

	private void footerRefresh() {
		footerRefreshing = true;
		footerView.setVisibility(View.VISIBLE);
		footerView.setText(R.string.pull_to_load_loading);
		if (footerRefreshListener != null)
			footerRefreshListener.onFooterRefresh();
	}
}
