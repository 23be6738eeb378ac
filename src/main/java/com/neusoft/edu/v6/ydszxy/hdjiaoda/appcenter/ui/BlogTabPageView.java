/*
 * Builds one page of the two-page list and routes its gestures back to the pager adapter. Pulling
 * down reloads both pages, pulling up asks for more on this page, and a tap opens the tapped item.
 * The page keeps the list object it was built with, so its rows show whatever the activity puts
 * into that list.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnFooterRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnHeaderRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.PullToRefreshView;

import java.util.List;

/**
 * 日志/话题列表的一个标签页：下拉重新加载，上拉加载更多，点击条目打开详情。
 * 列表为空且首次加载已返回时显示无数据。
 */
final class BlogTabPageView extends RelativeLayout implements OnHeaderRefreshListener,
		OnFooterRefreshListener, AdapterView.OnItemClickListener {
	final BlogTabPagerAdapter pager;
	/**
	 * This is the activity's blogsA or blogsB, shared by reference.
	 */
	final List items;
	/**
	 * Either 0 or 1. It is passed to loadMore, which uses it to choose which has-more flag to
	 * check.
	 */
	final int index;
	private PullToRefreshView refreshView;
	private ListView listView;
	private View noDataView;

	BlogTabPageView(BlogTabPagerAdapter pager, List items, int index) {
		super(pager.activity);
		this.pager = pager;
		this.items = items;
		this.index = index;
		LayoutInflater.from(pager.activity).inflate(R.layout.blog_list_page, this);
		noDataView = findViewById(R.id.no_date_view);
		// For example, an empty list before the first load shows nothing, while an empty or null
		// list after it shows the no-data view.
		if ((items == null || items.size() == 0) && !pager.isFirstLoad()) {
			noDataView.setVisibility(View.VISIBLE);
		} else {
			noDataView.setVisibility(View.GONE);
		}
		refreshView = (PullToRefreshView) findViewById(R.id.fresh_list_refresh_view);
		listView = (ListView) findViewById(R.id.fresh_list_view);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// Each page gets its own row adapter from the subclass, built over the same shared list.
		listView.setAdapter(pager.createRowAdapter(items));
		listView.setOnItemClickListener(this);
	}

	@Override
	public final void onHeaderRefresh() {
		pager.reload();
		// 加载中由进度窗口提示
		refreshView.onHeaderRefreshComplete();
	}

	@Override
	public final void onFooterRefresh() {
		pager.loadMore(index);
		// The footer is marked complete at once, even when loadMore returns false because there is
		// nothing more.
		refreshView.onFooterRefreshComplete();
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions outside items are ignored, so a tap cannot index past the list or into a null
		// one.
		if (items != null && position >= 0 && position < items.size()) {
			pager.openItem(items.get(position));
		}
	}
}
