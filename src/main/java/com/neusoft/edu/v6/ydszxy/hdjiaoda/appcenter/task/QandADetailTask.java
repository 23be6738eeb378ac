/*
 * Loads one question with its answers in the background and passes it to QandADetailActivity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.qa.QaService;
import com.neusoft.edu.qa.QuestionDetail;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QandADetailActivity;

/**
 * 读取问题详情及其回答。参数：QandADetailActivity、问题ID、用户ID。结果交给 onDetailLoaded。
 */
public final class QandADetailTask extends ServiceTask<QuestionDetail> {
	private QandADetailActivity activity;

	@Override
	protected QuestionDetail load(Object... params) throws Exception {
		activity = (QandADetailActivity) params[0];
		MyApplication app = (MyApplication) activity.getApplication();
		QaService service = new QaService(api(activity));
		// The order differs from execute's: the token comes first, then the user ID (params[2]),
		// then the question ID (params[1]).
		return service.getQaDetail(app.getUserInfo().token, (String) params[2], (String) params[1]);
	}

	@Override
	protected void onPostExecute(QuestionDetail result) {
		// A null detail, whether from an exception or from the service, is reported as (false,
		// null).
		activity.onDetailLoaded(result != null, result);
	}
}
