/*
 * Completes one workflow instance for the logged-in user in the background, then tells
 * OAAllListActivity whether the call got an answer and what that answer was.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.api.office.OfficeService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OAAllListActivity;

/**
 * 同意（办结）一条待办。参数：OAAllListActivity、流程实例ID。结果交给 onAgreeResult。
 */
public final class OaAgreeTask extends ServiceTask<Boolean> {
	private OAAllListActivity activity;

	@Override
	protected Boolean load(Object... params) throws Exception {
		activity = (OAAllListActivity) params[0];
		OfficeService service = new OfficeService(api(activity));
		// The user ID is read from the application's session, not from execute's arguments.
		return service.completeProcess((String) params[1],
				((MyApplication) activity.getApplication()).getUserInfo().userId);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Null means load threw or returned nothing, so it is reported as (false, false);
		// otherwise the activity gets (true, answer).
		if (result == null) {
			activity.onAgreeResult(false, false);
		} else {
			activity.onAgreeResult(true, result.booleanValue());
		}
	}
}
