package com.neusoft.edu.officephone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;

/**
 * 校园电话分组，分页
 */
public final class OfficePhoneListResponse extends ApiResponse {

	/** 页号 */
	public int page;

	/** 总条数 */
	public int total;

	/** PhoneGroup 列表；应答中没有 list 时为 null */
	public List items;

	@Override
	public final void fromJson(final JSONObject json) {
		super.fromJson(json);

		JSONObject body = json;
		if (body != null && body.has("message")) {
			body = body.optJSONObject("message");
		}
		if (body != null && body.optJSONArray("list") != null) {
			JSONArray array = body.optJSONArray("list");
			List list = new ArrayList(array.length());
			for (int i = 0; i < array.length(); i++) {
				PhoneGroup group = new PhoneGroup();
				group.fromJson(array.optJSONObject(i));
				list.add(group);
			}
			items = Collections.unmodifiableList(list);
		}

		// 两种分页写法都接受，小写优先；没有分页信息或没有 pageNo 时为第1页
		JSONObject pageManager = null;
		if (body != null) {
			pageManager = body.has("pagemanager") ? body.optJSONObject("pagemanager")
					: body.optJSONObject("pageManager");
		}
		if (pageManager != null) {
			total = pageManager.optInt("totalCount");
			page = pageManager.optInt("pageNo", 1);
		} else {
			page = 1;
		}
	}

}
