/*
 * Makes PagedList build a QuestionDetail for each questionnaire entry on a page.
 */
package com.neusoft.edu.question;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.PagedList;

/**
 * 问卷列表，分页；list 是 QuestionDetail。
 */
public final class QuestionListResponse extends PagedList {

	@Override
	protected final ApiResponse newItem() {
		return new QuestionDetail();
	}
}
