package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.activity.ActivityApi;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ActivitiesDetailActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziActivitiesDetailActivity;

/**
 * 删除活动。参数：
 * (ActivitiesDetailActivity, resourceId, UserInfo) → deleteMyActivity；
 * (QuanziActivitiesDetailActivity, resourceId, UserInfo, "unit" / "group") → deleteActivity。
 * 回调 onDeleted(是否删除)。
 */
public final class ActivityDeleteTask extends AsyncTask<Object, Void, Boolean> {

	private Object host;

	@Override
	protected final Boolean doInBackground(Object... params) {
		host = params[0];
		try {
			String resourceId = (String) params[1];
			UserInfo user = (UserInfo) params[2];
			ActivityApi api = new ActivityApi(
					((MyApplication) ((android.app.Activity) host).getApplication()).getApiContext());
			if (host instanceof QuanziActivitiesDetailActivity) {
				return Boolean.valueOf(api.deleteActivity(resourceId, (String) params[3], user.token));
			}
			return Boolean.valueOf(api.deleteMyActivity(user.token, user.userId, user.userName,
					user.unitName, user.unitId, resourceId));
		} catch (Exception e) {
			e.printStackTrace();
			return Boolean.FALSE;
		}
	}

	@Override
	protected final void onPostExecute(Boolean deleted) {
		((ActivitiesDetailActivity) host).onDeleted(deleted.booleanValue());
	}
}
