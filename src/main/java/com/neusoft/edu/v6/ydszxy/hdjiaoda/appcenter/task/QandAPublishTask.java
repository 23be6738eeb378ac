package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.qa.QaService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QandACreateActivity;

/**
 * 向部门提问。参数：QandACreateActivity，然后是 QaService.publishNewQuestion 的12个参数（同顺序）。
 * 结果交给 onPublishResult。
 */
public final class QandAPublishTask extends AsyncTask<Object, Void, Boolean> {
	private QandACreateActivity activity;

	@Override
	protected Boolean doInBackground(Object... params) {
		activity = (QandACreateActivity) params[0];
		try {
			QaService service = new QaService(
					((MyApplication) activity.getApplication()).getApiContext());
			return Boolean.valueOf(service.publishNewQuestion((String) params[1],
					(String) params[2], (String) params[3], (String) params[4],
					(String) params[5], (String) params[6], (String) params[7],
					(String) params[8], (String) params[9], (String) params[10],
					(String) params[11], (String) params[12]));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result == null) {
			activity.onPublishResult(false, false);
		} else {
			activity.onPublishResult(true, result.booleanValue());
		}
	}
}
