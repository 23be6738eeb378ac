/*
 * Fetches the notice filter options and delivers them to a target that may be a list view or a
 * list activity, with a success flag that is true when the response is not null.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.app.Activity;

import com.neusoft.edu.pim.PimQueryConditionResponse;
import com.neusoft.edu.pim.PimService;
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
public final class NoticeFilterTask extends ServiceTask<PimQueryConditionResponse> {

	/**
	 * Typed as Object because the two possible targets share no type that the task relies on.
	 */
	private Object target;

	@Override
	protected PimQueryConditionResponse load(Object... params) throws Exception {
		target = params[1];
		PimService service = new PimService(api((Activity) params[0]));
		// The token comes before userId here, in the same order as in execute.
		return service.getPimQueryConditions((String) params[2], (String) params[3]);
	}

	@Override
	protected void onPostExecute(PimQueryConditionResponse result) {
		// A target of any other type receives no callback, so the result is dropped.
		if (target instanceof NoticeListView) {
			((NoticeListView) target).onFilterDataLoaded(result != null, result);
		} else if (target instanceof NoticeListActivity) {
			((NoticeListActivity) target).onFilterDataLoaded(result != null, result);
		}
	}
}
