package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.PostCommentFreshActivity;

/**
 * 发表评论或回复。参数：(PostCommentFreshActivity, freshType, actionType, modulePkId, resourceId,
 * friendId, content, userId, token)
 * 回调 onCommentPosted(是否成功)。
 */
public final class PostCommentTask extends AsyncTask<Object, Void, Boolean> {

	private PostCommentFreshActivity activity;

	@Override
	protected final Boolean doInBackground(Object... params) {
		activity = (PostCommentFreshActivity) params[0];
		// 评论接口还没有服务方法（issue 7 添加），按失败处理。
		return Boolean.FALSE;
	}

	@Override
	protected final void onPostExecute(Boolean posted) {
		activity.onCommentPosted(posted.booleanValue());
	}
}
