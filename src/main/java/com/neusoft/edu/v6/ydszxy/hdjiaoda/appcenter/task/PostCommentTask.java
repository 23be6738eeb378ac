/*
 * Posts a comment or a reply in the background and tells PostCommentFreshActivity whether it went
 * through.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.api.comment.CommentService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.PostCommentFreshActivity;

/**
 * 发表评论或回复。参数：(PostCommentFreshActivity, freshType, actionType, modulePkId, resourceId,
 * friendId, content, userId, token)
 * 回调 onCommentPosted(是否成功)。
 */
public final class PostCommentTask extends ServiceTask<Boolean> {

	private PostCommentFreshActivity activity;

	@Override
	protected Boolean load(Object... params) throws Exception {
		activity = (PostCommentFreshActivity) params[0];
		// Arguments one to eight go to postComment unchanged and in the same order, so execute's
		// order must match postComment's parameter list.
		return new CommentService(api(activity)).postComment((String) params[1], (String) params[2],
				(String) params[3], (String) params[4], (String) params[5], (String) params[6],
				(String) params[7], (String) params[8]);
	}

	@Override
	protected void onPostExecute(Boolean posted) {
		// A thrown exception and a null return both show as false.
		activity.onCommentPosted(Boolean.TRUE.equals(posted));
	}
}
