/*
 * Holds the state shared by the three list screens and their listeners: the two item lists,
 * per-page numbers and has-more flags, filters, the current tab, and the first-load flag.
 * selectPage is the one place that moves both the title tabs and the pager.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.support.v4.view.ViewPager;

import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表、我的日志、某人的日志三个界面共有的两个标签页：各页的数据、页码、有无更多、筛选条件，
 * 以及标签与分页的切换。
 */
abstract class BlogTabListActivity extends BaseActivity {

	// 顶部标题栏
	Title titleBar;
	ViewPager viewPager;

	/**
	 * Page 0's items. BlogTabPageView keeps this exact object, so loaded results must go into it;
	 * assigning a new list would not reach the page.
	 */
	List blogsA = new ArrayList();
	List blogsB = new ArrayList();
	int currentIndex;// 保存当前tab位置

	// 记录各页当前位置
	int pageA = 1;

	// 是否可以加载更多
	boolean hasMoreA;

	// 记录各页当前位置
	int pageB = 1;

	// 是否可以加载更多
	boolean hasMoreB;

	/**
	 * Read by BlogTabPageView: while this is true, an empty page hides its no-data view.
	 */
	boolean firstLoad = true;

	/**
	 * Its userId and token go into every list request, so it must hold the signed-in user before
	 * any load.
	 */
	UserInfo userInfo = new UserInfo();

	String filterA = "";// 第一个标签页的筛选条件
	String filterB = "";// 第二个标签页的筛选条件

	static void selectPage(BlogTabListActivity activity, int index) {
		// Index 1 selects the right tab. Any other value, including out-of-range ones, selects the
		// left tab before the pager moves.
		if (index != 0 && index == 1) {
			activity.titleBar.selectRightTab();
		} else {
			activity.titleBar.selectLeftTab();
		}
		activity.viewPager.setCurrentItem(index);
	}
}
