/*
 * Reads one calendar record in fillFromJson. String keys use JsonFields.getString and stay null
 * when absent, while the times and the reminder are read as numbers.
 */
package com.neusoft.edu.model.calendar;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

import org.json.JSONObject;

/**
 * 日程事件。时间为毫秒；reminderMinutes 为开始前几分钟提醒。
 */
public final class CalendarEvent extends ApiResponse {

	/** 日程ID */
	public String id;

	/** 日程所有者ID */
	public String ownerId;

	/** 标题 */
	public String title;

	/** 地点 */
	public String location;

	/** 开始时间（毫秒） */
	public long startTime;

	/** 结束时间（毫秒） */
	public long endTime;

	/** 提前提醒的分钟数 */
	public long reminderMinutes;

	/** 服务器的记录：RESOURCE_ID, USER_ID, TITLE, LOCATION, BEGIN_TIME/END_TIME {"time": 毫秒}, REMIND（分钟） */
	@Override
	public final void fillFromJson(JSONObject json) {
		super.fillFromJson(json);
		this.id = JsonFields.getString(json, "RESOURCE_ID");
		this.ownerId = JsonFields.getString(json, "USER_ID");
		this.title = JsonFields.getString(json, "TITLE");
		this.location = JsonFields.getString(json, "LOCATION");
		// BEGIN_TIME and END_TIME must be objects, or this throws NullPointerException.
		// {"time":1000} gives 1000, and an object without time gives 0.
		this.startTime = json.optJSONObject("BEGIN_TIME").optLong("time");
		this.endTime = json.optJSONObject("END_TIME").optLong("time");
		// A missing REMIND gives 0 minutes.
		this.reminderMinutes = json.optLong("REMIND");
	}
}
