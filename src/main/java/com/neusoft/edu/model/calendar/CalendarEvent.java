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

	@Override
	public final void fillFromJson(JSONObject json) {
		super.fillFromJson(json);
		this.id = JsonFields.getString(json, "id");
		this.ownerId = JsonFields.getString(json, "ownerId");
		this.title = JsonFields.getString(json, "title");
		this.location = JsonFields.getString(json, "location");
		this.startTime = json.optLong("startTime");
		this.endTime = json.optLong("endTime");
		this.reminderMinutes = json.optLong("reminderMinutes");
	}

	@Override
	public final JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
			json.put("ownerId", ownerId);
			json.put("title", title);
			json.put("location", location);
			json.put("startTime", startTime);
			json.put("endTime", endTime);
			json.put("reminderMinutes", reminderMinutes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
}
