/*
 * Asks BlogService.checkManager whether the user manages a circle and reports the answer to the
 * BaseActivity that started the task.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.talk.BlogService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BaseActivity;

/**
 * 查询当前用户是否为圈子管理者。参数：(BaseActivity, token, circleId, "groupTalk"|"unitTalk")
 * → onManagerResult(是否有应答, 是否管理者, false)
 */
public final class ManagerCheckTask extends ServiceTask<Boolean> {

	/**
	 * Typed as BaseActivity, so any screen of that type can receive onManagerResult.
	 */
	private BaseActivity activity;

	@Override
	protected Boolean load(Object... params) throws Exception {
		activity = (BaseActivity) params[0];
		String token = (String) params[1];
		String circleId = (String) params[2];
		String module = (String) params[3];
		BlogService service = new BlogService(api(activity));
		return service.checkManager(token, circleId, module);
	}

	@Override
	protected void onPostExecute(Boolean isManager) {
		// A null result means no answer. The third flag passed to onManagerResult is always false
		// here.
		if (isManager == null) {
			activity.onManagerResult(false, false, false);
		} else {
			activity.onManagerResult(true, isManager.booleanValue(), false);
		}
	}
}
