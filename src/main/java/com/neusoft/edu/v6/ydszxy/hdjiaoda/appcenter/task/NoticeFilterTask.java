package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.neusoft.edu.pim.PimQueryConditionResponse;
import com.neusoft.edu.pim.PimService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NoticeListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.NoticeListView;

/**
 * Loads the notice filter's choices (categories, types, departments) through
 * PimService.getPimQueryConditions.
 * <p>
 * execute(activity, target, token, userId): target is the NoticeListView or NoticeListActivity
 * whose onFilterDataLoaded(boolean, PimQueryConditionResponse) gets them, or (false, null) on
 * failure.
 */
public final class NoticeFilterTask extends AsyncTask<Object, Void, PimQueryConditionResponse> {

	private Object target;

	@Override
	protected PimQueryConditionResponse doInBackground(Object... params) {
		target = params[1];
		try {
			Activity activity = (Activity) params[0];
			PimService service = new PimService(((MyApplication) activity.getApplication()).getApiContext());
			return service.getPimQueryConditions((String) params[2], (String) params[3]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(PimQueryConditionResponse result) {
		boolean success = result != null;
		if (target instanceof NoticeListView) {
			((NoticeListView) target).onFilterDataLoaded(success, success ? result : null);
		} else if (target instanceof NoticeListActivity) {
			((NoticeListActivity) target).onFilterDataLoaded(success, success ? result : null);
		}
	}
}
