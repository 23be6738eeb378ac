/*
 * Reads the four strings that identify a circle in parse, from CIRCLE_ID, CIRCLE_NAME, USER_TYPE
 * and CIRCLE_TYPE. Each stays null when its key is missing or json is null.
 */
package com.neusoft.edu.model.circle;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 分组中的一个圈子，点击后打开圈子主页（NewHomeActivity.openCircleDetail 的四个参数）
 */
public final class CircleItem extends ApiResponse {

	/** 圈子ID（CIRCLE_ID） */
	public String id;
	/** 圈子名称（CIRCLE_NAME） */
	public String name;
	/** 用户在圈子中的类型（USER_TYPE） */
	public String userType;
	/** 圈子类型（CIRCLE_TYPE） */
	public String circleType;

	@Override
	public final void parse(JSONObject json) {
		super.parse(json);
		id = JsonFields.getString(json, "CIRCLE_ID");
		name = JsonFields.getString(json, "CIRCLE_NAME");
		userType = JsonFields.getString(json, "USER_TYPE");
		circleType = JsonFields.getString(json, "CIRCLE_TYPE");
	}

}
