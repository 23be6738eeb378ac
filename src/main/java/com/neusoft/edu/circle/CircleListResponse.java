/*
 * Parses the my-circles reply into CircleGroup models. After the base parse, it unwraps message
 * when present and parses each element of list as a group.
 */
package com.neusoft.edu.circle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.model.circle.CircleGroup;

/**
 * 我的圈子：按分组列出
 */
public final class CircleListResponse extends ApiResponse {

	/** CircleGroup 列表；应答中没有 list 时为 null */
	public List groups;

	@Override
	public final void parse(JSONObject json) {
		super.parse(json);

		if (json != null && json.has("message")) {
			json = json.optJSONObject("message");
		}

		if (json != null && json.optJSONArray("list") != null) {
			JSONArray array = json.optJSONArray("list");
			List list = new ArrayList(array.length());
			for (int i = 0; i < array.length(); i++) {
				CircleGroup group = new CircleGroup();
				group.parse(array.optJSONObject(i));
				list.add(group);
			}
			// groups is read-only. It stays at its previous value, which is null at first, when no
			// list array is found.
			groups = Collections.unmodifiableList(list);
		}
	}

}
