/*
 * Supplies the blog-specific parts of the two-page pager: rows use BlogListAdapter, a tap opens
 * BlogPersonalDetailActivity, and BlogPagesTask loads the pages. blogUserId is the only hook a
 * subclass overrides, and it decides whose blogs fill page 0.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.neusoft.edu.talk.BlogInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.BlogListAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.BlogPagesTask;

import java.util.List;

/**
 * 日志列表的两页：0 好友的日志（blogsA），1 我的日志（blogsB）
 */
class BlogMyselfListPagerAdapter extends BlogTabPagerAdapter {

	BlogMyselfListPagerAdapter(BlogTabListActivity activity) {
		super(activity);
	}

	/** 第0页是谁的日志：空为好友的 */
	String blogUserId() {
		// Empty asks for friends' blogs; BlogPersonalListPagerAdapter returns a specific user's id
		// instead.
		return "";
	}

	@Override
	final BaseAdapter createRowAdapter(List items) {
		BlogListAdapter adapter = new BlogListAdapter(activity);
		adapter.setItems(items);
		return adapter;
	}

	/** 打开日志详情；详情删除日志后返回1000001 */
	@Override
	final void openItem(Object item) {
		// Items must be BlogInfo, or this cast throws.
		BlogInfo blog = (BlogInfo) item;
		Intent intent = new Intent();
		intent.setClass(activity, BlogPersonalDetailActivity.class);
		intent.putExtra("resource_id", blog.resourceId);
		intent.putExtra("creator_id", blog.userId);
		activity.startActivityForResult(intent, 1000001);
	}

	@Override
	final void execute() {
		// As in the talk list, only pageA is sent, so both pages advance together.
		new BlogPagesTask().execute(activity, blogUserId(), activity.pageA, activity.filterA,
				activity.filterB, activity.userInfo.userId, activity.userInfo.token);
	}
}
