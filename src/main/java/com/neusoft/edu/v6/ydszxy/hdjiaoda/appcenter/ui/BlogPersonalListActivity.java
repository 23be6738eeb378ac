/*
 * Shows the blog posts of the user named by the blog_user_id extra in two tabs, "好友话题" and "我的话题",
 * both filled by a single BlogPagesTask. onPagesLoaded merges whichever pages came back into
 * blogsA and blogsB and updates pageA, pageB, hasMoreA and hasMoreB in the base class. It then
 * rebuilds the pager and listeners, restores the current tab and posts message 0 to the handler.
 * Reloads after a child screen returns are handed to the pager adapter.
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

/**
 * 按 blog_user_id 加载的两个标签页的话题列表
 */
public class BlogPersonalListActivity extends BlogTabListActivity {

	String blogUserId = ""; // 要查看的用户id

	private BlogPersonalListPagerAdapter pagerAdapter;

	Handler handler = new BlogPersonalListHandler(this);

	final void initListeners() {
		// 分页
		viewPager.setOnPageChangeListener(new BlogPersonalListPageChangeListener(this));

		// 标签切换
		titleBar.setOnTabClickListener(new BlogPersonalListTabClickListener(this));
	}

	// 切换标签页并同步标题栏的选中状态
	/** 详情删除日志或编辑页保存后（1000001），两页从第1页重新加载 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		// Both codes must be 1000001, unlike the detail screen, which checks only the result code.
		if (requestCode == 1000001 && resultCode == 1000001) {
			// pagerAdapter is always set here because onCreate builds it before any child screen
			// can return.
			pagerAdapter.reload();
		}
	}

	final void initPagerAdapter() {
		pagerAdapter = new BlogPersonalListPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * 两个标签页的数据都已加载好
	 */
	public final void onPagesLoaded(boolean flag, BlogPage result1, BlogPage result2) {
		firstLoad = false;
		closeProgressDialog();
		// The screen goes on when the call succeeded or when at least one page arrived.
		if (flag || result1 != null || result2 != null) {
			/******** 第一个标签页 *********/
			// 当前页码
			pageA = result1 != null ? result1.pageNo : pageA;
			// Page 1 replaces the list; later pages are appended. A page that did not
			// come back leaves its tab as it was.
			if (result1 != null && pageA == 1) {
				// 重新创建一个列表
				blogsA = new ArrayList();
			}

			int position = 0;

			if (result1 != null && result1.list != null && result1.list.size() > 0) {
				// Ten items per page are assumed. For example, page 1 with a total of 10 gives
				// position 10, so hasMoreA becomes false.
				position = pageA * 10;
				blogsA.addAll(result1.list);
				// 是否还可加载更多
				if (result1.total > position) {
					hasMoreA = true;

				} else {
					hasMoreA = false;
				}
			}

			/******** 第二个标签页 *********/

			// 当前页码
			pageB = result2 != null ? result2.pageNo : pageB;
			if (result2 != null && pageB == 1) {
				// 重新创建一个列表
				blogsB = new ArrayList();
			}

			if (result2 != null && result2.list != null
					&& result2.list.size() > 0) {
				// This repeats the first tab's step for pageB. A null or empty page leaves
				// hasMoreB unchanged.
				position = pageB * 10;
				blogsB.addAll(result2.list);
				// 是否还可加载更多
				if (result2.total > position) {
					hasMoreB = true;

				} else {
					hasMoreB = false;
				}
			}

			// The pager is rebuilt on every load so it shows the updated lists.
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
		Intent intent = getIntent();
		// This is null when the extra is missing, and it is passed on to the task as is.
		blogUserId = intent.getStringExtra("blog_user_id");

		currentIndex = 0;
		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("话题");
		titleBar.setTitleVisibility(View.INVISIBLE);
		titleBar.setTabVisibility(View.VISIBLE);
		titleBar.setLeftTabText("好友话题");
		titleBar.setRightTabText("我的话题");
		titleBar.setLeftButtonListener(new BlogPersonalListBackClickListener(this));

		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		titleBar.setRightButtonImage(R.drawable.plus);
		titleBar.setRightButtonText("新建");
		titleBar.setRightButtonListener(new BlogPersonalListNewClickListener(this));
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
			// blogUserId takes the slot that BlogMyselfListActivity fills with an empty string.
			new BlogPagesTask().execute(this,
					blogUserId, pageA, filterA, filterB, userInfo.userId,
					userInfo.token);

			// onPagesLoaded closes this dialog on success and on failure.
			showProgressDialog(false);
		} else {
			showNetworkErrorDialog();
		}
	}

}
