/*
 * Builds two parallel lists from message.list. Index i of groupNames and index i of childNames
 * belong to the same group.
 */
package com.neusoft.edu.lost;

import com.neusoft.edu.api.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 失物招领的分类：分组名称，和每组的分类名称（message.list[] 的 GROUP_NAME、TYPES[]）。
 */
public final class LostTypeList extends ApiResponse {

	/** 分组名称（String） */
	public List groupNames = new ArrayList();

	/** 每组的分类名称（List of String），与 groupNames 顺序相同 */
	public List childNames = new ArrayList();

	@Override
	public final void fillFromJson(JSONObject json) {
		super.fillFromJson(json);
		// A missing message, list or TYPES array throws NullPointerException, which
		// BaseService.parse turns into a null result.
		JSONArray groups = json.optJSONObject("message").optJSONArray("list");
		for (int i = 0; i < groups.length(); i++) {
			JSONObject group = groups.optJSONObject(i);
			groupNames.add(group.optString("GROUP_NAME"));
			List kinds = new ArrayList();
			JSONArray types = group.optJSONArray("TYPES");
			for (int j = 0; j < types.length(); j++) {
				kinds.add(types.optString(j));
			}
			// For [{"GROUP_NAME":"A","TYPES":["x","y"]}], this gives groupNames [A] and childNames
			// [[x, y]].
			childNames.add(kinds);
		}
	}
}
