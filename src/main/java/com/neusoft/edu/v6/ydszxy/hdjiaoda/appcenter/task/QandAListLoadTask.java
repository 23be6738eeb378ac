/*
 * Loads one page of the question list in the background, choosing between the department-wide list
 * and the user's own questions. The page goes back to the QandAListPageView that asked for it.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.qa.PagedResult;
import com.neusoft.edu.qa.QaService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QandAListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QandAListPageView;

/**
 * 读取问答列表的一页。参数：QandAListActivity、QandAListPageView、类型("all" 全部 / "my" 我的)、
 * 用户ID、页号(Integer)、用户类型、搜索关键字。"all" 以会话令牌作证号。结果交给 pageView.handleResult。
 */
public final class QandAListLoadTask extends ServiceTask<PagedResult> {
	private QandAListPageView pageView;
	/**
	 * Kept so the page view can tell which list the result is for.
	 */
	private String type;

	@Override
	protected PagedResult load(Object... params) throws Exception {
		QandAListActivity activity = (QandAListActivity) params[0];
		pageView = (QandAListPageView) params[1];
		type = (String) params[2];
		MyApplication app = (MyApplication) activity.getApplication();
		QaService service = new QaService(api(activity));
		String userId = (String) params[3];
		// The Integer page number becomes text; for example, 4 gives "4".
		String page = "" + params[4];
		// Only the exact string "all" takes this branch; anything else, including null, loads the
		// user's own questions.
		if ("all".equals(type)) {
			// A missing keyword becomes an empty string so the service never receives null.
			String keyword = params[6] == null ? "" : (String) params[6];
			return service.getQaInfoListForDepart(app.getUserInfo().token, userId, page, keyword);
		}
		return service.getAllMyQuestions(userId, page);
	}

	@Override
	protected void onPostExecute(PagedResult result) {
		// Success is a non-null page, and the type travels back with it.
		pageView.handleResult(result != null, result, type);
	}
}
