package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.api.comment.CommentService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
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
		try {
			return new CommentService(((MyApplication) activity.getApplication()).getApiContext()).postComment(
					(String) params[1], (String) params[2], (String) params[3], (String) params[4],
					(String) params[5], (String) params[6], (String) params[7], (String) params[8]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Boolean posted) {
		activity.onCommentPosted(Boolean.TRUE.equals(posted));
	}
}
