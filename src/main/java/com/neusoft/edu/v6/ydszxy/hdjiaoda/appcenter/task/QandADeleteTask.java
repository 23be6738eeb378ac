/*
 * Deletes a question in the background using the session token, then reports the outcome to
 * QandADetailActivity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.qa.QaService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QandADetailActivity;

/**
 * 删除自己的问题。参数：QandADetailActivity、问题ID、用户ID。证号取会话令牌。结果交给 onDeleteResult。
 */
public final class QandADeleteTask extends ServiceTask<Boolean> {
	private QandADetailActivity activity;

	@Override
	protected Boolean load(Object... params) throws Exception {
		activity = (QandADetailActivity) params[0];
		MyApplication app = (MyApplication) activity.getApplication();
		QaService service = new QaService(api(activity));
		// The token is read from the application's user info at call time rather than from
		// execute's arguments.
		return Boolean.valueOf(service.deleteQuestion((String) params[1], app.getUserInfo().token));
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Null from a failure is reported as (false, false); otherwise the activity gets (true,
		// whether the server deleted the question).
		if (result == null) {
			activity.onDeleteResult(false, false);
		} else {
			activity.onDeleteResult(true, result.booleanValue());
		}
	}
}
