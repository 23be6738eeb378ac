/*
 * Reads one phone group's name and its nested unitList, turning each array entry into a PhoneUnit.
 */
package com.neusoft.edu.officephone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 校园电话分组
 */
public final class PhoneGroup extends ApiResponse {

	/** 分组名称（GROUP_NAME） */
	public String groupName;

	/** PhoneUnit 列表（unitList）；没有该数组时为 null */
	public List units;

	@Override
	public final void fromJson(final JSONObject json) {
		super.fromJson(json);
		groupName = JsonFields.getString(json, "GROUP_NAME");
		// A missing or non-array unitList leaves units null rather than empty, so callers must
		// check it before iterating.
		if (json != null && json.optJSONArray("unitList") != null) {
			JSONArray array = json.optJSONArray("unitList");
			List list = new ArrayList(array.length());
			for (int i = 0; i < array.length(); i++) {
				PhoneUnit unit = new PhoneUnit();
				unit.fromJson(array.optJSONObject(i));
				list.add(unit);
			}
			// Read-only wrapper; every element is a PhoneUnit.
			units = Collections.unmodifiableList(list);
		}
	}

}
