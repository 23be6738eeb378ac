/*
 * Loads the shared or collected items of one user through ContentService and returns the list to
 * the screen that started the task.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.activity.content.ContentService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.CollectListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ShareListActivity;

import java.util.List;

/**
 * 读取收藏（CollectListActivity）或分享（ShareListActivity）的列表。参数：界面、用户ID。
 * 结果交给 onItemsLoaded。
 */
public final class ContentListTask extends ServiceTask<List> {
	private CollectListActivity activity;

	@Override
	protected List load(Object... params) throws Exception {
		activity = (CollectListActivity) params[0];
		ContentService service = new ContentService(api(activity));
		// The ShareListActivity check selects getShareList; every other CollectListActivity gets
		// getCollectList.
		return activity instanceof ShareListActivity ? service.getShareList((String) params[1])
				: service.getCollectList((String) params[1]);
	}

	@Override
	protected void onPostExecute(List result) {
		// A null list is reported as failure; an empty list counts as success.
		activity.onItemsLoaded(result != null, result);
	}
}
