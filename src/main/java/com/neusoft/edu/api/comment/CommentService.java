/*
 * Posts one comment or reply through call, and reads the outcome from message.map.result. Every
 * parameter is URL-encoded, so null inputs are sent as empty values.
 */
package com.neusoft.edu.api.comment;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.BaseService;

/**
 * 评论接口：评论 modulePkId（freshType：blog、talk、photo 或动态的类型），actionType 为 reply 时回复其中的评论 resourceId
 */
public final class CommentService extends BaseService {

	public CommentService(ApiContext context) {
		super(context);
	}

	/** 是否发表；失败时返回 null */
	public final Boolean postComment(String freshType, String actionType, String modulePkId, String resourceId,
			String friendId, String content, String userId, String idNumber) {
		JSONObject m = message(call("method=postComment&freshType=" + encode(freshType) + "&actionType="
				+ encode(actionType) + "&modulePkId=" + encode(modulePkId) + "&resourceId=" + encode(resourceId)
				+ "&friendId=" + encode(friendId) + "&content=" + encode(content) + "&userId=" + encode(userId)
				+ "&idNumber=" + encode(idNumber)));
		m = m == null ? null : m.optJSONObject("map");
		// No reply, no message or no map gives null. A map whose result is anything but the text
		// "true" gives FALSE.
		return m == null ? null : Boolean.valueOf("true".equals(m.optString("result")));
	}
}
