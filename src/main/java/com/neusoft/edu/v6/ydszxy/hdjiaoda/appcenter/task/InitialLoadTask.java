package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.circle.CircleListService;
import com.neusoft.edu.model.circle.QuanziInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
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
		try {
			return new CircleListService(((MyApplication) activity.getApplication()).getApiContext()).getCircleHome(
					(String) params[1], (String) params[2], (String) params[3], (String) params[4]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(QuanziInfo info) {
		activity.onDetailLoaded(info != null, info);
	}
}
