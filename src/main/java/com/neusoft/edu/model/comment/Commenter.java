/*
 * Reads one comment from a flat JSON object into string fields, turning the CREATE_TIME object's
 * epoch milliseconds into a local date-time string.
 */
package com.neusoft.edu.model.comment;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 评论
 */
public final class Commenter extends ApiResponse {

	/** 评论ID（RESOURCE_ID），回复时使用 */
	public String resourceId;
	/** 评论标题（TITLE），回复时使用 */
	public String title;
	/** 评论人ID（USER_ID） */
	public String userId;
	/** 评论人姓名（USER_NAME） */
	public String userName;
	/** 评论人头像（USERPHOTO） */
	public String avatarUrl;
	/** 评论内容（CONTENT） */
	public String content;
	/** 评论时间（CREATE_TIME['time']） */
	public String createTime;

	@Override
	public final void fromJson(JSONObject json) {
		super.fromJson(json);
		resourceId = JsonFields.getString(json, "RESOURCE_ID");
		title = JsonFields.getString(json, "TITLE");
		userId = JsonFields.getString(json, "USER_ID");
		userName = JsonFields.getString(json, "USER_NAME");
		avatarUrl = JsonFields.getString(json, "USERPHOTO");
		content = JsonFields.getString(json, "CONTENT");
		// createTime stays null unless CREATE_TIME is an object holding epoch milliseconds.
		if (json != null && json.optJSONObject("CREATE_TIME") != null) {
			// optLong yields 0 when the object has no time key, so such an object formats as the
			// epoch start in the device's time zone instead of leaving createTime null.
			Long time = json.optJSONObject("CREATE_TIME").optLong("time");
			// The pattern uses a 24-hour clock with seconds, and month, day, hour, minute and
			// second are zero-padded to two digits.
			createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
		}
	}

}
