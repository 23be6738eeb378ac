/*
 * Drives the shared two-page pager: it builds each page view on demand and owns the paging rules.
 * Subclasses supply the row adapters, the item opening and the request. All paging state lives on
 * the activity; reload and loadMore change its page fields and then go through load. load checks
 * the network, calls execute and shows a progress dialog.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 三个日志/话题列表界面共用的两页分页适配器：第0页、第1页各为一个 BlogTabPageView。
 * 子类给出行适配器、点击条目打开的详情，以及按当前页码请求两页的任务。
 */
abstract class BlogTabPagerAdapter extends PagerAdapter {
	final BlogTabListActivity activity;

	BlogTabPagerAdapter(BlogTabListActivity activity) {
		this.activity = activity;
	}

	/** 新建一个行适配器并设置数据 */
	abstract BaseAdapter createRowAdapter(List items);

	/** 打开条目的详情 */
	abstract void openItem(Object item);

	/** 以当前页码请求两页 */
	abstract void execute();

	/** 第 position 页的数据 */
	final List getItems(int position) {
		// Any position other than 0 maps to blogsB.
		return position == 0 ? activity.blogsA : activity.blogsB;
	}

	/** 首次加载尚未返回 */
	final boolean isFirstLoad() {
		return activity.firstLoad;
	}

	/** 两页都从第1页重新加载 */
	final void reload() {
		// Only the page numbers are reset here; the has-more flags are left as they are.
		activity.pageA = 1;
		activity.pageB = 1;
		load();
	}

	/** 第 position 页还有更多时加载下一页并返回true，否则返回false */
	final boolean loadMore(int position) {
		// Checks the flag of the page that asked but always advances pageA. For example, pageA 3
		// becomes 4 whether position is 0 or 1, and pageB is not touched.
		boolean hasMore = position == 0 ? activity.hasMoreA : activity.hasMoreB;
		if (!hasMore) {
			return false;
		}
		// 两页用同一页码
		activity.pageA = activity.pageA + 1;
		load();
		return true;
	}

	private void load() {
		// When offline, no request starts and only the network error dialog is shown.
		if (activity.isNetworkAvailable(activity.getApplicationContext())) {
			execute();
			activity.showProgressDialog(false);
		} else {
			activity.showNetworkErrorDialog();
		}
	}

	@Override
	public final int getCount() {
		// Always two pages, positions 0 and 1.
		return 2;
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		// Each call builds a fresh page view bound to that position's current list.
		BlogTabPageView page = new BlogTabPageView(this, getItems(position), position);
		((ViewPager) container).addView(page);
		return page;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// A page is its own key, because instantiateItem returns the view it added.
		return view == object;
	}

	@Override
	public final void finishUpdate(View container) {
	}

	@Override
	public final void startUpdate(View container) {
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		// Nothing is saved, so restored pages are rebuilt from the activity's lists.
		return null;
	}
}
