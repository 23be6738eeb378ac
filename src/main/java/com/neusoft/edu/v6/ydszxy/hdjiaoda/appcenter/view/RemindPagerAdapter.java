/*
 * Builds each message-centre page on demand: a ListView over the HomeTabsView list for that
 * position, with the page's no-data view set as the list's empty view. The page count comes from
 * HomeTabsView.tabTitles, and itemsOf maps positions to lists in that same order.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.RemindItemAdapter;

import java.util.List;

/**
 * The four pages of the message centre (待办事宜, 请求, 提醒, @吧), each a list of the reminders
 * HomeTabsView holds for that tab. A page with no reminders shows the no-data text.
 */
final class RemindPagerAdapter extends PagerAdapter {

	final HomeTabsView homeTabs;

	RemindPagerAdapter(final HomeTabsView homeTabs) {
		this.homeTabs = homeTabs;
	}

	/** The reminders of tab position, in the order of HomeTabsView.tabTitles. */
	final List itemsOf(int position) {
		switch (position) {
		case 0:
			return this.homeTabs.todoItems;
		case 1:
			return this.homeTabs.requestItems;
		case 2:
			return this.homeTabs.alertItems;
		default:
			// Position 3, and any position past it, reads atItems.
			return this.homeTabs.atItems;
		}
	}

	@Override
	public final int getCount() {
		return HomeTabsView.tabTitles.length;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return HomeTabsView.tabTitles[position];
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = LayoutInflater.from(container.getContext());
		View page = inflater.inflate(R.layout.remind_page, container, false);
		ListView listView = (ListView) page.findViewById(R.id.remind_list);
		// With the empty view set, the ListView hides itself and shows the no-data view whenever
		// its adapter is empty.
		listView.setEmptyView(page.findViewById(R.id.no_date_view));
		// A new adapter is made each time the pager rebuilds a page.
		RemindItemAdapter adapter = new RemindItemAdapter(container.getContext());
		adapter.setItems(itemsOf(position));
		listView.setAdapter(adapter);
		container.addView(page);
		return page;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the page view itself, so a view matches only its
		// own object.
		return view == object;
	}
}
