/*
 * Holds one questionnaire record read from JSON. fromJson unwraps optional "message" and "map"
 * levels and copies string fields from their upper-case keys. It turns the CREATE_TIME, BEGIN_TIME
 * and END_TIME objects into both epoch milliseconds and "yyyy-MM-dd HH:mm:ss" text. A time key
 * that is absent leaves that pair at null and 0.
 */
package com.neusoft.edu.question;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 问卷Question信息
 */
public final class QuestionDetail extends ApiResponse {

	/** 问卷ID */
	public String questionId;
	/**标题*/
	public String questionName;
	/**描述*/
	public String remark;
	/**创建者ID*/
	public String avatarSId;
	/**创建者*/
	public String userName;
	/**时间*/
	public String createTime;
	/**
	 * Raw milliseconds from CREATE_TIME's "time" member, kept beside the formatted text; 0 when
	 * the key is absent.
	 */
	public long createTimeMillis;
	/**开始时间*/
	public String beginTime;
	/**
	 * Raw milliseconds from BEGIN_TIME, 0 when absent.
	 */
	public long beginTimeMillis;
	/**结束时间*/
	public String endTime;
	/**
	 * Raw milliseconds from END_TIME, 0 when absent.
	 */
	public long endTimeMillis;
	/**参与人数*/
	public String participants;
	public String allowAnonymous;
	public String seeType;
	public String questionType;
	public String questionTypeName;
	public String seeFlag;
	public String userId;
	public String authFlag;
	/**总结*/
	public String summary;
	/**调查的权限*/
	public String permissionType;

	public String isOld;
	public String isUsed;
	public String status;
	public String isComment;
	public String isEnd;
	public String isEnter;
	public String createUser;
	public String sum1;
	public String sum2;

	@Override
	public final void fromJson(final JSONObject json) {
		super.fromJson(json);

		JSONObject obj = json;

		if (obj != null && obj.has("message")) {
			obj = obj.optJSONObject("message");
		}
		// "map" is checked separately from "message", so it is unwrapped whether it sits at the
		// top level or inside "message".
		if (obj != null && obj.has("map")) {
			obj = obj.optJSONObject("map");
		}

		avatarSId = JsonFields.getString(obj, "AVATAR_S_ID");
		seeType = JsonFields.getString(obj, "SEETYPE");		

		//createTime
		if (obj.has("CREATE_TIME")) {
			// optLong gives 0 when "time" is missing, which formats as the epoch, for example
			// "1970-01-01 00:00:00" in a UTC zone.
			Long time = obj.optJSONObject("CREATE_TIME").optLong("time");
			createTimeMillis = time;
			Date date = new Date(time);
			// The formatter uses the device's default time zone and locale, so the same
			// millisecond value can give different text on different devices.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			createTime = formatter.format(date);
		}

		sum2 = JsonFields.getString(obj, "SUM2");
		isOld = JsonFields.getString(obj, "ISOLD");
		sum1 = JsonFields.getString(obj, "SUM1");
		questionTypeName = JsonFields.getString(obj, "QUESTION_TYPE_NAME");
		remark = JsonFields.getString(obj, "REMARK");
		status = JsonFields.getString(obj, "STATUS");
		isComment = JsonFields.getString(obj, "ISCOMMENT");
		isEnd = JsonFields.getString(obj, "ISEND");
		questionName = JsonFields.getString(obj, "QUESTION_NAME");
		isEnter = JsonFields.getString(obj, "ISENTER");

		//beginTime
		if (obj.has("BEGIN_TIME")) {

			Long time = obj.optJSONObject("BEGIN_TIME").optLong("time");
			beginTimeMillis = time;
			Date date = new Date(time);
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			beginTime = formatter.format(date);
		}

		//endTime
		if (obj.has("END_TIME")) {

			Long time = obj.optJSONObject("END_TIME").optLong("time");
			endTimeMillis = time;
			Date date = new Date(time);
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			endTime = formatter.format(date);
		}

		createUser = JsonFields.getString(obj, "CREATE_USER");
		questionType = JsonFields.getString(obj, "QUESTION_TYPE");
		seeFlag = JsonFields.getString(obj, "SEEFLAG");
		allowAnonymous = JsonFields.getString(obj, "ALLOWANONYMOUS");
		userId = JsonFields.getString(obj, "USER_ID");
		authFlag = JsonFields.getString(obj, "AUTHFLAG");


		participants = JsonFields.getString(obj, "CJRS");
		questionId= JsonFields.getString(obj, "QUESTION_ID");
		summary= JsonFields.getString(obj, "SUMM");
		userName = JsonFields.getString(obj, "USER_NAME");
		permissionType = JsonFields.getString(obj, "PERMISSION_TYPE");
		isUsed = JsonFields.getString(obj, "ISUSE");
	}
}
