/*
 * Loads the detail of one circle activity in the background, from the unit or the group endpoint
 * depending on userType. It takes the single item out of the list response before handing it to
 * QuanziActivitiesDetailActivity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.activity.ActivityApi;
import com.neusoft.edu.activity.ActivityItem;
import com.neusoft.edu.activity.ActivityListResult;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziActivitiesDetailActivity;

/**
 * 加载圈子活动详情。参数：(QuanziActivitiesDetailActivity, resourceId, userType, userId, token,
 * activityUserId)；userType 为 "unit" 时取单位活动，否则取群组活动。
 * 回调 onDetailLoaded(成功, 活动)；失败或找不到活动时 (false, null)。
 */
public final class QuanziActivityDetailTask extends ServiceTask<ActivityItem> {

	private QuanziActivitiesDetailActivity activity;

	@Override
	protected ActivityItem load(Object... params) throws Exception {
		activity = (QuanziActivitiesDetailActivity) params[0];
		String resourceId = (String) params[1];
		String userType = (String) params[2];
		String userId = (String) params[3];
		String token = (String) params[4];
		String activityUserId = (String) params[5];
		ActivityApi api = new ActivityApi(api(activity));
		ActivityListResult result;
		// Only the exact string "unit" selects the unit endpoint; null or any other value uses the
		// group one.
		if ("unit".equals(userType)) {
			result = api.getUnitActivityDetail(resourceId, userId, "1", token, activityUserId);
		} else {
			result = api.getGroupActivityDetail(resourceId, userId, "1", token, activityUserId);
		}
		// 详情在 list 的第一项
		if (result != null && result.list != null && result.list.size() > 0) {
			// The entry is cast to ActivityItem. An entry of another type would throw
			// ClassCastException, which ServiceTask turns into null.
			return (ActivityItem) result.list.get(0);
		}
		// An empty or missing list counts as not found and yields null, so the activity sees
		// (false, null) just as it would for a network failure.
		return null;
	}

	@Override
	protected void onPostExecute(ActivityItem item) {
		activity.onDetailLoaded(item != null, item);
	}
}
