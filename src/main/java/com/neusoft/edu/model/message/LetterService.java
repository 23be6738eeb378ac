/*
 * Wraps the private-letter requests. Each method builds a plain "method=...&key=value" string and
 * sends it through call. The two read methods hand the response to parse with a fresh
 * MessageListResponse, while sendLetter reads the raw body itself. call is overridden so every
 * parameter string is written to the Android log before the base class sends it.
 */
package com.neusoft.edu.model.message;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

import android.util.Log;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.BaseService;

/**
 * 站内信服务
 */
public final class LetterService extends BaseService {

	public LetterService(final ApiContext apiContext) {
		super(apiContext);
	}

	/**
	 * 收到的站内信，每页10条，最新的在前
	 * 
	 * @return 一页站内信，失败时返回null
	 */
	public final MessageListResponse getLetterList(final String userId, final int pageNo, final String schoolId) {
		// The page size is fixed at 10 here. pageNo, userId and schoolId are concatenated without
		// encode, so they must not contain & or =.
		String jsonParam = "method=" + "getLetterList" + "&pageSize=" + "10" + "&pageNo=" + pageNo + "&userId="
				+ userId + "&schoolId=" + schoolId;
		return (MessageListResponse) parse(call(jsonParam), new MessageListResponse());
	}

	/**
	 * 一个会话（messageId）里双方的站内信，按时间先后
	 * 
	 * @return 会话记录，失败时返回null
	 */
	public final MessageListResponse getLetterTalk(final String userId, final String messageId, final String schoolId) {
		String jsonParam = "method=" + "getLetterTalk" + "&messageId=" + messageId + "&userId=" + userId
				+ "&schoolId=" + schoolId;
		return (MessageListResponse) parse(call(jsonParam), new MessageListResponse());
	}

	/**
	 * 在会话messageId里给friendId回一封站内信
	 * 
	 * @return 服务器返回success时为true
	 */
	public final boolean sendLetter(final String userId, final String friendId, final String messageId,
			final String resourceId, final String title, final String content, final String schoolId) {
		// Only title and content go through encode; the ids are inserted as given.
		String jsonParam = "method=" + "sendLetter" + "&userId=" + userId + "&friendId=" + friendId + "&messageId="
				+ messageId + "&resourceId=" + resourceId + "&title=" + encode(title) + "&content=" + encode(content)
				+ "&schoolId=" + schoolId;
		try {
			JSONObject json = new JSONObject(readBody(call(jsonParam)));
			// Any failure is caught and reported as false, including a missing body, unparsable
			// JSON or a reply without a message object.
			return "success".equals(json.optJSONObject("message").optString("string"));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 记下明文参数，再照常加密发出 */
	@Override
	protected HttpResponse call(String jsonParam) {
		// Runs for every request this class makes, so sendLetter's title and content also reach
		// the log.
		Log.e("ApiDebug", jsonParam);
		return super.call(jsonParam);
	}
}
