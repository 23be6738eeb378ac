/*
 * Loads two topic lists for the same page number in the background, everyone's and the user's own,
 * and passes both together to BlogListActivity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.data.talk.BlogListResult;
import com.neusoft.edu.data.talk.BlogPage;
import com.neusoft.edu.talk.BlogService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BlogListActivity;

/**
 * 加载话题列表的两个标签页（大家的话题、我的话题），同一页码。
 * 参数：(BlogListActivity, circleId, token, Integer pageNo, filterA, filterB, userId, userType)
 * 两页都取到才算成功。
 */
public final class TalkListTask extends ServiceTask<BlogListResult> {

	private BlogListActivity activity;

	@Override
	protected BlogListResult load(Object... params) throws Exception {
		activity = (BlogListActivity) params[0];
		String circleId = (String) params[1];
		String token = (String) params[2];
		int pageNo = ((Integer) params[3]).intValue();
		String filterA = (String) params[4];
		String filterB = (String) params[5];
		String userId = (String) params[6];
		String userType = (String) params[7];

		BlogService service = new BlogService(api(activity));
		// The "all" list uses filterA and the "mine" list uses filterB; they are fetched one after
		// the other on the same thread.
		BlogPage all = service.getTalkPage("all", circleId, userType, userId, token, pageNo, filterA);
		// Returning early means the second request is never made when the first one fails.
		if (all == null) {
			return null;
		}
		BlogPage mine = service.getTalkPage("mine", circleId, userType, userId, token, pageNo, filterB);
		// If the second request fails, the first page is discarded, so the activity never receives
		// half a result.
		if (mine == null) {
			return null;
		}
		return new BlogListResult(all, mine);
	}

	@Override
	protected void onPostExecute(BlogListResult result) {
		activity.onListLoaded(result != null, result);
	}
}
