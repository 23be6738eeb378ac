/*
 * Shows the talks of one circle in two tabs, the first for everyone's talks and the second for the
 * user's own, and also runs a check of whether the user manages the circle. Both tabs are filled
 * by a single TalkListTask request. onListLoaded merges each half of the reply into blogsA or
 * blogsB and sets the paging state. It then rebuilds the pager, restores the current tab and posts
 * message 0 to the handler. The paging and list fields come from BlogTabListActivity and are
 * shared with its tab listeners. A result of 1000001 restarts both tabs from page 1.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.neusoft.edu.data.talk.BlogListResult;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.ManagerCheckTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.TalkListTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.util.ArrayList;

/**
 * 话题列表：大家的话题和我的话题两个标签页，按 circleId 加载
 */
public class BlogListActivity extends BlogTabListActivity {

	String userType = "";

	String circleId = ""; // 获取圈子talk, 传入圈子id

	private BlogListPagerAdapter pagerAdapter;

	Handler handler = new BlogListHandler(this);

	@Override
	public void onManagerResult(boolean answered, boolean isManager, boolean flag2) {
		// Whatever the manager check answers, the right "new" button ends up hidden.
		titleBar.setRightButtonVisibility(View.INVISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		switch (requestCode) {
		case 1000001:
			if (resultCode == 1000001) {
				if (isNetworkAvailable(getApplicationContext())) {
					// Index 1 makes the pager land on the second tab once the reload finishes.
					currentIndex = 1;
					// 大家的请求第几页
					pageA = 1;
					// 我的请求第几页
					pageB = 1;

					// One request carries both tabs' filters, but only pageA is sent as the page
					// number.
					new TalkListTask().execute(this,
							circleId, userInfo.token, pageA, filterA, filterB,
							userInfo.userId, userType);

					// onListLoaded closes this dialog whether or not the load succeeded.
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
		viewPager.setOnPageChangeListener(new BlogListPageChangeListener(this));

		// 标签切换
		titleBar.setOnTabClickListener(new BlogListTabClickListener(this));
	}

	// 切换标签页并同步标题栏的选中状态
	final void initPagerAdapter() {
		pagerAdapter = new BlogListPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
	}

	/**
	 * 大家和我的 数据加载完成
	 * 
	 * @param flag
	 * @param blogResult
	 */
	public final void onListLoaded(boolean flag,
			BlogListResult blogResult) {
		firstLoad = false;
		closeProgressDialog();
		if (flag) {
			// 当前页码
			pageA = blogResult.allBlogs.pageNo;
			// Page 1 replaces the list and later pages are appended to it.
			if (pageA == 1) {
				// 重新创建一个列表
				blogsA = new ArrayList();
			}

			int position = 0;

			if (blogResult != null && blogResult.allBlogs.list != null
					&& blogResult.allBlogs.list.size() > 0) {
				// Ten items per page are assumed. For example, page 2 gives position 20, so a
				// total of 25 sets hasMoreA to true and a total of 20 sets it to false. An empty
				// page leaves hasMoreA unchanged.
				position = pageA * 10;
				blogsA.addAll(blogResult.allBlogs.list);
				// 是否还可加载更多
				if (blogResult.allBlogs.total > position) {
					hasMoreA = true;

				} else {
					hasMoreA = false;
				}
			}

			// 当前页码
			pageB = blogResult.myBlogs.pageNo;
			if (pageB == 1) {
				// 重新创建一个列表
				blogsB = new ArrayList();
			}

			if (blogResult != null && blogResult.myBlogs.list != null
					&& blogResult.myBlogs.list.size() > 0) {
				position = pageB * 10;
				blogsB.addAll(blogResult.myBlogs.list);
				// 是否还可加载更多
				if (blogResult.myBlogs.total > position) {
					hasMoreB = true;

				} else {
					hasMoreB = false;
				}
			}

			// A new adapter is built so the pager shows the merged lists.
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
		// getStringExtra returns null when the extra is absent, which replaces the "" default.
		circleId = intent.getStringExtra("circleId");
		userType = intent.getStringExtra("get_user_type");

		currentIndex = 0;
		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("话题");
		titleBar.setTitleVisibility(View.INVISIBLE);
		titleBar.setTabVisibility(View.VISIBLE);
		titleBar.setLeftTabText("大家的话题");
		titleBar.setRightTabText("我的话题");
		titleBar.setLeftButtonListener(new BlogListBackClickListener(this));

		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		titleBar.setRightButtonImage(R.drawable.plus);
		titleBar.setRightButtonText("新建");
		titleBar.setRightButtonListener(new BlogListNewClickListener(this));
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
			new TalkListTask().execute(this,
					circleId, userInfo.token, pageA, filterA, filterB,
					userInfo.userId, userType);

			showProgressDialog(false);
		} else {
			showNetworkErrorDialog();
		}
		// The null check comes first, so a missing user type falls through to "unitTalk". Only "2"
		// selects "groupTalk".
		if (userType != null && userType.equals("2")) {
			new ManagerCheckTask().execute(this,
					userInfo.token, circleId, "groupTalk");
		} else {
			new ManagerCheckTask().execute(this,
					userInfo.token, circleId, "unitTalk");
		}
	}

}
