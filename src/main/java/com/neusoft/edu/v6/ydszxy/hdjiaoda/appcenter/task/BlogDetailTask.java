package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.talk.BlogInfo;
import com.neusoft.edu.talk.BlogService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BlogPersonalDetailActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;

/**
 * 加载日志详情。参数：(BlogPersonalDetailActivity, resourceId, creatorId, token, userId)
 * 无应答：(false, null)；服务器答复日志不存在：(true, null)，界面按已删除处理。
 */
public final class BlogDetailTask extends AsyncTask<Object, Void, BlogInfo> {

	private BlogPersonalDetailActivity activity;

	@Override
	protected final BlogInfo doInBackground(Object... params) {
		activity = (BlogPersonalDetailActivity) params[0];
		try {
			String resourceId = (String) params[1];
			String creatorId = (String) params[2];
			String token = (String) params[3];
			String userId = (String) params[4];
			BlogService service = new BlogService(((MyApplication) activity.getApplication()).getApiContext());
			return service.getBlogDetail(resourceId, creatorId, userId, token);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(BlogInfo blog) {
		if (blog == null) {
			activity.onDetailLoaded(false, null);
		} else if (blog.resourceId == null || blog.resourceId.equals("")) {
			// 日志已被删除
			activity.onDetailLoaded(true, null);
		} else {
			activity.onDetailLoaded(true, blog);
		}
	}
}
