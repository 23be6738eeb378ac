/*
 * Loads one page of office phone groups in the background and hands it to OfficePhoneActivity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.officephone.OfficePhoneListResponse;
import com.neusoft.edu.officephone.OfficePhoneService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OfficePhoneActivity;

/**
 * 读取办公电话分组的一页（每页10组）。参数：OfficePhoneActivity、单位ID、用户ID、页号(Integer)。
 * 结果交给 onPhoneListLoaded。
 */
public final class PhoneGroupTask extends ServiceTask<OfficePhoneListResponse> {
	private OfficePhoneActivity activity;

	@Override
	protected OfficePhoneListResponse load(Object... params) throws Exception {
		activity = (OfficePhoneActivity) params[0];
		OfficePhoneService service = new OfficePhoneService(api(activity));
		// Concatenating with "" turns the Integer page number into text before the call; for
		// example, 2 becomes "2".
		return service.getOfficePhoneListPage("" + params[3]);
	}

	@Override
	protected void onPostExecute(OfficePhoneListResponse result) {
		// Success simply means the response is non-null.
		activity.onPhoneListLoaded(result != null, result);
	}
}
