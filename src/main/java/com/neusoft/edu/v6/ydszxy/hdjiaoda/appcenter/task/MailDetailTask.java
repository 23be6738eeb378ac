/*
 * Fetches one mail's detail through EmailService.getEmailDetail, using the signed-in user from
 * MyApplication, and passes it to the detail screen.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.api.mail.EmailDetail;
import com.neusoft.edu.api.mail.EmailService;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OfficeMailDetailActivity;

/**
 * 读取一封邮件的详情（读后即为已读）。参数：OfficeMailDetailActivity、邮件ID、是否已读。
 * 结果交给 onDetailLoaded。
 */
public final class MailDetailTask extends ServiceTask<EmailDetail> {
	private OfficeMailDetailActivity activity;

	@Override
	protected EmailDetail load(Object... params) throws Exception {
		activity = (OfficeMailDetailActivity) params[0];
		MyApplication app = (MyApplication) activity.getApplication();
		// The user is read at load time, so the application must already hold one.
		UserInfo user = app.getUserInfo();
		// user.userId is sent twice, first and last. The mail id and the read flag from params go
		// second and third.
		return new EmailService(api(activity)).getEmailDetail(user.userId, (String) params[1],
				(String) params[2], user.userName, user.unitId, user.unitName, user.userId);
	}

	@Override
	protected void onPostExecute(EmailDetail result) {
		activity.onDetailLoaded(result != null, result);
	}
}
