/*
 * Reads the top-level units of the tree from "list" inside "message" when the response has a
 * "message" key, and from the top level otherwise; each unit then parses its own children.
 */
package com.orgtree.model;

import java.util.List;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;

/**
 * 组织机构树（提问时选择部门）：顶层单位列表，每个单位可带下级单位。
 */
public final class UnitTree extends ApiResponse {

	/** UnitNode 列表；应答中没有 list 时为 null */
	public List units;

	@Override
	public final void parse(JSONObject json) {
		super.parse(json);

		if (json != null && json.has("message")) {
			json = json.optJSONObject("message");
		}
		if (json != null) {
			units = UnitNode.parseList(json.optJSONArray("list"));
		}
	}

}
