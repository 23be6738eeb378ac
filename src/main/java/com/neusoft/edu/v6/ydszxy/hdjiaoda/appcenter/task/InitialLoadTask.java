package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.model.circle.QuanziInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziDetailMainActivity;

/**
 * 加载圈子主页（圈子图标和第一页动态）。
 * 参数：(QuanziDetailMainActivity, circleId, userType, userId, token)
 * 失败时回调 onDetailLoaded(false, null)。
 */
public final class InitialLoadTask extends AsyncTask<Object, Void, QuanziInfo> {

	private QuanziDetailMainActivity activity;

	@Override
	protected final QuanziInfo doInBackground(Object... params) {
		activity = (QuanziDetailMainActivity) params[0];
		// 圈子主页接口还没有服务方法（issue 7 添加），按失败处理。
		return null;
	}

	@Override
	protected final void onPostExecute(QuanziInfo info) {
		activity.onDetailLoaded(info != null, info);
	}
}
