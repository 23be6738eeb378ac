/*
 * Listens to its own scrolling to decide when to call OnLoadMoreListener.onLoadMore. A loading
 * flag holds back further calls until the owner calls onLoadMoreComplete.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

/**
 * A list that asks its OnLoadMoreListener for more rows when it is scrolled to its last row;
 * "正在加载…" shows below the rows until onLoadMoreComplete.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	private OnLoadMoreListener loadMoreListener;

	private TextView footerView;

	/**
	 * True from the onLoadMore call until onLoadMoreComplete; while it is set, scrolling never
	 * asks for more again.
	 */
	private boolean loading;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setMinHeight(getResources().getDimensionPixelSize(R.dimen.refresh_header_height));
		footerView.setTextColor(getResources().getColor(R.color.refresh_text));
		footerView.setText(R.string.pull_to_load_loading);
		footerView.setVisibility(View.GONE);
		// The footer is added as a non-selectable row before any adapter is set, and it stays
		// hidden until a load starts.
		addFooterView(footerView, null, false);
		// The list is its own scroll listener. A caller's setOnScrollListener would replace it and
		// stop load-more.
		super.setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	/** Ends the loading: the list may ask for more again. */
	public void onLoadMoreComplete() {
		loading = false;
		footerView.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Only a list longer than the screen that was scrolled to its end asks for more.
		if (loadMoreListener == null || loading || visibleItemCount == 0
				|| visibleItemCount >= totalItemCount)
			return;
		// Example: 30 rows, 8 visible, first visible 22. Since 22 + 8 = 30 reaches the end,
		// loading starts; at first visible 21 it waits.
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			loading = true;
			footerView.setVisibility(View.VISIBLE);
			loadMoreListener.onLoadMore();
		}
	}
}
