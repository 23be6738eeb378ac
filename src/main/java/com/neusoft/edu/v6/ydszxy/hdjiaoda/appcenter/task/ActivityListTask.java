/*
 * Loads one page of activities, chosen by the list type, and reports it to
 * ActivitiesMainListActivity.onActivitiesLoaded.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.activity.ActivityApi;
import com.neusoft.edu.activity.ActivityResult;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ActivitiesMainListActivity;

/**
 * 加载个人活动列表的一页。参数：(ActivitiesMainListActivity, 列表 "friend" / "mine" / "all", userId,
 * pageNo, token)。好友的活动、我的活动（全部类型）、全部活动（按时间排序，全部类型）。
 * 回调 onActivitiesLoaded(成功, 结果)；失败时 (false, null)。
 */
public final class ActivityListTask extends ServiceTask<ActivityResult> {

	/**
	 * Kept from load for the callback.
	 */
	private ActivitiesMainListActivity activity;

	@Override
	protected ActivityResult load(Object... params) throws Exception {
		activity = (ActivitiesMainListActivity) params[0];
		String listType = (String) params[1];
		String userId = (String) params[2];
		// String.valueOf lets the caller pass the page number as an Integer or a String; for
		// example, 2 becomes "2".
		String pageNo = String.valueOf(params[3]);
		String token = (String) params[4];
		ActivityApi api = new ActivityApi(api(activity));
		if ("friend".equals(listType)) {
			return api.getFriendActivityList(userId, pageNo, token);
		} else if ("mine".equals(listType)) {
			return api.getActivityListByType("-1", userId, pageNo, token);
		} else {
			return api.getAllActivityListByType("1", "-1", userId, pageNo, token);
		}
	}

	@Override
	protected void onPostExecute(ActivityResult result) {
		// An answer without a list is a failed load.
		if (result == null || result.list == null) {
			activity.onActivitiesLoaded(false, null);
		} else {
			activity.onActivitiesLoaded(true, result);
		}
	}
}
