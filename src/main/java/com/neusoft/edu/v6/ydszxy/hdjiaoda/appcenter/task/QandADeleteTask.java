package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.qa.QaService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QandADetailActivity;

/**
 * 删除自己的问题。参数：QandADetailActivity、问题ID、用户ID。证号取会话令牌。结果交给 onDeleteResult。
 */
public final class QandADeleteTask extends AsyncTask<Object, Void, Boolean> {
	private QandADetailActivity activity;

	@Override
	protected Boolean doInBackground(Object... params) {
		activity = (QandADetailActivity) params[0];
		try {
			MyApplication app = (MyApplication) activity.getApplication();
			QaService service = new QaService(app.getApiContext());
			return Boolean.valueOf(service.deleteQuestion((String) params[1], app.getUserInfo().token));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (result == null) {
			activity.onDeleteResult(false, false);
		} else {
			activity.onDeleteResult(true, result.booleanValue());
		}
	}
}
