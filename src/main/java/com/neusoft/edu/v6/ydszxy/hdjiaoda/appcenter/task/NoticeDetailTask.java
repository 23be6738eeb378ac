package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.pim.PimDetail;
import com.neusoft.edu.pim.PimService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NoticeDetailActivity;

/**
 * Loads one notice through PimService.getPimDetail.
 * <p>
 * execute(noticeDetailActivity, resourceId, userId, token); the result goes to
 * NoticeDetailActivity.onDetailLoaded, (false, null) on failure.
 */
public final class NoticeDetailTask extends AsyncTask<Object, Void, PimDetail> {

	private NoticeDetailActivity activity;

	@Override
	protected PimDetail doInBackground(Object... params) {
		activity = (NoticeDetailActivity) params[0];
		try {
			PimService service = new PimService(((MyApplication) activity.getApplication()).getApiContext());
			return service.getPimDetail((String) params[1], (String) params[2], (String) params[3]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(PimDetail result) {
		if (result != null) {
			activity.onDetailLoaded(true, result);
		} else {
			activity.onDetailLoaded(false, null);
		}
	}
}
