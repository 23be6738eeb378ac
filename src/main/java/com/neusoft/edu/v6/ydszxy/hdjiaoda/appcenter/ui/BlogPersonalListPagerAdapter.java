package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.neusoft.edu.talk.BlogInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.BlogListAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.BlogPagesTask;

import java.util.List;

/**
 * 一个用户的日志列表的两页：0 该用户的日志（blogsA），1 我的日志（blogsB）
 */
final class BlogPersonalListPagerAdapter extends BlogTabPagerAdapter {
	final BlogPersonalListActivity owner;

	BlogPersonalListPagerAdapter(BlogPersonalListActivity activity) {
		super(activity);
		this.owner = activity;
	}

	@Override
	final List getItems(int position) {
		return position == 0 ? owner.blogsA : owner.blogsB;
	}

	@Override
	final BaseAdapter createRowAdapter(List items) {
		BlogListAdapter adapter = new BlogListAdapter(owner);
		adapter.setItems(items);
		return adapter;
	}

	@Override
	final boolean isFirstLoad() {
		return owner.firstLoad;
	}

	/** 打开日志详情；详情删除日志后返回1000001 */
	@Override
	final void openItem(Object item) {
		BlogInfo blog = (BlogInfo) item;
		Intent intent = new Intent();
		intent.setClass(owner, BlogPersonalDetailActivity.class);
		intent.putExtra("resource_id", blog.resourceId);
		intent.putExtra("creator_id", blog.userId);
		owner.startActivityForResult(intent, 1000001);
	}

	@Override
	final void reload() {
		owner.pageA = 1;
		owner.pageB = 1;
		load();
	}

	@Override
	final boolean loadMore(int position) {
		boolean hasMore = position == 0 ? owner.hasMoreA : owner.hasMoreB;
		if (!hasMore) {
			return false;
		}
		// 两页用同一页码
		owner.pageA = owner.pageA + 1;
		load();
		return true;
	}

	private void load() {
		if (owner.isNetworkAvailable(owner.getApplicationContext())) {
			new BlogPagesTask().execute(owner, owner.blogUserId, owner.pageA, owner.filterA, owner.filterB,
					owner.userInfo.userId, owner.userInfo.token);
			owner.showProgressDialog(false);
		} else {
			owner.showNetworkErrorDialog();
		}
	}
}
