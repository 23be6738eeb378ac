package com.neusoft.edu.question;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;

/**
 * 问卷列表，分页
 */
public final class QuestionListResponse extends ApiResponse {

	public int totalCount;

	public int pageNo;

	/** QuestionDetail 列表；应答中没有 list 时为 null */
	public List list;

	@Override
	public final void fromJson(final JSONObject json) {
		super.fromJson(json);

		JSONObject body = json;
		if (body != null && body.has("message")) {
			body = body.optJSONObject("message");
		}

		if (body != null && body.optJSONArray("list") != null) {
			JSONArray array = body.optJSONArray("list");
			List questions = new ArrayList(array.length());
			for (int i = 0; i < array.length(); i++) {
				QuestionDetail question = new QuestionDetail();
				question.fromJson(array.optJSONObject(i));
				questions.add(question);
			}
			this.list = Collections.unmodifiableList(questions);
		}

		// 两种分页写法都接受，小写优先；没有分页信息或没有 pageNo 时为第1页
		JSONObject page = null;
		if (body != null) {
			page = body.has("pagemanager") ? body.optJSONObject("pagemanager")
					: body.optJSONObject("pageManager");
		}
		if (page != null) {
			totalCount = page.optInt("totalCount");
			pageNo = page.optInt("pageNo", 1);
		} else {
			pageNo = 1;
		}
	}

}
