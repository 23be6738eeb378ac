package com.neusoft.edu.activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;

/**
 * 个人活动列表（/app/service）。详情接口返回同样的结构，活动在 list 的第一项。
 */
public class ActivityResult extends ApiResponse {

	public int totalCount;

	public int pageNo;

	/** ActivityItem 列表；应答中没有 list 时为 null */
	public List list;

	@Override
	public final void parse(JSONObject json) {
		super.parse(json);

		if (json != null && json.has("message")) {
			json = json.optJSONObject("message");
		}

		if (json != null && json.optJSONArray("list") != null) {
			JSONArray array = json.optJSONArray("list");
			List items = new ArrayList(array.length());
			for (int i = 0; i < array.length(); i++) {
				ActivityItem item = new ActivityItem();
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
			totalCount = page.optInt("totalCount");
			pageNo = page.optInt("pageNo", 1);
		} else {
			pageNo = 1;
		}
	}

}
