/*
 * Maps one stream entry onto fields in fromJson, which the base parse chain reaches. Most fields
 * come from JsonFields.getString and stay null when their key is missing, and the nine picture
 * slots are read one by one from PICTURE1 to PICTURE9. CREATE_TIME becomes formatted text, and
 * commentList becomes a CommentList.
 */
package com.neusoft.edu.data.stream;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.comment.CommentList;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 动态（新鲜事）：首页圈子动态、圈子主页和好友主页共用的一条动态。
 */
public final class StreamItem extends ApiResponse {

	/** 动态对应资源的ID（RESOURCE_ID），评论时作为 module_pk_id */
	public String resourceId;
	/** 动态类型（TYPE）：uploadPicture、conversation、microblog、vote、state、log、activity ... */
	public String type;
	/** 发布人ID（CREATOR_ID） */
	public String creatorId;
	/** 发布人姓名（USER_NAME） */
	public String userName;
	/** 发布人所在圈子（CIRCLE_ID），没有时为空 */
	public String circleId;
	/** 圈子用户类型（USER_TYPE）：unit / group */
	public String userType;
	/** 标题（TITLE）：相册名、活动名、日志标题 ... */
	public String title;
	/** 相册ID（ALBUM_ID），上传照片时使用 */
	public String albumId;
	/** 图片地址（PICTURE1 ~ PICTURE9） */
	public String picture1;
	public String picture2;
	public String picture3;
	public String picture4;
	public String picture5;
	public String picture6;
	public String picture7;
	public String picture8;
	public String picture9;
	/** 图片总数（PICTURE_COUNT） */
	public String pictureCount;
	/** 正文，HTML（TEXT） */
	public String text;
	/** 发布位置（LOCATION） */
	public String location;
	/** 发布时间（CREATE_TIME['time']） */
	public String createTime;
	/** 头像（AVATAR_URL） */
	public String avatarUrl;
	/** 备用头像（HEAD_URL） */
	public String headUrl;
	/** 评论（commentList），没有时为 null */
	public CommentList comments;

	@Override
	public final void fromJson(JSONObject json) {
		super.fromJson(json);
		// A JSON null value comes back from getString as the text "null", not as Java null.
		resourceId = JsonFields.getString(json, "RESOURCE_ID");
		type = JsonFields.getString(json, "TYPE");
		creatorId = JsonFields.getString(json, "CREATOR_ID");
		userName = JsonFields.getString(json, "USER_NAME");
		circleId = JsonFields.getString(json, "CIRCLE_ID");
		userType = JsonFields.getString(json, "USER_TYPE");
		title = JsonFields.getString(json, "TITLE");
		albumId = JsonFields.getString(json, "ALBUM_ID");
		picture1 = JsonFields.getString(json, "PICTURE1");
		picture2 = JsonFields.getString(json, "PICTURE2");
		picture3 = JsonFields.getString(json, "PICTURE3");
		picture4 = JsonFields.getString(json, "PICTURE4");
		picture5 = JsonFields.getString(json, "PICTURE5");
		picture6 = JsonFields.getString(json, "PICTURE6");
		picture7 = JsonFields.getString(json, "PICTURE7");
		picture8 = JsonFields.getString(json, "PICTURE8");
		picture9 = JsonFields.getString(json, "PICTURE9");
		// PICTURE_COUNT is read separately and is not checked against how many picture slots are
		// filled.
		pictureCount = JsonFields.getString(json, "PICTURE_COUNT");
		text = JsonFields.getString(json, "TEXT");
		location = JsonFields.getString(json, "LOCATION");
		avatarUrl = JsonFields.getString(json, "AVATAR_URL");
		headUrl = JsonFields.getString(json, "HEAD_URL");
		// createTime stays null unless CREATE_TIME is an object holding epoch milliseconds.
		if (json.optJSONObject("CREATE_TIME") != null) {
			// A CREATE_TIME object without time reads as 0. The primitive is boxed into Long here
			// and unboxed again by the Date constructor.
			Long time = json.optJSONObject("CREATE_TIME").optLong("time");
			// HH gives a 24-hour clock. The text uses the device's default time zone, so
			// {"time":0} shows the epoch in local time.
			createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
		}
		// comments is null, not an empty list, when the response has no commentList.
		if (json.has("commentList")) {
			// A commentList whose value is not an array still creates a CommentList, but its items
			// stay null.
			comments = new CommentList();
			comments.fromJsonArray(json.optJSONArray("commentList"));
		} else {
			comments = null;
		}
	}

}
