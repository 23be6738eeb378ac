/*
 * Searches the office mail contacts by keyword through EmailService.getOfficeUser and hands the
 * result, with a success flag that is true when it is not null, to the selecting screen.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.api.mail.EmailService;
import com.neusoft.edu.api.mail.EmailUser;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OfficeMailSelectContantActivity;

/**
 * 按关键字查询邮件联系人。参数：OfficeMailSelectContantActivity、关键字、用户ID。
 * 结果交给 onContactsLoaded。
 */
public final class ContactSearchTask extends ServiceTask<EmailUser> {
	private OfficeMailSelectContantActivity activity;

	@Override
	protected EmailUser load(Object... params) throws Exception {
		activity = (OfficeMailSelectContantActivity) params[0];
		EmailService service = new EmailService(api(activity));
		// params[1] is the keyword and params[2] the user id, passed in that order.
		return service.getOfficeUser((String) params[1], (String) params[2]);
	}

	@Override
	protected void onPostExecute(EmailUser result) {
		activity.onContactsLoaded(result != null, result);
	}
}
