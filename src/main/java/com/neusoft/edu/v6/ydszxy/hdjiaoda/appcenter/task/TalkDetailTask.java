/*
 * Loads one topic in the background and tells apart a missing answer from a topic that no longer
 * exists before calling BlogDetailActivity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.talk.BlogService;
import com.neusoft.edu.talk.TalkInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BlogDetailActivity;

/**
 * 加载话题详情。参数：(BlogDetailActivity, resourceId, creatorId, token, userId)
 * 无应答：(false, null)；服务器答复话题不存在：(true, null)，界面按已删除处理。
 */
public final class TalkDetailTask extends ServiceTask<TalkInfo> {

	private BlogDetailActivity activity;

	@Override
	protected TalkInfo load(Object... params) throws Exception {
		activity = (BlogDetailActivity) params[0];
		String resourceId = (String) params[1];
		String creatorId = (String) params[2];
		String token = (String) params[3];
		String userId = (String) params[4];
		BlogService service = new BlogService(api(activity));
		// The user ID and the token are passed in the reverse of their execute order.
		return service.getTalkDetail(resourceId, creatorId, userId, token);
	}

	@Override
	protected void onPostExecute(TalkInfo talk) {
		// Null means the call failed or threw.
		if (talk == null) {
			activity.onDetailLoaded(false, (TalkInfo) null);
		} else if (talk.resourceId == null || talk.resourceId.equals("")) {
			// 话题已被删除
			activity.onDetailLoaded(true, (TalkInfo) null);
		} else {
			activity.onDetailLoaded(true, talk);
		}
	}
}
