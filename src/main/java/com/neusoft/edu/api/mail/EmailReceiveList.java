package com.neusoft.edu.api.mail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.neusoft.edu.api.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述:收件箱/发件箱的一页邮件
 */
public final class EmailReceiveList extends ApiResponse {

	/**
	 * 总条数
	 */
	public int totalCount;

	/**
	 * 页号
	 */
	public int pageNo;

	/**
	 * EmailSummary 列表；应答中没有 list 时为 null
	 */
	public List list;

	@Override
	public final void fillFromJson(JSONObject json) {
		super.fillFromJson(json);
		if (json != null && json.has("message")) {
			json = json.optJSONObject("message");
		}
		if (json != null && json.optJSONArray("list") != null) {
			JSONArray jsonArray = json.optJSONArray("list");
			List summaries = new ArrayList(jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				EmailSummary summary = new EmailSummary();
				summary.fillFromJson(jsonArray.optJSONObject(i));
				summaries.add(summary);
			}
			this.list = Collections.unmodifiableList(summaries);
		}
		// 两种分页写法都接受，小写优先；没有分页信息或没有 pageNo 时为第1页
		JSONObject page = null;
		if (json != null) {
			page = json.has("pagemanager") ? json.optJSONObject("pagemanager")
					: json.optJSONObject("pageManager");
		}
		if (page != null) {
			this.totalCount = page.optInt("totalCount");
			this.pageNo = page.optInt("pageNo", 1);
		} else {
			this.pageNo = 1;
		}
	}

}
