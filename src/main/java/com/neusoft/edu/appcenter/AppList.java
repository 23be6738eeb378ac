package com.neusoft.edu.appcenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;

/**
 * 应用列表
 */
public final class AppList extends ApiResponse {

	public int totalCount;

	public int pageNo;

	/** AppInfo 列表；应答中没有 list 时为 null */
	public List list;

	@Override
	public final void fromJson(JSONObject json) {
		super.fromJson(json);

		if (json != null && json.has("message")) {
			json = json.optJSONObject("message");
		}

		if (json != null && json.optJSONArray("list") != null) {
			JSONArray array = json.optJSONArray("list");
			List apps = new ArrayList(array.length());
			for (int i = 0; i < array.length(); i++) {
				AppInfo app = new AppInfo();
				app.fromJson(array.optJSONObject(i));
				apps.add(app);
			}
			list = Collections.unmodifiableList(apps);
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
