/*
 * Fetches one blog through BlogService.getBlogDetail and tells the screen whether the server
 * answered and whether the blog still exists.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.talk.BlogInfo;
import com.neusoft.edu.talk.BlogService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BlogPersonalDetailActivity;

/**
 * 加载日志详情。参数：(BlogPersonalDetailActivity, resourceId, creatorId, token, userId)
 * 无应答：(false, null)；服务器答复日志不存在：(true, null)，界面按已删除处理。
 */
public final class BlogDetailTask extends ServiceTask<BlogInfo> {

	private BlogPersonalDetailActivity activity;

	@Override
	protected BlogInfo load(Object... params) throws Exception {
		activity = (BlogPersonalDetailActivity) params[0];
		String resourceId = (String) params[1];
		String creatorId = (String) params[2];
		String token = (String) params[3];
		String userId = (String) params[4];
		BlogService service = new BlogService(api(activity));
		// The arguments go in the order resourceId, creatorId, userId, token, which differs from
		// the order of params.
		return service.getBlogDetail(resourceId, creatorId, userId, token);
	}

	@Override
	protected void onPostExecute(BlogInfo blog) {
		// A null blog means no answer at all. It is checked first, so no field of a null object is
		// read.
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
