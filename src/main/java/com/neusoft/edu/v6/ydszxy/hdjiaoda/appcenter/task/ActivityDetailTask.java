/*
 * Fetches one activity's detail with getActivityDetail, passing a fixed "1" as the last argument,
 * and hands the first list entry, or null, to the screen's onDetailLoaded.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.activity.ActivityApi;
import com.neusoft.edu.activity.ActivityItem;
import com.neusoft.edu.activity.ActivityResult;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ActivitiesDetailActivity;

/**
 * 加载个人活动详情。参数：(ActivitiesDetailActivity, resourceId, userId, token, activityUserId)
 * 回调 onDetailLoaded(成功, 活动)；失败或找不到活动时 (false, null)。
 */
public final class ActivityDetailTask extends ServiceTask<ActivityItem> {

	/**
	 * Stored by load so that onPostExecute can call back the same screen.
	 */
	private ActivitiesDetailActivity activity;

	@Override
	protected ActivityItem load(Object... params) throws Exception {
		activity = (ActivitiesDetailActivity) params[0];
		String resourceId = (String) params[1];
		String userId = (String) params[2];
		String token = (String) params[3];
		String activityUserId = (String) params[4];
		ActivityApi api = new ActivityApi(api(activity));
		ActivityResult result = api.getActivityDetail(resourceId, userId, token, activityUserId, "1");
		// 详情在 list 的第一项
		if (result != null && result.list != null && result.list.size() > 0) {
			return (ActivityItem) result.list.get(0);
		}
		// An absent or empty answer becomes null, which onPostExecute reports as failure with no
		// item.
		return null;
	}

	@Override
	protected void onPostExecute(ActivityItem item) {
		activity.onDetailLoaded(item != null, item);
	}
}
