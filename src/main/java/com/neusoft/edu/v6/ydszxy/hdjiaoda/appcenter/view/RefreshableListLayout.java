/*
 * Shows the current user's messages in a pull-to-refresh list, loaded a page at a time. The
 * constructor builds the views and requests page 1. Each request runs a MessageListTask with the
 * activity, this layout, the user id, the page and the school id, and responses are handled in
 * onDataLoaded. A header pull reloads from page 1; a footer pull asks for the next page only while
 * hasMore is set. onDataLoaded replaces items on page 1 and appends on later pages, then passes
 * the list to the adapter.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.neusoft.edu.model.message.MessageListResponse;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.MessageListAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.MessageListTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh layout that lists messages page by page.
 */
public final class RefreshableListLayout extends RelativeLayout implements
		OnFooterRefreshListener, OnHeaderRefreshListener {

	private PullToRefreshView refreshView;
	private ListView listView;
	private MessageListAdapter adapter;
	private View emptyView;
	private UserInfo session = new UserInfo();
	NewHomeActivity activity;

	/**
	 * One-based. It holds the page last requested, or the page number the last response reported.
	 */
	private int page = 1;
	/**
	 * Set from the last non-empty response; while false, footer pulls only close their indicator.
	 */
	private boolean hasMore = false;
	/**
	 * Read by position in RefreshListItemClickListener, so it must match the adapter's rows.
	 */
	List items = new ArrayList();

	public RefreshableListLayout(Context context) {
		super(context);
		
		this.activity = (NewHomeActivity) context;
		this.session = ((MyApplication) activity.getApplication()).getUserInfo();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.fresh_listview, this);
		findViewById(R.id.opening_soon).setVisibility(View.GONE);
		this.emptyView = findViewById(R.id.no_date_view);
		this.refreshView = ((PullToRefreshView) findViewById(R.id.fresh_list_refresh_view));
		this.refreshView.setOnFooterRefreshListener(this);
		this.refreshView.setOnHeaderRefreshListener(this);
		this.listView = ((ListView) findViewById(R.id.fresh_list_view));
		this.adapter = new MessageListAdapter(activity);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(new RefreshListItemClickListener(this));
		this.loadPage(true);
	}

	private void loadPage(boolean showProgress) {
		// When offline, no task is started; the pull indicators are ended here.
		if (!this.activity.isNetworkAvailable(this.activity)) {
			this.refreshView.onHeaderRefreshComplete();
			this.refreshView.onFooterRefreshComplete();
			this.activity.showNetworkErrorDialog();
			return;
		}

		new MessageListTask().execute(this.activity, this, this.session.userId,
				Integer.valueOf(this.page), this.session.schoolId);
		// Only the first load shows the dialog; pulls pass false because the pull indicator
		// already shows progress.
		if (showProgress)
			this.activity.showProgressDialog();
	}

	private void refreshAdapter() {
		this.adapter.setItems(this.items);
	}

	public void onDataLoaded(boolean succeeded, MessageListResponse result) {
		// Both pull indicators are ended before the result is checked, so neither is left running
		// whatever path follows.
		this.activity.closeProgressDialog();
		this.refreshView.onHeaderRefreshComplete();
		this.refreshView.onFooterRefreshComplete();
		if (succeeded) {
			// The response's page number becomes the current page, replacing the one incremented
			// in onFooterRefresh.
			this.page = result.page;
			// Page 1 starts a fresh list, so a header refresh replaces the rows instead of
			// appending to them.
			if (page == 1) {
				items = new ArrayList();
			}
			if (result != null && result.items != null && result.items.size() > 0) {
				// Pages are taken as 10 items each. For example, with total 25, page 2 gives 20 <
				// 25 so hasMore is true, and page 3 gives 30, so hasMore is false.
				int current = page * 10;
				items.addAll(result.items);
				if (result.total > current) {
					hasMore = true;
				} else {
					hasMore = false;
				}
				this.emptyView.setVisibility(View.GONE);
			} else {
				// An empty response leaves items and hasMore as they were; only page 1 has already
				// cleared the list.
				this.emptyView.setVisibility(View.VISIBLE);
			}
			this.refreshAdapter();
		} else {
			// On failure, items already loaded are dropped and the empty view is shown; paging
			// starts again from page 1.
			items = new ArrayList();
			page = 1;
			hasMore = false;
			this.emptyView.setVisibility(View.VISIBLE);
			this.refreshAdapter();
			Toast.makeText(this.activity, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFooterRefresh() {
		if (hasMore) {
			// page is advanced only when a request follows, and onDataLoaded then overwrites it
			// with the page the response reports.
			if (this.activity.isNetworkAvailable(this.activity))
				this.page = (1 + this.page);
			loadPage(false);
		} else {
			// Nothing more to load, so only the footer indicator is closed.
			this.refreshView.onFooterRefreshComplete();
		}
	}

	@Override
	public void onHeaderRefresh() {
		// Reset before loading so onDataLoaded sees page 1 and replaces the list.
		this.page = 1;
		loadPage(false);
	}
}
