/*
 * Reads one unit of an organisation tree from JSON: first its id and name, then its children
 * through parseList. parseList parses each array element into a new node, so parsing recurses down
 * the whole subtree.
 */
package com.orgtree.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 组织机构树中的一个单位
 */
public final class UnitNode extends ApiResponse {

	/** 单位ID（UNIT_ID） */
	public String id;

	/** 单位名称（UNIT_NAME） */
	public String name;

	/** 下级单位（children），UnitNode 列表；没有该数组时为 null */
	public List children;

	@Override
	public final void parse(JSONObject json) {
		super.parse(json);
		id = JsonFields.getString(json, "UNIT_ID");
		name = JsonFields.getString(json, "UNIT_NAME");
		// Children are read only from a non-null object; otherwise the field stays null.
		if (json != null) {
			children = parseList(json.optJSONArray("children"));
		}
	}

	/** 一个单位数组；array 为 null 时返回 null */
	static List parseList(JSONArray array) {
		if (array == null) {
			return null;
		}
		// optJSONObject gives null for an element that is not an object; that node is still added,
		// and parse is called on it with null.
		List list = new ArrayList(array.length());
		for (int i = 0; i < array.length(); i++) {
			UnitNode node = new UnitNode();
			node.parse(array.optJSONObject(i));
			list.add(node);
		}
		// Callers cannot modify the returned list.
		return Collections.unmodifiableList(list);
	}

}
