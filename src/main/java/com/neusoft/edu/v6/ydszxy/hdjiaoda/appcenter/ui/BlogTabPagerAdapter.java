package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 三个日志/话题列表界面共用的两页分页适配器：第0页、第1页各为一个 BlogTabPageView。
 * 子类给出每页的数据、行适配器、点击条目打开的详情，以及下拉刷新和加载更多的请求。
 */
abstract class BlogTabPagerAdapter extends PagerAdapter {
	final BaseActivity activity;

	BlogTabPagerAdapter(BaseActivity activity) {
		this.activity = activity;
	}

	/** 第 position 页的数据 */
	abstract List getItems(int position);

	/** 新建一个行适配器并设置数据 */
	abstract BaseAdapter createRowAdapter(List items);

	/** 首次加载尚未返回 */
	abstract boolean isFirstLoad();

	/** 打开条目的详情 */
	abstract void openItem(Object item);

	/** 两页都从第1页重新加载 */
	abstract void reload();

	/** 第 position 页还有更多时加载下一页并返回true，否则返回false */
	abstract boolean loadMore(int position);

	@Override
	public final int getCount() {
		return 2;
	}

	@Override
	public final Object instantiateItem(View container, int position) {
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
		return null;
	}
}
