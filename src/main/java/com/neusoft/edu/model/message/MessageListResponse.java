/*
 * Turns a letter list or a conversation response into MessageInfo objects plus paging numbers.
 * Each list entry fills both the list-view and the conversation-view fields of MessageInfo from
 * the same keys, so one parse serves both screens.
 */
package com.neusoft.edu.model.message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 站内信的一页：列表页或一个会话的记录。
 */
public class MessageListResponse extends ApiResponse {

	/** 本页页码，从1开始 */
	public int page = 1;

	/** 总条数 */
	public int total;

	/** 本页的 MessageInfo */
	public List items = new ArrayList();

	/** {"message":{"list":[站内信...],"pagemanager":{"totalCount","pageNo"}}} */
	@Override
	public void fromJson(JSONObject json) {
		super.fromJson(json);
		JSONObject body = json.optJSONObject("message");
		JSONObject pager = body == null ? null : body.optJSONObject("pagemanager");
		JSONArray list = body == null ? null : body.optJSONArray("list");
		if (pager != null) {
			// Without a pagemanager object, page keeps its default of 1 and total stays 0; a
			// missing pageNo key also yields 1.
			page = pager.optInt("pageNo", 1);
			total = pager.optInt("totalCount");
		}
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			MessageInfo m = new MessageInfo();
			m.id = m.messageId = JsonFields.getString(o, "MESSAGE_ID");
			m.resourceId = JsonFields.getString(o, "RESOURCE_ID");
			m.title = JsonFields.getString(o, "TITLE");
			m.content = JsonFields.getString(o, "CONTENT");
			m.userId = JsonFields.getString(o, "SEND_USER_ID");
			m.userName = m.senderName = JsonFields.getString(o, "SEND_USER_NAME");
			m.avatarUrl = m.photo = JsonFields.getString(o, "SEND_USER_PHOTO");
			JSONObject time = o.optJSONObject("CREATE_TIME");
			// Both fields hold the raw milliseconds as a decimal string, for example "1000", not a
			// formatted date. Both stay null when there is no CREATE_TIME object.
			m.time = m.sendTime = time == null ? null : String.valueOf(time.optLong("time"));
			m.friendId = JsonFields.getString(o, "FRIEND_ID");
			m.friendName = JsonFields.getString(o, "FRIEND_NAME");
			items.add(m);
		}
	}
}
