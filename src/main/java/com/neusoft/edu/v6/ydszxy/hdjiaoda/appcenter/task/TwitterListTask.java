/*
 * Loads one page of the user's own topics across all circles in the background and gives it to
 * TwitterListActivity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.data.talk.BlogPage;
import com.neusoft.edu.talk.BlogService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.TwitterListActivity;

/**
 * 加载当前用户的说说（不限圈子的“我的话题”）一页。
 * 参数：(TwitterListActivity, Integer pageNo, userId, token) → onTwitterLoaded
 */
public final class TwitterListTask extends ServiceTask<BlogPage> {

	private TwitterListActivity activity;

	@Override
	protected BlogPage load(Object... params) throws Exception {
		activity = (TwitterListActivity) params[0];
		int pageNo = ((Integer) params[1]).intValue();
		String userId = (String) params[2];
		String token = (String) params[3];
		BlogService service = new BlogService(api(activity));
		// Circle, user type and filter are always sent empty; only the page, the user ID and the
		// token come from the caller.
		return service.getTalkPage("mine", "", "", userId, token, pageNo, "");
	}

	@Override
	protected void onPostExecute(BlogPage page) {
		activity.onTwitterLoaded(page != null, page);
	}
}
