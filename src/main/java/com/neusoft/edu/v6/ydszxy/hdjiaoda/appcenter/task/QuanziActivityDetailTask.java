package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.activity.ActivityApi;
import com.neusoft.edu.activity.ActivityItem;
import com.neusoft.edu.activity.ActivityListResult;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziActivitiesDetailActivity;

/**
 * 加载圈子活动详情。参数：(QuanziActivitiesDetailActivity, resourceId, userType, userId, token,
 * activityUserId)；userType 为 "unit" 时取单位活动，否则取群组活动。
 * 回调 onDetailLoaded(成功, 活动)；失败或找不到活动时 (false, null)。
 */
public final class QuanziActivityDetailTask extends AsyncTask<Object, Void, ActivityItem> {

	private QuanziActivitiesDetailActivity activity;

	@Override
	protected final ActivityItem doInBackground(Object... params) {
		activity = (QuanziActivitiesDetailActivity) params[0];
		try {
			String resourceId = (String) params[1];
			String userType = (String) params[2];
			String userId = (String) params[3];
			String token = (String) params[4];
			String activityUserId = (String) params[5];
			ActivityApi api = new ActivityApi(((MyApplication) activity.getApplication()).getApiContext());
			ActivityListResult result;
			if ("unit".equals(userType)) {
				result = api.getUnitActivityDetail(resourceId, userId, "1", token, activityUserId);
			} else {
				result = api.getGroupActivityDetail(resourceId, userId, "1", token, activityUserId);
			}
			// 详情在 list 的第一项
			if (result != null && result.list != null && result.list.size() > 0) {
				return (ActivityItem) result.list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(ActivityItem item) {
		activity.onDetailLoaded(item != null, item);
	}
}
