package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.talk.BlogService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BaseActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;

/**
 * 查询当前用户是否为圈子管理者。参数：(BaseActivity, token, circleId, "groupTalk"|"unitTalk")
 * → do_manager_result(是否有应答, 是否管理者, false)
 */
public final class ManagerCheckTask extends AsyncTask<Object, Void, Boolean> {

	private BaseActivity activity;

	@Override
	protected final Boolean doInBackground(Object... params) {
		activity = (BaseActivity) params[0];
		try {
			String token = (String) params[1];
			String circleId = (String) params[2];
			String module = (String) params[3];
			BlogService service = new BlogService(((MyApplication) activity.getApplication()).getApiContext());
			return service.checkManager(token, circleId, module);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(Boolean isManager) {
		if (isManager == null) {
			activity.do_manager_result(false, false, false);
		} else {
			activity.do_manager_result(true, isManager.booleanValue(), false);
		}
	}
}
