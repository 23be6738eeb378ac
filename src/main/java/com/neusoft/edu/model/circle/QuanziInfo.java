/*
 * Parses a circle's home page response. A StreamPage run over the same JSON supplies the stream
 * list and the cursor. The icon URL and the member list are read from the message object, and each
 * members entry becomes a ContactInfo holding only a name and an avatar URL.
 */
package com.neusoft.edu.model.circle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.activity.contact.ContactInfo;
import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;
import com.neusoft.edu.model.stream.StreamPage;

/**
 * 圈子主页：圈子图标、成员和第一页动态。
 */
public final class QuanziInfo extends ApiResponse {

	/** 圈子图标地址（ICON_URL） */
	public String iconUrl;
	/** 第一页动态（StreamItem） */
	public List streams = new ArrayList();
	/** 游标，下次请求时带上 */
	public String cursor;
	/** 圈子成员（ContactInfo，members 数组的 USER_NAME、AVATAR_URL） */
	public List members = new ArrayList();

	@Override
	public final void fromJson(JSONObject json) {
		StreamPage page = new StreamPage();
		page.parse(json);
		streams = page.streams;
		cursor = page.cursor;
		JSONObject message = json.optJSONObject("message");
		iconUrl = JsonFields.getString(message, "ICON_URL");
		// Without a message object the array is null and the loop never runs, so members stays an
		// empty list.
		JSONArray array = message == null ? null : message.optJSONArray("members");
		for (int i = 0; array != null && i < array.length(); i++) {
			ContactInfo member = new ContactInfo();
			member.name = array.optJSONObject(i).optString("USER_NAME");
			member.avatarUrl = JsonFields.getString(array.optJSONObject(i), "AVATAR_URL");
			members.add(member);
		}
	}

}
