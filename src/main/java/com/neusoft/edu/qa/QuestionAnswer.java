/*
 * Fills the reply fields from one answer object and formats the REPLY_TIME object's milliseconds
 * as a local date-time string. It overrides parse, not fromJson, and calls the base parse first.
 */
package com.neusoft.edu.qa;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

/**
 * One entry of a question's ANSWER array, read with the same REPLY_* keys as QuestionDetail.
 */
public final class QuestionAnswer extends ApiResponse {

	public String replyId;

	public String replyUserId;

	public String replyUserName;

	public String replyUnitId;

	public String replyUnitName;

	public String replyContent;

	public String replyTime;

	@Override
	public final void parse(JSONObject json) {
		super.parse(json);
		replyId = JsonFields.getString(json, "REPLY_ID");
		replyUserId = JsonFields.getString(json, "REPLY_USERID");
		replyUserName = JsonFields.getString(json, "REPLY_USERNAME");
		replyUnitId = JsonFields.getString(json, "REPLY_UNITID");
		replyUnitName = JsonFields.getString(json, "REPLY_UNITNAME");
		replyContent = JsonFields.getString(json, "REPLY_CONTENT");
		// replyTime stays null unless REPLY_TIME is an object holding epoch milliseconds.
		if (json != null && json.optJSONObject("REPLY_TIME") != null) {
			// A missing time key reads as 0, which formats as the epoch start in the device's time
			// zone instead of leaving replyTime null.
			Long time = json.optJSONObject("REPLY_TIME").optLong("time");
			replyTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
		}
	}

}
