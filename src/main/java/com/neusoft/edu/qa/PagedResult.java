package com.neusoft.edu.qa;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;

/**
 * One page of questions. list stays null when the reply has no list.
 */
public final class PagedResult extends ApiResponse {

	public int totalCount;

	public int pageNo;

	/** QuestionDetail 列表 */
	public List list;

	@Override
	public final void parse(JSONObject json) {
		super.parse(json);

		if (json != null && json.has("message")) {
			json = json.optJSONObject("message");
		}

		if (json != null && json.optJSONArray("list") != null) {
			JSONArray array = json.optJSONArray("list");
			List questions = new ArrayList(array.length());
			for (int i = 0; i < array.length(); i++) {
				// Each entry is a flat question object, which QuestionDetail reads as is.
				QuestionDetail question = new QuestionDetail();
				question.parse(array.optJSONObject(i));
				questions.add(question);
			}
			list = Collections.unmodifiableList(questions);
		}

		// Both spellings of the page manager are accepted and the lowercase one wins. Without
		// one, or without pageNo in it, pageNo is 1.
		JSONObject page = null;
		if (json != null) {
			page = json.has("pagemanager") ? json.optJSONObject("pagemanager")
					: json.optJSONObject("pageManager");
		}
		if (page != null) {
			totalCount = page.optInt("totalCount");
			pageNo = page.optInt("pageNo", 1);
		} else {
			pageNo = 1;
		}
	}

}
