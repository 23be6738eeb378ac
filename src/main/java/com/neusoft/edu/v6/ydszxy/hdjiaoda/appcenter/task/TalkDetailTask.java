package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.talk.BlogService;
import com.neusoft.edu.talk.TalkInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BlogDetailActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;

/**
 * 加载话题详情。参数：(BlogDetailActivity, resourceId, creatorId, token, userId)
 * 无应答：(false, null)；服务器答复话题不存在：(true, null)，界面按已删除处理。
 */
public final class TalkDetailTask extends AsyncTask<Object, Void, TalkInfo> {

	private BlogDetailActivity activity;

	@Override
	protected final TalkInfo doInBackground(Object... params) {
		activity = (BlogDetailActivity) params[0];
		try {
			String resourceId = (String) params[1];
			String creatorId = (String) params[2];
			String token = (String) params[3];
			String userId = (String) params[4];
			BlogService service = new BlogService(((MyApplication) activity.getApplication()).getApiContext());
			return service.getTalkDetail(resourceId, creatorId, userId, token);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(TalkInfo talk) {
		if (talk == null) {
			activity.onDetailLoaded(false, null);
		} else if (talk.resourceId == null || talk.resourceId.equals("")) {
			// 话题已被删除
			activity.onDetailLoaded(true, null);
		} else {
			activity.onDetailLoaded(true, talk);
		}
	}
}
