/*
 * Deletes one activity. A QuanziActivitiesDetailActivity goes through deleteActivity with the
 * resource id, the scope in params[3] and the token. Any other detail screen goes through
 * deleteMyActivity with the user's token, id, name and unit fields. The outcome reaches that
 * screen's onDeleted.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.activity.ActivityApi;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ActivitiesDetailActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziActivitiesDetailActivity;

/**
 * 删除活动。参数：
 * (ActivitiesDetailActivity, resourceId, UserInfo) → deleteMyActivity；
 * (QuanziActivitiesDetailActivity, resourceId, UserInfo, "unit" / "group") → deleteActivity。
 * 回调 onDeleted(是否删除)。
 */
public final class ActivityDeleteTask extends ServiceTask<Boolean> {

	/**
	 * Held from load so that onPostExecute can call onDeleted on the same screen.
	 */
	private ActivitiesDetailActivity activity;

	@Override
	protected Boolean load(Object... params) throws Exception {
		activity = (ActivitiesDetailActivity) params[0];
		String resourceId = (String) params[1];
		UserInfo user = (UserInfo) params[2];
		ActivityApi api = new ActivityApi(api(activity));
		if (activity instanceof QuanziActivitiesDetailActivity) {
			return Boolean.valueOf(api.deleteActivity(resourceId, (String) params[3], user.token));
		}
		return Boolean.valueOf(api.deleteMyActivity(user.token, user.userId, user.userName,
				user.unitName, user.unitId, resourceId));
	}

	@Override
	protected void onPostExecute(Boolean deleted) {
		activity.onDeleted(Boolean.TRUE.equals(deleted));
	}
}
