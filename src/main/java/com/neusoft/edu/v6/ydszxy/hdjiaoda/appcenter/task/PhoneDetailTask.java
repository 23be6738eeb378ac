/*
 * Loads the phone list of one unit off the main thread and passes it to
 * OfficePhoneDetailListActivity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.officephone.OfficePhoneResponse;
import com.neusoft.edu.officephone.OfficePhoneService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OfficePhoneDetailListActivity;

/**
 * 读取一个单位的电话。参数：OfficePhoneDetailListActivity、用户所在单位ID、用户ID、要列出的单位ID。
 * 结果交给 onDetailListLoaded。
 */
public final class PhoneDetailTask extends ServiceTask<OfficePhoneResponse> {
	private OfficePhoneDetailListActivity activity;

	@Override
	protected OfficePhoneResponse load(Object... params) throws Exception {
		activity = (OfficePhoneDetailListActivity) params[0];
		OfficePhoneService service = new OfficePhoneService(api(activity));
		// The three strings are passed through in execute's order: the user's unit ID, the user
		// ID, then the unit to list.
		return service.getUnitOfficePhoneList((String) params[1], (String) params[2],
				(String) params[3]);
	}

	@Override
	protected void onPostExecute(OfficePhoneResponse result) {
		// A null response, whether from a thrown exception or from the service, arrives as (false,
		// null).
		activity.onDetailListLoaded(result != null, result);
	}
}
