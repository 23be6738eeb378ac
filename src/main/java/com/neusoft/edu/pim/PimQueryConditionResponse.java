/*
 * Parses the notice filter options in one pass. After message is unwrapped, three independent
 * arrays each become a read-only list of NoticeCategory, NoticeType or DeptInfo objects. A missing
 * array leaves only its own list null, and the other lists are still filled.
 */
package com.neusoft.edu.pim;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.model.notice.DeptInfo;
import com.neusoft.edu.model.pim.NoticeCategory;
import com.neusoft.edu.model.pim.NoticeType;

/**
 * PIM查询条件（通知筛选：栏目、类型、部门）
 */
public final class PimQueryConditionResponse extends ApiResponse {

	/**
	 * NoticeCategory 列表；应答中没有该数组时为 null
	 */
	public List categories;

	/**
	 * NoticeType 列表；应答中没有该数组时为 null
	 */
	public List types;

	/**
	 * DeptInfo 列表；应答中没有该数组时为 null
	 */
	public List departments;

	@Override
	public final void fromJson(final JSONObject json) {
		super.fromJson(json);

		JSONObject body = json;
		if (body != null && body.has("message")) {
			// A message value that is not an object makes body null, and the early return below
			// then leaves all three lists null.
			body = body.optJSONObject("message");
		}
		if (body == null) {
			return;
		}

		// The same local array is reused for all three keys, and each block checks it again before
		// building its list.
		JSONArray array = body.optJSONArray("categories");
		if (array != null) {
			List list = new ArrayList(array.length());
			for (int i = 0; i < array.length(); i++) {
				NoticeCategory category = new NoticeCategory();
				category.fromJson(array.optJSONObject(i));
				list.add(category);
			}
			// Wrapped read-only; the list size equals the JSON array length.
			categories = Collections.unmodifiableList(list);
		}

		array = body.optJSONArray("types");
		if (array != null) {
			List list = new ArrayList(array.length());
			for (int i = 0; i < array.length(); i++) {
				NoticeType type = new NoticeType();
				type.fromJson(array.optJSONObject(i));
				list.add(type);
			}
			types = Collections.unmodifiableList(list);
		}

		array = body.optJSONArray("departments");
		if (array != null) {
			List list = new ArrayList(array.length());
			for (int i = 0; i < array.length(); i++) {
				DeptInfo dept = new DeptInfo();
				dept.fromJson(array.optJSONObject(i));
				list.add(dept);
			}
			departments = Collections.unmodifiableList(list);
		}
	}

}
