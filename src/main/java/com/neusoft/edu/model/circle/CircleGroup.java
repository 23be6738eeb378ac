/*
 * Parses one circle group. CODE and NAME are read as text, and the subGroups and circles arrays
 * each go through items into read-only CircleItem lists.
 */
package com.neusoft.edu.model.circle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 圈子分组。分组 "999" 的子项在 circles 中，其余分组的子项在 subGroups 中。
 */
public final class CircleGroup extends ApiResponse {

	/** 分组代码（CODE） */
	public String code;
	/** 分组名称（NAME） */
	public String name;
	/** CircleItem 列表；没有 subGroups 数组时为 null */
	public List subGroups;
	/** CircleItem 列表；没有 circles 数组时为 null */
	public List circles;

	@Override
	public final void parse(JSONObject json) {
		super.parse(json);
		code = JsonFields.getString(json, "CODE");
		name = JsonFields.getString(json, "NAME");
		// A null json leaves both lists untouched, which means null for a new object.
		if (json != null) {
			subGroups = items(json.optJSONArray("subGroups"));
			circles = items(json.optJSONArray("circles"));
		}
	}

	private static List items(JSONArray array) {
		// A missing array gives null rather than an empty list.
		if (array == null) {
			return null;
		}
		List list = new ArrayList(array.length());
		for (int i = 0; i < array.length(); i++) {
			CircleItem item = new CircleItem();
			// A non-object element is parsed as null and yields a CircleItem whose fields are all
			// null.
			item.parse(array.optJSONObject(i));
			list.add(item);
		}
		return Collections.unmodifiableList(list);
	}

}
