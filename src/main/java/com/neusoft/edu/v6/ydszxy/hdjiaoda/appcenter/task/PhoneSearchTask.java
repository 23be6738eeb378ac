package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.officephone.OfficePhoneResponse;
import com.neusoft.edu.officephone.OfficePhoneService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.PhoneSearchActivity;

/**
 * 按关键字查询办公电话。参数：PhoneSearchActivity、关键字。结果交给 onSearchResult。
 */
public final class PhoneSearchTask extends AsyncTask<Object, Void, OfficePhoneResponse> {
	private PhoneSearchActivity activity;

	@Override
	protected OfficePhoneResponse doInBackground(Object... params) {
		activity = (PhoneSearchActivity) params[0];
		try {
			OfficePhoneService service = new OfficePhoneService(
					((MyApplication) activity.getApplication()).getApiContext());
			return service.getOfficePhoneList("1", (String) params[1]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(OfficePhoneResponse result) {
		activity.onSearchResult(result != null, result);
	}
}
