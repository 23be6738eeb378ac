/*
 * Paged mailbox list. PagedList does all the parsing, and this class only names EmailSummary as
 * the row model.
 */
package com.neusoft.edu.api.mail;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.PagedList;

/**
 * 描述:收件箱/发件箱的一页邮件；list 是 EmailSummary。
 */
public final class EmailReceiveList extends PagedList {

	@Override
	protected final ApiResponse newItem() {
		return new EmailSummary();
	}
}
