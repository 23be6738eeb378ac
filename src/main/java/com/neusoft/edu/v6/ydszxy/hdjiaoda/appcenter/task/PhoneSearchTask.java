/*
 * Searches office phones by keyword in the background and passes the response to
 * PhoneSearchActivity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.officephone.OfficePhoneResponse;
import com.neusoft.edu.officephone.OfficePhoneService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.PhoneSearchActivity;

/**
 * 按关键字查询办公电话。参数：PhoneSearchActivity、关键字。结果交给 onSearchResult。
 */
public final class PhoneSearchTask extends ServiceTask<OfficePhoneResponse> {
	private PhoneSearchActivity activity;

	@Override
	protected OfficePhoneResponse load(Object... params) throws Exception {
		activity = (PhoneSearchActivity) params[0];
		OfficePhoneService service = new OfficePhoneService(api(activity));
		// The first argument is always the literal "1"; the keyword is the only value supplied by
		// the caller.
		return service.getOfficePhoneList("1", (String) params[1]);
	}

	@Override
	protected void onPostExecute(OfficePhoneResponse result) {
		// A failure reaches the activity as (false, null).
		activity.onSearchResult(result != null, result);
	}
}
