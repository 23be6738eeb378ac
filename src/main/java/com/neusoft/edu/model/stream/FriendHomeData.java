/*
 * Parses a friend's home page. A StreamPage run over the whole response supplies the stream list
 * and the cursor, and the avatar URL is read from the message object.
 */
package com.neusoft.edu.model.stream;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 好友主页：好友头像和第一页动态。
 */
public final class FriendHomeData extends ApiResponse {

	/** 好友头像地址（AVATAR_URL） */
	public String avatarUrl;
	/** 第一页动态（StreamItem） */
	public List streams = new ArrayList();
	/** 游标，下次请求时带上 */
	public String cursor;

	@Override
	public final void fromJson(JSONObject json) {
		StreamPage page = new StreamPage();
		page.parse(json);
		streams = page.streams;
		cursor = page.cursor;
		avatarUrl = JsonFields.getString(json.optJSONObject("message"), "AVATAR_URL");
	}

}
