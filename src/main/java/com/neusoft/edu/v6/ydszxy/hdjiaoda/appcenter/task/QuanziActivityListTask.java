/*
 * Loads one page of circle activities in the background, choosing the unit or the group endpoint
 * by userType, and passes it to QuanziActivitesListActivity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.activity.ActivityApi;
import com.neusoft.edu.activity.ActivityListResult;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziActivitesListActivity;

/**
 * 加载圈子活动列表的一页。参数：(QuanziActivitesListActivity, circleId, userType, userId, pageNo, token)
 * userType 为 "unit" 时取单位活动，否则取群组活动。
 * 回调 onActivitiesLoaded(成功, 结果)；失败时 (false, null)。
 */
public final class QuanziActivityListTask extends ServiceTask<ActivityListResult> {

	private QuanziActivitesListActivity activity;

	@Override
	protected ActivityListResult load(Object... params) throws Exception {
		activity = (QuanziActivitesListActivity) params[0];
		String circleId = (String) params[1];
		String userType = (String) params[2];
		String userId = (String) params[3];
		// The page number is turned into text; for example, Integer 1 gives "1".
		String pageNo = String.valueOf(params[4]);
		String token = (String) params[5];
		ActivityApi api = new ActivityApi(api(activity));
		// Any userType other than exactly "unit", including null, loads group activities.
		if ("unit".equals(userType)) {
			return api.getUnitActivityList(circleId, userId, pageNo, token);
		}
		return api.getGroupActivityList(circleId, userId, pageNo, token);
	}

	@Override
	protected void onPostExecute(ActivityListResult result) {
		// A response without a list is treated the same as no response, so the activity only ever
		// receives a result whose list is non-null.
		if (result == null || result.list == null) {
			activity.onActivitiesLoaded(false, null);
		} else {
			activity.onActivitiesLoaded(true, result);
		}
	}
}
