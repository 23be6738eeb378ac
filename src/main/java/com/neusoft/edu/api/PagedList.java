/*
 * Parses a paged reply into rows and page numbers. fromJson is final, so subclasses only choose
 * the row model through newItem.
 */
package com.neusoft.edu.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分页列表应答：{"message":{"list":[...],"pagemanager":{"totalCount":N,"pageNo":N}}}。
 * 子类给出每一行的模型。
 */
public abstract class PagedList extends ApiResponse {

	public int totalCount;

	public int pageNo;

	/** 各行；应答中没有 list 时为 null */
	public List list;

	/** 新的一行，由它的 parse 填充 */
	protected abstract ApiResponse newItem();

	@Override
	public final void fromJson(JSONObject json) {
		super.fromJson(json);

		// The reply may come wrapped in message or already unwrapped. If message is not an object,
		// json becomes null, and both the list and the paging are skipped.
		if (json != null && json.has("message")) {
			json = json.optJSONObject("message");
		}

		if (json != null && json.optJSONArray("list") != null) {
			JSONArray array = json.optJSONArray("list");
			List items = new ArrayList(array.length());
			for (int i = 0; i < array.length(); i++) {
				ApiResponse item = newItem();
				item.parse(array.optJSONObject(i));
				items.add(item);
			}
			list = Collections.unmodifiableList(items);
		}

		// 两种分页写法都接受，小写优先；没有分页信息或没有 pageNo 时为第1页
		JSONObject page = null;
		if (json != null) {
			page = json.has("pagemanager") ? json.optJSONObject("pagemanager")
					: json.optJSONObject("pageManager");
		}
		if (page != null) {
			// For pagemanager {"totalCount":25,"pageNo":3}, this gives 25 and 3. Without pageNo
			// the page is 1, and a missing totalCount reads as 0.
			totalCount = page.optInt("totalCount");
			pageNo = page.optInt("pageNo", 1);
		} else {
			pageNo = 1;
		}
	}
}
