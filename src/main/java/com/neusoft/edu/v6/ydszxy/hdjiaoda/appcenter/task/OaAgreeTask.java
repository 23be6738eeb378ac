package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.api.office.OfficeService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OAAllListActivity;

/**
 * 同意（办结）一条待办。参数：OAAllListActivity、流程实例ID。结果交给 onAgreeResult。
 */
public final class OaAgreeTask extends AsyncTask<Object, Void, Boolean> {
	private OAAllListActivity activity;

	@Override
	protected Boolean doInBackground(Object... params) {
		activity = (OAAllListActivity) params[0];
		try {
			OfficeService service = new OfficeService(
					((MyApplication) activity.getApplication()).getApiContext());
			return service.completeProcess((String) params[1]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result == null) {
			activity.onAgreeResult(false, false);
		} else {
			activity.onAgreeResult(true, result.booleanValue());
		}
	}
}
