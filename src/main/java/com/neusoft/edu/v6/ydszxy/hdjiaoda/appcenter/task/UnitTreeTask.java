package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.qa.QaService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QandACreateActivity;
import com.orgtree.model.UnitTree;

/**
 * 读取组织机构树（提问时选部门）。参数：QandACreateActivity。结果交给 onUnitTreeLoaded。
 */
public final class UnitTreeTask extends AsyncTask<Object, Void, UnitTree> {
	private QandACreateActivity activity;

	@Override
	protected UnitTree doInBackground(Object... params) {
		activity = (QandACreateActivity) params[0];
		try {
			QaService service = new QaService(
					((MyApplication) activity.getApplication()).getApiContext());
			return service.getUnitTree();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(UnitTree result) {
		activity.onUnitTreeLoaded(result != null, result);
	}
}
