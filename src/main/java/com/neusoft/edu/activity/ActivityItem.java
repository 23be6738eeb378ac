/*
 * Maps one activity record onto string fields. parse runs the base chain first, then keeps the
 * whole object and reads four keys.
 */
package com.neusoft.edu.activity;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 活动（列表行，也是活动详情）
 */
public final class ActivityItem extends ApiResponse {

	/** 活动ID（RESOURCE_ID） */
	public String resourceId;
	/** 活动名称（EVENTS_NAME） */
	public String name;
	/** 活动类型（EVENTS_TYPE） */
	public String type;
	/** 发起人ID（USER_ID） */
	public String userId;
	/** 原始JSON，修改页面用它回填表单 */
	public JSONObject json;

	@Override
	public final void parse(JSONObject json) {
		super.parse(json);
		// The object is stored by reference, so a form can be refilled from keys that are not
		// copied into fields.
		this.json = json;
		// Each field stays null when its key is missing, because JsonFields.getString returns null
		// then.
		resourceId = JsonFields.getString(json, "RESOURCE_ID");
		name = JsonFields.getString(json, "EVENTS_NAME");
		type = JsonFields.getString(json, "EVENTS_TYPE");
		userId = JsonFields.getString(json, "USER_ID");
	}

}
