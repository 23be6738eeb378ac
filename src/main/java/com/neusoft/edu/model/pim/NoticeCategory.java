/*
 * Reads one notice column's ID and NAME after the base class has handled the object; used for
 * entries of the categories filter list.
 */
package com.neusoft.edu.model.pim;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 通知栏目
 */
public final class NoticeCategory extends ApiResponse {

	/** 栏目ID（ID） */
	public String id;

	/** 栏目名称（NAME） */
	public String name;

	@Override
	public final void fromJson(final JSONObject json) {
		super.fromJson(json);
		id = JsonFields.getString(json, "ID");
		name = JsonFields.getString(json, "NAME");
	}

}
