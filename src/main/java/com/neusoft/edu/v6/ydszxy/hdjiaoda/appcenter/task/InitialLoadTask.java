/*
 * Fetches a circle's home data through CircleListService.getCircleHome and passes it to
 * QuanziDetailMainActivity.onDetailLoaded.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.circle.CircleListService;
import com.neusoft.edu.model.circle.QuanziInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziDetailMainActivity;

/**
 * 加载圈子主页（圈子图标和第一页动态）。
 * 参数：(QuanziDetailMainActivity, circleId, userType, userId, token)
 * 失败时回调 onDetailLoaded(false, null)。
 */
public final class InitialLoadTask extends ServiceTask<QuanziInfo> {

	private QuanziDetailMainActivity activity;

	@Override
	protected QuanziInfo load(Object... params) throws Exception {
		activity = (QuanziDetailMainActivity) params[0];
		// The four strings are passed in execute order: circleId, userType, userId, token.
		return new CircleListService(api(activity)).getCircleHome((String) params[1], (String) params[2],
				(String) params[3], (String) params[4]);
	}

	@Override
	protected void onPostExecute(QuanziInfo info) {
		// Any non-null QuanziInfo counts as success; its fields are not checked here.
		activity.onDetailLoaded(info != null, info);
	}
}
