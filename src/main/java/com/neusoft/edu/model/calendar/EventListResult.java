/*
 * Keeps a month of events both as text and as CalendarEvent models. fillFromJson stores
 * json.toString() in content and builds events, and parseEvents later rebuilds the same list from
 * that stored text through eventsOf.
 */
package com.neusoft.edu.model.calendar;

import com.neusoft.edu.api.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个月的日程。content 是应答的 JSON 原文（按月缓存用），events 是解析出的 CalendarEvent。
 */
public final class EventListResult extends ApiResponse {

	/** 应答原文 */
	public String content;

	/** CalendarEvent 列表，不为 null */
	public List<CalendarEvent> events = new ArrayList<CalendarEvent>();

	@Override
	public final void fillFromJson(JSONObject json) {
		super.fillFromJson(json);
		this.content = json == null ? null : json.toString();
		this.events = eventsOf(json);
	}

	/**
	 * 从缓存的原文 content 重新解析出日程列表。
	 */
	public static List<CalendarEvent> parseEvents(String content) throws JSONException {
		if (content == null || content.length() == 0) {
			// Null or empty text means no cached month and gives an empty list. Malformed text
			// throws JSONException.
			return new ArrayList<CalendarEvent>();
		}
		return eventsOf(new JSONObject(content));
	}

	/** 事件在 message.list 中（也接受不带 message 的 list） */
	private static List<CalendarEvent> eventsOf(JSONObject json) {
		List<CalendarEvent> list = new ArrayList<CalendarEvent>();
		if (json != null && json.has("message")) {
			json = json.optJSONObject("message");
		}
		JSONArray array = json == null ? null : json.optJSONArray("list");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				// Non-object entries come back as null from optJSONObject and are skipped. A
				// record missing BEGIN_TIME or END_TIME throws from CalendarEvent.fillFromJson.
				if (item != null) {
					CalendarEvent event = new CalendarEvent();
					event.fillFromJson(item);
					list.add(event);
				}
			}
		}
		return list;
	}
}
