/*
 * Loads the friends' blog page and the user's own blog page for the same page number, one after
 * the other. Both pages go to whichever of the two list screens started the task.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.app.Activity;

import com.neusoft.edu.data.talk.BlogPage;
import com.neusoft.edu.talk.BlogService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BlogMyselfListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BlogPersonalListActivity;

/**
 * 加载日志列表的两个标签页（好友的日志、我的日志），同一页码。
 * 参数：(BlogMyselfListActivity 或 BlogPersonalListActivity, blogUserId（""为所有好友）, Integer pageNo,
 * filterA, filterB, userId, token)
 * 两页都取到才算成功，否则回调 (false, null, null)。
 */
public final class BlogPagesTask extends ServiceTask<BlogPage[]> {

	private Activity activity;

	@Override
	protected BlogPage[] load(Object... params) throws Exception {
		activity = (Activity) params[0];
		String blogUserId = (String) params[1];
		// The page number must arrive as an Integer; any other type fails at this cast.
		int pageNo = ((Integer) params[2]).intValue();
		String filterA = (String) params[3];
		String filterB = (String) params[4];
		String userId = (String) params[5];
		String token = (String) params[6];

		BlogService service = new BlogService(api(activity));
		BlogPage friends = service.getBlogPage("friend", blogUserId, userId, token, pageNo, filterA);
		// Returning here skips the second request, so a failed first page costs only one call.
		if (friends == null) {
			return null;
		}
		// The own-page request always uses an empty blogUserId and the second filter.
		BlogPage mine = service.getBlogPage("mine", "", userId, token, pageNo, filterB);
		if (mine == null) {
			return null;
		}
		return new BlogPage[] { friends, mine };
	}

	@Override
	protected void onPostExecute(BlogPage[] pages) {
		// pages is null only when either request returned null, so first and second are either
		// both set or both null.
		boolean ok = pages != null;
		BlogPage first = ok ? pages[0] : null;
		BlogPage second = ok ? pages[1] : null;
		// A screen of any other type gets no callback.
		if (activity instanceof BlogMyselfListActivity) {
			((BlogMyselfListActivity) activity).onPagesLoaded(ok, first, second);
		} else if (activity instanceof BlogPersonalListActivity) {
			((BlogPersonalListActivity) activity).onPagesLoaded(ok, first, second);
		}
	}
}
