package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.activity.content.ContentService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.CollectListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ShareListActivity;

import java.util.List;

/**
 * 读取收藏（CollectListActivity）或分享（ShareListActivity）的列表。参数：界面、用户ID。
 * 结果交给 onItemsLoaded。
 */
public final class ContentListTask extends AsyncTask<Object, Void, List> {
	private CollectListActivity activity;

	@Override
	protected List doInBackground(Object... params) {
		activity = (CollectListActivity) params[0];
		try {
			ContentService service = new ContentService(
					((MyApplication) activity.getApplication()).getApiContext());
			return activity instanceof ShareListActivity ? service.getShareList((String) params[1])
					: service.getCollectList((String) params[1]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(List result) {
		activity.onItemsLoaded(result != null, result);
	}
}
