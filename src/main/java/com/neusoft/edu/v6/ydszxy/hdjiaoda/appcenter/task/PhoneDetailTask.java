package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.officephone.OfficePhoneResponse;
import com.neusoft.edu.officephone.OfficePhoneService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OfficePhoneDetailListActivity;

/**
 * 读取一个单位的电话。参数：OfficePhoneDetailListActivity、用户所在单位ID、用户ID、要列出的单位ID。
 * 结果交给 onDetailListLoaded。
 */
public final class PhoneDetailTask extends AsyncTask<Object, Void, OfficePhoneResponse> {
	private OfficePhoneDetailListActivity activity;

	@Override
	protected OfficePhoneResponse doInBackground(Object... params) {
		activity = (OfficePhoneDetailListActivity) params[0];
		try {
			OfficePhoneService service = new OfficePhoneService(
					((MyApplication) activity.getApplication()).getApiContext());
			return service.getUnitOfficePhoneList((String) params[1], (String) params[2],
					(String) params[3]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(OfficePhoneResponse result) {
		activity.onDetailListLoaded(result != null, result);
	}
}
