package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.data.talk.BlogPage;
import com.neusoft.edu.talk.BlogService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.TwitterListActivity;

/**
 * 加载当前用户的说说（不限圈子的“我的话题”）一页。
 * 参数：(TwitterListActivity, Integer pageNo, userId, token) → onTwitterLoaded
 */
public final class TwitterListTask extends AsyncTask<Object, Void, BlogPage> {

	private TwitterListActivity activity;

	@Override
	protected final BlogPage doInBackground(Object... params) {
		activity = (TwitterListActivity) params[0];
		try {
			int pageNo = ((Integer) params[1]).intValue();
			String userId = (String) params[2];
			String token = (String) params[3];
			BlogService service = new BlogService(((MyApplication) activity.getApplication()).getApiContext());
			return service.getTalkPage("mine", "", "", userId, token, pageNo, "");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(BlogPage page) {
		if (page == null) {
			activity.onTwitterLoaded(false, null);
		} else {
			activity.onTwitterLoaded(true, page);
		}
	}
}
