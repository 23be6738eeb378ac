/*
 * Loads one page of the inbox or the outbox through EmailService and returns it to
 * OfficeMailListActivity together with the box number.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import com.neusoft.edu.api.mail.EmailReceiveList;
import com.neusoft.edu.api.mail.EmailService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OfficeMailListActivity;

/**
 * 读取收件箱(0)或发件箱(1)的一页。参数：OfficeMailListActivity、信箱(Integer)、用户ID、页号(Integer)。
 * 结果交给 onMailListLoaded。
 */
public final class MailListTask extends ServiceTask<EmailReceiveList> {
	private OfficeMailListActivity activity;
	/**
	 * Kept so the callback can tell which box the page belongs to.
	 */
	private int box;

	@Override
	protected EmailReceiveList load(Object... params) throws Exception {
		activity = (OfficeMailListActivity) params[0];
		box = ((Integer) params[1]).intValue();
		EmailService service = new EmailService(api(activity));
		String userId = (String) params[2];
		// "" + params[3] turns an Integer page such as 3 into "3".
		String page = "" + params[3];
		// Only box 0 reads the inbox; any other value reads the outbox.
		if (box == 0) {
			return service.getReceiveList(userId, page, userId);
		}
		return service.getSendList(userId, page, userId);
	}

	@Override
	protected void onPostExecute(EmailReceiveList result) {
		activity.onMailListLoaded(result != null, box, result);
	}
}
