package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.api.mail.EmailService;
import com.neusoft.edu.api.mail.EmailUser;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OfficeMailSelectContantActivity;

/**
 * 按关键字查询邮件联系人。参数：OfficeMailSelectContantActivity、关键字、用户ID。
 * 结果交给 onContactsLoaded。
 */
public final class ContactSearchTask extends AsyncTask<Object, Void, EmailUser> {
	private OfficeMailSelectContantActivity activity;

	@Override
	protected EmailUser doInBackground(Object... params) {
		activity = (OfficeMailSelectContantActivity) params[0];
		try {
			EmailService service = new EmailService(
					((MyApplication) activity.getApplication()).getApiContext());
			return service.getOfficeUser((String) params[1], (String) params[2]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(EmailUser result) {
		activity.onContactsLoaded(result != null, result);
	}
}
