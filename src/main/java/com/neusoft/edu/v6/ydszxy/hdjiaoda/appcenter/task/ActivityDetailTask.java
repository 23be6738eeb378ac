package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.activity.ActivityApi;
import com.neusoft.edu.activity.ActivityItem;
import com.neusoft.edu.activity.ActivityResult;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ActivitiesDetailActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;

/**
 * 加载个人活动详情。参数：(ActivitiesDetailActivity, resourceId, userId, token, activityUserId)
 * 回调 onDetailLoaded(成功, 活动)；失败或找不到活动时 (false, null)。
 */
public final class ActivityDetailTask extends AsyncTask<Object, Void, ActivityItem> {

	private ActivitiesDetailActivity activity;

	@Override
	protected final ActivityItem doInBackground(Object... params) {
		activity = (ActivitiesDetailActivity) params[0];
		try {
			String resourceId = (String) params[1];
			String userId = (String) params[2];
			String token = (String) params[3];
			String activityUserId = (String) params[4];
			ActivityApi api = new ActivityApi(((MyApplication) activity.getApplication()).getApiContext());
			ActivityResult result = api.getActivityDetail(resourceId, userId, token, activityUserId, "1");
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
