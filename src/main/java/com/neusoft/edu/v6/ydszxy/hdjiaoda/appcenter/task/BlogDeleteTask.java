/*
 * Deletes a talk when the screen is a BlogDetailActivity and a blog otherwise, both through
 * BlogService with the same id, user and token.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.app.Activity;

import com.neusoft.edu.talk.BlogService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BlogDetailActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BlogPersonalDetailActivity;

/**
 * 删除日志（BlogPersonalDetailActivity）或话题（BlogDetailActivity）。
 * 参数：(activity, resourceId, userId, token) → onDeleteResult(是否有应答, 是否已删除)
 */
public final class BlogDeleteTask extends ServiceTask<Boolean> {

	private Activity activity;

	@Override
	protected Boolean load(Object... params) throws Exception {
		activity = (Activity) params[0];
		String resourceId = (String) params[1];
		String userId = (String) params[2];
		String token = (String) params[3];
		BlogService service = new BlogService(api(activity));
		if (activity instanceof BlogDetailActivity) {
			return service.deleteTalk(resourceId, userId, token);
		}
		return service.deleteBlog(resourceId, userId, token);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// A null result means no answer. deleted is true only when an answer came and it was true,
		// so (false, false) and (true, false) stay distinct.
		boolean answered = result != null;
		boolean deleted = answered && result.booleanValue();
		((BlogPersonalDetailActivity) activity).onDeleteResult(answered, deleted);
	}
}
