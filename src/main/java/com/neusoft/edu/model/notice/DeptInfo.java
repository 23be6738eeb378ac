/*
 * Reads one department's ID and NAME after the base class has handled the object; used for entries
 * of the departments filter list.
 */
package com.neusoft.edu.model.notice;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 通知部门
 */
public final class DeptInfo extends ApiResponse {

	/** 部门ID（ID） */
	public String id;

	/** 部门名称（NAME） */
	public String name;

	@Override
	public final void fromJson(final JSONObject json) {
		super.fromJson(json);
		id = JsonFields.getString(json, "ID");
		name = JsonFields.getString(json, "NAME");
	}

}
