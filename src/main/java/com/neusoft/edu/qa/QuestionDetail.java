/*
 * Models one question with its reply and answers, filled by parse from a detail reply. parse
 * narrows the JSON step by step through message, map and the first list entry. It then reads the
 * question fields from a nested QUESTION object or, when there is none, from the narrowed object
 * itself. It formats the two timestamps as text, turns HTML entities in infoDetail back into
 * characters, and builds answers from the ANSWER array. A missing message, map or list key just
 * skips that narrowing step.
 */
package com.neusoft.edu.qa;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

public final class QuestionDetail extends ApiResponse {

	public String userUnit;

	public String replyUserId;

	public String userId;

	public String unitName;

	public String infoDetail;

	public String replyContent;

	public String unitId;

	public String isShowName;

	public String resourceId;

	public String isAnswer;

	public String replyUnitName;

	public String replyUnitId;

	/**
	 * Filled only when the reply has INFO_TIME. The format is yyyy-MM-dd HH:mm:ss in the device's
	 * default time zone.
	 */
	public String infoTime;

	public String replyId;

	public String userName;

	public String userUnitName;

	public String infoContent;

	public String replyUserName;

	public String replyTime;

	public String replyNum;

	/**
	 * Null until a reply carries ANSWER. After that it is an unmodifiable list of QuestionAnswer
	 * objects in reply order.
	 */
	public List answers;

	@Override
	public final void parse(JSONObject json) {
		// The base class sees the whole reply before json is narrowed below.
		super.parse(json);

		if (json != null && json.has("message")) {
			// optJSONObject yields null when message is not an object, and the null checks that
			// follow allow for this.
			json = json.optJSONObject("message");
		}

		if (json != null && json.has("map")) {
			json = json.optJSONObject("map");
		}

		if (json != null && json.has("list")) {
			// Only the first list entry is used, and any later entries are ignored.
			json = json.optJSONArray("list").optJSONObject(0);
		}

		// Detail replies either wrap the fields in a QUESTION object or put them directly on the
		// current object. Both branches read the same keys.
		if (json != null && json.has("QUESTION")) {
			userUnit = JsonFields.getString(
					json.optJSONObject("QUESTION"), "USER_UNIT");
			replyUserId = JsonFields.getString(json
					.optJSONObject("QUESTION"), "REPLY_USERID");
			userId = JsonFields.getString(
					json.optJSONObject("QUESTION"), "USER_ID");
			unitName = JsonFields.getString(json
					.optJSONObject("QUESTION"), "UNIT_NAME");
			infoDetail = JsonFields.getString(json
					.optJSONObject("QUESTION"),
					"INFO_DETAIL");
			replyContent = JsonFields.getString(json
					.optJSONObject("QUESTION"), "REPLY_CONTENT");
			unitId = JsonFields.getString(
					json.optJSONObject("QUESTION"), "UNIT_ID");
			isShowName = JsonFields.getString(json
					.optJSONObject("QUESTION"), "IS_SHOWNAME");
			resourceId = JsonFields.getString(json
					.optJSONObject("QUESTION"), "RESOURCE_ID");
			isAnswer = JsonFields.getString(json
					.optJSONObject("QUESTION"), "IS_ANSWER");
			replyUnitName = JsonFields.getString(json
					.optJSONObject("QUESTION"), "REPLY_UNITNAME");
			replyUnitId = JsonFields.getString(json
					.optJSONObject("QUESTION"), "REPLY_UNITID");
			replyId = JsonFields.getString(
					json.optJSONObject("QUESTION"), "REPLY_ID");
			userName = JsonFields.getString(
					json.optJSONObject("QUESTION"), "USER_NAME");
			userUnitName = JsonFields.getString(json
					.optJSONObject("QUESTION"), "USER_UNIT_NAME");
			infoContent = JsonFields.getString(json
					.optJSONObject("QUESTION"),
					"INFO_CONTENT");
			replyUserName = JsonFields.getString(json
					.optJSONObject("QUESTION"), "REPLY_USERNAME");
			replyNum = JsonFields.getString(json
					.optJSONObject("QUESTION"), "REPLY_NUM");
			// REPLY_TIME is an object whose time field holds epoch milliseconds. A missing time
			// gives 0 through optLong, which formats as the 1970 epoch instant in the default
			// zone.
			if (json.optJSONObject("QUESTION").optJSONObject("REPLY_TIME") != null) {
				Long time = json.optJSONObject("QUESTION")
						.optJSONObject("REPLY_TIME").optLong("time");
				Date date = new Date(time);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				replyTime = sdf.format(date);
			}
			// INFO_TIME is tested with has, so it is formatted whenever the key is present.
			if (json.optJSONObject("QUESTION").has("INFO_TIME")) {
				Long time = json.optJSONObject("QUESTION")
						.optJSONObject("INFO_TIME").optLong("time");
				Date date = new Date(time);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				infoTime = sdf.format(date);
			}
		} else {
			// In the flat form, fields are read straight from json, which may be the first list
			// entry or the message or map object.
			userUnit = JsonFields.getString(json, "USER_UNIT");
			replyUserId = JsonFields.getString(json, "REPLY_USERID");
			userId = JsonFields.getString(json, "USER_ID");
			unitName = JsonFields.getString(json, "UNIT_NAME");
			infoDetail = JsonFields.getString(json, "INFO_DETAIL");
			replyContent = JsonFields.getString(json, "REPLY_CONTENT");
			unitId = JsonFields.getString(json, "UNIT_ID");
			isShowName = JsonFields.getString(json, "IS_SHOWNAME");
			resourceId = JsonFields.getString(json, "RESOURCE_ID");
			isAnswer = JsonFields.getString(json, "IS_ANSWER");
			replyUnitName = JsonFields.getString(json, "REPLY_UNITNAME");
			replyUnitId = JsonFields.getString(json, "REPLY_UNITID");
			replyId = JsonFields.getString(json, "REPLY_ID");
			userName = JsonFields.getString(json, "USER_NAME");
			userUnitName = JsonFields.getString(json, "USER_UNIT_NAME");
			infoContent = JsonFields.getString(json, "INFO_CONTENT");
			replyUserName = JsonFields.getString(json, "REPLY_USERNAME");
			replyNum = JsonFields.getString(json, "REPLY_NUM");
			if (json != null && json.optJSONObject("REPLY_TIME") != null) {
				Long time = json.optJSONObject("REPLY_TIME").optLong("time");
				Date date = new Date(time);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				replyTime = sdf.format(date);
			}
			if (json != null && json.has("INFO_TIME")) {
				Long time = json.optJSONObject("INFO_TIME").optLong("time");
				Date date = new Date(time);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				infoTime = sdf.format(date);
			}
		}
		// Only infoDetail is unescaped; infoContent and replyContent keep their entities. &amp;
		// goes last, so "&amp;lt;" ends as "&lt;" rather than "<".
		if (infoDetail != null) {
			infoDetail = infoDetail.replace("&lt;", "<");
			infoDetail = infoDetail.replace("&gt;", ">");
			infoDetail = infoDetail.replace("&nbsp;", " ");
			infoDetail = infoDetail.replace("&quot;", "\"");
			infoDetail = infoDetail.replace("&apos;", "'");
			infoDetail = infoDetail.replace("&ensp;", " ");
			infoDetail = infoDetail.replace("&emsp;", " ");
			infoDetail = infoDetail.replace("&amp;", "&");
		}
		// ANSWER is looked up on the narrowed object, beside QUESTION rather than inside it.
		if (json != null && json.has("ANSWER")) {
			JSONArray data = json.optJSONArray("ANSWER");
			List list = new ArrayList(data.length());
			for (int i = 0; i < data.length(); i++) {
				JSONObject item = data.optJSONObject(i);
				QuestionAnswer answer = new QuestionAnswer();
				// Each element is handed to QuestionAnswer.parse. An element that is not an object
				// reaches it as null.
				answer.parse(item);
				list.add(answer);
			}
			answers = Collections.unmodifiableList(list);
		}
	}
}
