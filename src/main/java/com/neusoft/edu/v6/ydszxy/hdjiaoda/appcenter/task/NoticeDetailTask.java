/*
 * Fetches one notice's detail and passes it to NoticeDetailActivity.onDetailLoaded with a success
 * flag.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.pim.PimDetail;
import com.neusoft.edu.pim.PimService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NoticeDetailActivity;

/**
 * Loads one notice through PimService.getPimDetail.
 * <p>
 * execute(noticeDetailActivity, resourceId, userId, token); the result goes to
 * NoticeDetailActivity.onDetailLoaded, (false, null) on failure.
 */
public final class NoticeDetailTask extends ServiceTask<PimDetail> {

	private NoticeDetailActivity activity;

	@Override
	protected PimDetail load(Object... params) throws Exception {
		activity = (NoticeDetailActivity) params[0];
		PimService service = new PimService(api(activity));
		// The arguments go in execute order: resourceId, userId, token.
		return service.getPimDetail((String) params[1], (String) params[2], (String) params[3]);
	}

	@Override
	protected void onPostExecute(PimDetail result) {
		// Success means only that a PimDetail came back; its contents are not checked.
		activity.onDetailLoaded(result != null, result);
	}
}
