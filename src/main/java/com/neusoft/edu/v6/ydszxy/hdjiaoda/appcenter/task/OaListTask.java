/*
 * Fetches one of two OA lists for the session user in the background. It passes the result to
 * OAAllListActivity together with which list was asked for.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.api.office.OfficeItem;
import com.neusoft.edu.api.office.OfficeService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OAAllListActivity;

/**
 * 读取 OA 列表：0 我发起的，1 我的待办。参数：OAAllListActivity、类型(Integer)。
 * 结果交给 onOaListLoaded。
 */
public final class OaListTask extends ServiceTask<OfficeItem> {
	private OAAllListActivity activity;
	/**
	 * Saved in load so the callback can tell the activity which list the result belongs to.
	 */
	private int type;

	@Override
	protected OfficeItem load(Object... params) throws Exception {
		activity = (OAAllListActivity) params[0];
		type = ((Integer) params[1]).intValue();
		OfficeService service = new OfficeService(api(activity));
		String userId = ((MyApplication) activity.getApplication()).getUserInfo().userId;
		// Only 0 picks the list of items the user started; any other value, not just 1, reads the
		// to-do list.
		if (type == 0) {
			return service.getMyOfficeList(userId);
		}
		return service.getMyWorkitemList(userId);
	}

	@Override
	protected void onPostExecute(OfficeItem result) {
		// Success is a non-null result, and passing type lets one callback serve both lists.
		activity.onOaListLoaded(result != null, type, result);
	}
}
