/*
 * Runs one notice-page request off the main thread. load unpacks the positional execute arguments,
 * normalizes the type and department filters and calls PimService.getPimList. onPostExecute then
 * hands the response to whichever of the two supported receiver types was passed as the target.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.app.Activity;

import com.neusoft.edu.pim.PimListResponse;
import com.neusoft.edu.pim.PimService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NoticeListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.NoticeListView;

/**
 * Loads one page of notices through PimService.getPimList.
 * <p>
 * execute(activity, userId, Integer pageNo, typeId, deptId, userUnitId, token, target): typeId is
 * the picked 通知类型 ("" = all, sent as "allpim"), deptId the picked 通知部门 ("" = all), sent as
 * unitId; userUnitId is not sent. target is the NoticeListView or NoticeListActivity whose
 * onNoticeListLoaded(boolean, PimListResponse) gets the page, or (false, null) on failure.
 */
public final class NoticeListTask extends ServiceTask<PimListResponse> {

	/**
	 * Kept from load so that onPostExecute, which runs later on the main thread, knows whom to
	 * call. A target of any other type gets no callback at all.
	 */
	private Object target;

	@Override
	protected PimListResponse load(Object... params) throws Exception {
		target = params[7];
		Activity activity = (Activity) params[0];
		String userId = (String) params[1];
		String pageNo = String.valueOf(params[2]);
		String typeId = (String) params[3];
		String deptId = (String) params[4];
		String token = (String) params[6];
		// A null typeId is treated the same as an empty one.
		if (typeId == null || typeId.length() == 0) {
			typeId = "allpim";
		}
		// Unlike typeId, a missing department stays empty rather than being replaced, so the call
		// never receives null here.
		if (deptId == null) {
			deptId = "";
		}
		PimService service = new PimService(api(activity));
		return service.getPimList(userId, pageNo, typeId, deptId, token);
	}

	@Override
	protected void onPostExecute(PimListResponse result) {
		if (target instanceof NoticeListView) {
			((NoticeListView) target).onNoticeListLoaded(result != null, result);
		} else if (target instanceof NoticeListActivity) {
			((NoticeListActivity) target).onNoticeListLoaded(result != null, result);
		}
	}
}
