/*
 * Shows two tabs of blog posts, friends' posts and the user's own, both loaded by a single
 * BlogPagesTask. onPagesLoaded accepts a partial reply: it goes ahead if the call succeeded or if
 * either page came back. It merges each returned page into blogsA or blogsB, then rebuilds the
 * pager, restores the current tab and posts message 0 to the handler. A result of 1000001 resets
 * both tabs to page 1, reloads them and shows the second tab.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.neusoft.edu.data.talk.BlogPage;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.BlogPagesTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.util.ArrayList;

public class BlogMyselfListActivity extends BlogTabListActivity {

	private BlogMyselfListPagerAdapter pagerAdapter;

	Handler handler = new BlogMyselfListHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		switch (requestCode) {
		case 1000001:
			if (resultCode == 1000001) {
				if (isNetworkAvailable(getApplicationContext())) {
					// Index 1 makes the second tab, "我的日志", show after the reload.
					currentIndex = 1;
					// 第一个标签页的请求第几页
					pageA = 1;
					// 第二个标签页的请求第几页
					pageB = 1;
					// The empty string sits where BlogPersonalListActivity passes the user being
					// viewed.
					new BlogPagesTask().execute(this, "", pageA, filterA, filterB,
									userInfo.userId, userInfo.token);

					showProgressDialog(false);
				} else {
					showNetworkErrorDialog();

				}
			}
			break;

		default:
			break;
		}

	}

	final void initListeners() {
		// 分页
		viewPager.setOnPageChangeListener(new BlogMyselfListPageChangeListener(this));

		// 标签切换
		titleBar.setOnTabClickListener(new BlogMyselfListTabClickListener(this));
	}

	// 切换标签页并同步标题栏的选中状态
	final void initPagerAdapter() {
		pagerAdapter = new BlogMyselfListPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * 两个标签页的日志都已加载好
	 */
	public final void onPagesLoaded(boolean flag, BlogPage result1, BlogPage result2) {
		firstLoad = false;
		closeProgressDialog();
		// A failed flag still counts as loaded when at least one page arrived. The toast appears
		// only when nothing came back.
		if (flag || result1 != null || result2 != null) {
			/******** 第一个标签页 *********/
			// 当前页码
			pageA = result1 != null ? result1.pageNo : pageA;
			// Page 1 starts a new list; higher pages append to it. A page that did not
			// come back leaves its tab as it was.
			if (result1 != null && pageA == 1) {
				// 重新创建一个列表
				blogsA = new ArrayList();
			}

			int position = 0;

			if (result1 != null && result1.list != null && result1.list.size() > 0) {
				// Ten items per page are assumed. For example, on page 3 with a total of 31,
				// position is 30 and hasMoreA becomes true.
				position = pageA * 10;
				blogsA.addAll(result1.list);
				// 是否还可加载更多
				if (result1.total > position) {
					hasMoreA = true;

				} else {
					hasMoreA = false;
				}
			}

			/******** 我的日志 *********/

			// 当前页码
			pageB = result2 != null ? result2.pageNo : pageB;
			if (result2 != null && pageB == 1) {
				// 重新创建一个列表
				blogsB = new ArrayList();
			}

			if (result2 != null && result2.list != null
					&& result2.list.size() > 0) {
				// position is reused here, so its value from the first tab does not carry over.
				position = pageB * 10;
				blogsB.addAll(result2.list);
				// 是否还可加载更多
				if (result2.total > position) {
					hasMoreB = true;

				} else {
					hasMoreB = false;
				}
			}

			// The adapter and listeners are rebuilt after every load, not only the first one.
			initPagerAdapter();

			initListeners();

			// 切换到当前标签页
			viewPager.setCurrentItem(currentIndex);

			// 更新UI
			handler.sendEmptyMessage(0);

		} else {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.huati_list_main);

		userInfo = ((MyApplication) getApplication()).getUserInfo();

		currentIndex = 0;
		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("日志");
		titleBar.setTitleVisibility(View.INVISIBLE);
		titleBar.setTabVisibility(View.VISIBLE);
		titleBar.setLeftTabText("好友日志");
		titleBar.setRightTabText("我的日志");
		titleBar.setLeftButtonListener(new BlogMyselfListBackClickListener(this));

		titleBar.setLeftButtonVisibility(View.VISIBLE);
		// Unlike the talk lists, the "new" button is shown straight away.
		titleBar.setRightButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonImage(R.drawable.plus);
		titleBar.setRightButtonText("新建");
		titleBar.setRightButtonListener(new BlogMyselfListNewClickListener(this));
		viewPager = (ViewPager) findViewById(R.id.mViewPager);

		initPagerAdapter();

		initListeners();

		blogsA = new ArrayList();
		blogsB = new ArrayList();

		// 设置当前为第一页
		viewPager.setCurrentItem(currentIndex);

		// 更新当前页
		handler.sendEmptyMessage(0);

		if (isNetworkAvailable(getApplicationContext())) {
			new BlogPagesTask().execute(this, "",
					pageA, filterA, filterB, userInfo.userId, userInfo.token);

			showProgressDialog(false);
		} else {
			showNetworkErrorDialog();
		}
	}

}
