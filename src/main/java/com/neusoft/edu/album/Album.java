/*
 * Builds an album record from a server JSON reply. parse first unwraps an optional message.map
 * envelope and keeps the unwrapped object in data. It then hands that object to the base parse and
 * copies each upper-case key into a string field. Timestamps arrive as objects whose "time" member
 * holds epoch milliseconds, and they are stored as formatted text.
 */
package com.neusoft.edu.album;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 专辑
 * 
 */
public final class Album extends ApiResponse {
	
	public String creatorId;
	public String name;
	public String createTime;
	/** 更新时间 */
	public String updateTime;
	public String resourceId;
	public String userAccount;
	/** 是否加密 */
	public String isPassword;
	/** 照片数 */
	public String count;
	/** 可查看权限 */
	public String viewPermission;
	/** 分享类型 */
	public String shareType;
	public String isSend;
	public String creatorName;
	public String deleteFlag;
	public String cover;
	public String description;
	public String site;
	
	/**
	 * The object the fields were read from after unwrapping; null when the input was null or its
	 * message member held no JSON object.
	 */
	public JSONObject data;
	
	@Override
	public final void parse(JSONObject json) {
		
		// Unwraps in two steps: {"message":{"map":{...}}} yields the inner map, {"message":{...}}
		// without map yields the message object itself, and a reply with no message key is used as
		// is.
		if(json != null && json.has("message")){
			json = json.optJSONObject("message");
			
			if(json != null && json.has("map")) {
				json = json.optJSONObject("map");
			}
		}
		
		data = json;
		
		// The base class receives the unwrapped object, which may be null here.
		super.parse(json);
		
		if (json != null) {
			creatorId = JsonFields.getString(json, "CREATOR_ID");
			name = JsonFields.getString(json, "NAME");
			// optLong returns 0 when "time" is absent, which formats as the epoch; the pattern
			// uses the default time zone. When CREATE_TIME is not an object, createTime keeps its
			// previous value, null on a new instance.
			if (json.optJSONObject("CREATE_TIME") != null) {
				Long createTimeLong = json.optJSONObject("CREATE_TIME").optLong("time");
				Date date = new Date(createTimeLong.longValue());
				createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			}
			
			if (json.optJSONObject("UPDATE_TIME") != null) {
				Long updateTimeLong = json.optJSONObject("UPDATE_TIME").optLong("time");
				Date date = new Date(updateTimeLong.longValue());
				updateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			}
			resourceId = JsonFields.getString(json, "RESOURCE_ID");
			userAccount = JsonFields.getString(json, "USER_ACCOUNT");
			isPassword = JsonFields.getString(json, "ISPASSWORD");
			count = JsonFields.getString(json, "COUNT");
			viewPermission = JsonFields.getString(json, "VIEW_PERMISSION");
			shareType = JsonFields.getString(json, "SHARE_TYPE");
			isSend = JsonFields.getString(json, "ISSEND");
			creatorName = JsonFields.getString(json, "CREATOR_NAME");
			deleteFlag = JsonFields.getString(json, "DELETE_FLAG");
			cover = JsonFields.getString(json, "COVER");
			description = JsonFields.getString(json, "DESCRIPTION");
			site = JsonFields.getString(json, "SITE");
		}
		
	}

}
