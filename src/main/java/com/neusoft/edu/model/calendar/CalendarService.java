/*
 * Builds calendar requests through call. The list reply is parsed into EventListResult, and the
 * save reply is read straight from message.string.
 */
package com.neusoft.edu.model.calendar;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.BaseService;

import org.json.JSONObject;

/**
 * 日程接口：一段时间内的日程，保存日程
 */
public final class CalendarService extends BaseService {

	public CalendarService(ApiContext context) {
		super(context);
	}

	/** 用户在 [startTime, endTime) 毫秒之间开始的日程 */
	public EventListResult getEventList(String userId, String verify, String netId, long startTime, long endTime) {
		String json = "method=getCalendarEventList&userId=" + userId + "&verify=" + verify + "&netId=" + netId
				+ "&startTime=" + startTime + "&endTime=" + endTime;
		// parse returns null when there is no reply or any parsing error occurs.
		return (EventListResult) parse(call(json), new EventListResult());
	}

	/** 保存日程（circleId 为空时是个人日程），返回新日程的ID；失败时返回 null */
	public String saveEvent(String userId, String circleId, CalendarEvent event) {
		String json = "method=saveCalendarEvent&userId=" + userId + "&circleId=" + circleId + "&title=" + encode(event.title)
				+ "&location=" + encode(event.location) + "&startTime=" + event.startTime + "&endTime=" + event.endTime
				+ "&remind=" + event.reminderMinutes;
		try {
			// getJSONObject and getString throw when message or string is missing, so those cases
			// end in the catch and return null.
			String id = new JSONObject(readBody(call(json))).getJSONObject("message").getString("string");
			// An empty id is also treated as failure.
			return id.length() > 0 ? id : null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
