/*
 * Maps one album photo from a server JSON reply into string fields plus its comment list. parse
 * unwraps an optional message.map envelope the same way the album entity does, then runs the base
 * parse. It formats CREATE_TIME and copies the remaining keys, and it builds a CommentList only
 * when the reply carries commentList.
 */
package com.neusoft.edu.album;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.comment.CommentList;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 专辑照片
 * 
 */
public final class Photo extends ApiResponse {
	
	/** 创建时间（对应api为：CREATE_TIME） */
	public String createTime;
	/** 对应api为：PHOTO_ID_108 */
	public String photoIdSize108;
	/** 是否设为专辑封面（对应api为：ISCOVER） */
	public String isCover;
	/** 创建者（对应api为：CREATOR） */
	public String creator;
	/** 使用标志 */
	public String useFlag;
	/** 资源Id（对应api为：RESOURCE_ID） */
	public String resourceId;
	/** 专辑Id（对应api为：ALBUM_ID） */
	public String albumId;
	/** 专辑照片Id（对应api为：PHOTO_BASE_ID） */
	public String photoBaseId;	
	/** 对应api为：PHOTO_ID_102 */
	public String photoIdSize102;
	/** 显示名称（对应api为：VIEW_NAME） */
	public String viewName;
	/** 删除标志 */
	public String deleteFlag;
	/** 对应api为：PHOTO_ID_600 */
	public String photoIdSize600;
	/** 对应api为：PHOTO_ID_100 */
	public String photoIdSize100;
	/** 显示数 */
	public String viewNum;
	/** 单位名称*/
	public String unitName;
	/**
	 * Filled from USER_NAME.
	 */
	public String userName;
	/** 用户名（与userName同取USER_NAME） */
	public String userNameAlias;
	/** 评论 */
	public CommentList comments;
	
	@Override
	public final void parse(JSONObject json) {
		
		// json must be non-null, and so must message when present, because has() is called on each
		// without a check; a reply without message is read directly.
		if(json.has("message")){
			json = json.optJSONObject("message");
			
			if(json.has("map")) {
				json = json.optJSONObject("map");
			}
		}
		
		super.parse(json);
			
		// A missing "time" member gives 0 from optLong and so the epoch; formatting uses the
		// default time zone.
		if(json.optJSONObject("CREATE_TIME") != null) {
			Long createTimeLong = json.optJSONObject("CREATE_TIME").optLong("time");
			Date date = new Date(createTimeLong.longValue());
			createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
		}
		photoIdSize108 = JsonFields.getString(json, "PHOTO_ID_108");
		isCover = JsonFields.getString(json, "ISCOVER");
		creator = JsonFields.getString(json, "CREATOR");
		useFlag = JsonFields.getString(json, "USE_FLAG");
		resourceId = JsonFields.getString(json, "RESOURCE_ID");
		albumId = JsonFields.getString(json, "ALBUM_ID");
		photoBaseId = JsonFields.getString(json, "PHOTO_BASE_ID");
		photoIdSize102 = JsonFields.getString(json, "PHOTO_ID_102");
		viewName = JsonFields.getString(json, "VIEW_NAME");
		deleteFlag = JsonFields.getString(json, "DELETE_FLAG");
		photoIdSize600 = JsonFields.getString(json, "PHOTO_ID_600");
		photoIdSize100 = JsonFields.getString(json, "PHOTO_ID_100");
		viewNum = JsonFields.getString(json, "VIEW_NUM");
		unitName = JsonFields.getString(json, "UNIT_NAME");
		userName = JsonFields.getString(json, "USER_NAME");
		userNameAlias = JsonFields.getString(json, "USER_NAME");
		// comments ends up null rather than empty when commentList is absent, so readers tell "no
		// key" apart from "no comments" by the null.
		comments = new CommentList();
		if(json.has("commentList")) {
			comments.fromJsonArray(json.optJSONArray("commentList"));
		}
		else {
			comments = null;
		}
			
	}

}
