/*
 * Loads one page of questionnaires in the background, either all of them or only friends' ones. It
 * passes the page with its type to QuestionnaireListActivity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.question.QuestionListResponse;
import com.neusoft.edu.question.QuestionService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuestionnaireListActivity;

/**
 * 读取问卷列表的一页：0 全部，1 好友的。参数：QuestionnaireListActivity、类型(Integer)、页号(Integer)。
 * 以会话令牌作证号。结果交给 onQuestionsLoaded。
 */
public final class QuestionListTask extends ServiceTask<QuestionListResponse> {
	private QuestionnaireListActivity activity;
	/**
	 * Saved so the callback can tell the activity which list was loaded.
	 */
	private int type;

	@Override
	protected QuestionListResponse load(Object... params) throws Exception {
		activity = (QuestionnaireListActivity) params[0];
		type = ((Integer) params[1]).intValue();
		MyApplication app = (MyApplication) activity.getApplication();
		QuestionService service = new QuestionService(api(activity));
		// Both lists are requested with the session token read from the application. The page
		// number is appended to "" to make text; for example, 2 gives "2".
		String token = app.getUserInfo().token;
		// Only 0 reads all questionnaires; every other value reads friends' ones.
		if (type == 0) {
			return service.getAllQuestions(token, "" + params[2]);
		}
		return service.getFriendQuestions(token, "" + params[2]);
	}

	@Override
	protected void onPostExecute(QuestionListResponse result) {
		// Success is a non-null response.
		activity.onQuestionsLoaded(result != null, type, result);
	}
}
