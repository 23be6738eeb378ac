/*
 * Supplies the talk-specific parts of the two-page pager: rows use BlogAdapter, a tap opens
 * BlogDetailActivity, and loading runs TalkListTask with the circle, filters and user.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.neusoft.edu.talk.TalkInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.BlogAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.TalkListTask;

import java.util.List;

/**
 * 话题列表的两页：0 大家的话题（blogsA），1 我的话题（blogsB）
 */
final class BlogListPagerAdapter extends BlogTabPagerAdapter {
	final BlogListActivity owner;

	BlogListPagerAdapter(BlogListActivity activity) {
		super(activity);
		this.owner = activity;
	}

	@Override
	final BaseAdapter createRowAdapter(List items) {
		BlogAdapter adapter = new BlogAdapter(owner);
		adapter.setItems(items);
		return adapter;
	}

	/** 打开话题详情；详情删除话题后返回1000001，列表重新加载 */
	@Override
	final void openItem(Object item) {
		// Items on both pages must be TalkInfo, or this cast throws.
		TalkInfo talk = (TalkInfo) item;
		Intent intent = new Intent();
		intent.setClass(owner, BlogDetailActivity.class);
		intent.putExtra("resource_id", talk.resourceId);
		intent.putExtra("creator_id", talk.talkUserId);
		owner.startActivityForResult(intent, 1000001);
	}

	@Override
	final void execute() {
		// Only pageA is sent, and loadMore advances pageA whichever page asked, so both pages move
		// through one shared page number.
		new TalkListTask().execute(owner, owner.circleId, owner.userInfo.token, owner.pageA,
				owner.filterA, owner.filterB, owner.userInfo.userId, owner.userType);
	}
}
