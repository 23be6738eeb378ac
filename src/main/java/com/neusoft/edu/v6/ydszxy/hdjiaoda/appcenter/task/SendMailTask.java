/*
 * Sends an office mail in the background and reports the outcome to OfficeMailNewActivity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.api.mail.EmailService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OfficeMailNewActivity;

/**
 * 发送办公邮件。参数依次为：OfficeMailNewActivity、短信标志(Integer)、标题、回执标志(Integer)、
 * 收件人ID逗号列表、内容、发件人ID。结果交给 onSendResult。
 */
public final class SendMailTask extends ServiceTask<Boolean> {
	private OfficeMailNewActivity activity;

	@Override
	protected Boolean load(Object... params) throws Exception {
		activity = (OfficeMailNewActivity) params[0];
		EmailService service = new EmailService(api(activity));
		// The two Integer flags are turned into text by concatenation; for example, 1 gives "1".
		// The other arguments pass through in execute's order.
		return Boolean.valueOf(service.saveNewEmail("" + params[1], (String) params[2],
				"" + params[3], (String) params[4], (String) params[5], (String) params[6]));
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// A failure gives (false, false); otherwise the activity gets (true, whether the server
		// accepted the mail).
		if (result == null) {
			activity.onSendResult(false, false);
		} else {
			activity.onSendResult(true, result.booleanValue());
		}
	}
}
