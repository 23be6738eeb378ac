/*
 * Makes PagedList build a QuestionDetail for each entry of one page of questions.
 */
package com.neusoft.edu.qa;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.PagedList;

/**
 * 一页问题；list 是 QuestionDetail（每项是扁平的问题对象）。
 */
public final class PagedResult extends PagedList {

	@Override
	protected final ApiResponse newItem() {
		return new QuestionDetail();
	}
}
