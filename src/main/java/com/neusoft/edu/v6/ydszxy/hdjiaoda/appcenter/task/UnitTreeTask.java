/*
 * Fetches the organisation tree in the background for QandACreateActivity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.qa.QaService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QandACreateActivity;
import com.orgtree.model.UnitTree;

/**
 * 读取组织机构树（提问时选部门）。参数：QandACreateActivity。结果交给 onUnitTreeLoaded。
 */
public final class UnitTreeTask extends ServiceTask<UnitTree> {
	private QandACreateActivity activity;

	@Override
	protected UnitTree load(Object... params) throws Exception {
		activity = (QandACreateActivity) params[0];
		QaService service = new QaService(api(activity));
		return service.getUnitTree();
	}

	@Override
	protected void onPostExecute(UnitTree result) {
		// A failure reaches the activity as (false, null).
		activity.onUnitTreeLoaded(result != null, result);
	}
}
