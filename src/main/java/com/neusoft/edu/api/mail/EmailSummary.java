/*
 * Maps one mail summary row into string fields for the sender, the receiver, the flags and the
 * text. Most fields are copied key by key through JsonFields.getString. CREATE_TIME is the
 * exception because it may arrive as a nested object holding epoch milliseconds.
 */
package com.neusoft.edu.api.mail;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

import org.json.JSONObject;

/**
 * 描述:邮件摘要
 */
public final class EmailSummary extends ApiResponse {

	/**
	 * 邮件ID
	 */
	public String resourceId;
	
	/**
	 * 邮件标题
	 */
	public String title;
	
	/**
	 * 邮件内容
	 */
	public String content;
	
	// 发件人
	/**
	 * 用户ID
	 */
	public String sendorUserId;

	/**
	 * 用户名
	 */
	public String sendorUserName;
	
	/**
	 * 单位ID
	 */
	public String sendorUnitId;

	/**
	 * 单位名称
	 */
	public String sendorUnitName;
	
	// 收件人
	/**
	 * 用户ID
	 */
	public String receiveUserId;

	/**
	 * 用户名
	 */
	public String receiveUserName;
	
	/**
	 * 是否已读
	 */
	public String isRead;
	
	/**
	 * 是否回执
	 */
	public String isReceipt;
	
	/**
	 * 是否草稿
	 */
	public String isDraft;
	
	/**
	 * 是否短信
	 */
	public String isSms;
		
	/**
	 * 是否有附件
	 */
	public String isHaveAffix;
	
	/**
	 * 是否删除
	 */
	public String isDelete;
	
	/**
	 * 创建时间
	 */
	public String createTime;

	@Override
	public final void fillFromJson(JSONObject json) {
		super.fillFromJson(json);
		// When CREATE_TIME is an object, its time is formatted as yyyy-MM-dd HH:mm:ss in the
		// device's default zone. A missing time member reads as 0 through optLong. Otherwise the
		// plain createTime key is used.
		if(json.optJSONObject("CREATE_TIME")!=null){
			Long time = json.optJSONObject("CREATE_TIME").optLong("time");
			Date date = new Date(time);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			this.createTime = sdf.format(date);
		}else{
			this.createTime = JsonFields.getString(json, "createTime");
		}
		this.isDraft = JsonFields.getString(json, "IS_DRAFT");
		this.sendorUnitName = JsonFields.getString(json, "SENDOR_UNIT_NAME");
		this.receiveUserId = JsonFields.getString(json, "RECEIVE_USER_ID");
		this.isDelete = JsonFields.getString(json, "IS_DELETE");
		this.resourceId = JsonFields.getString(json, "RESOURCE_ID");
		this.sendorUserId = JsonFields.getString(json, "SENDOR_USER_ID");
		this.isRead = JsonFields.getString(json, "IS_READ");
		this.isReceipt = JsonFields.getString(json, "IS_RECEIPT");
		// The keys here are CONTENT and TITLE, not the OAEMAIL_-prefixed keys that EmailDetail
		// reads.
		this.content = JsonFields.getString(json, "CONTENT");
		this.receiveUserName = JsonFields.getString(json, "RECEIVE_USER_NAME");
		this.sendorUnitId = JsonFields.getString(json, "SENDOR_UNIT_ID");
		this.isSms = JsonFields.getString(json, "IS_SMS");
		this.sendorUserName = JsonFields.getString(json, "SENDOR_USER_NAME");
		this.isHaveAffix = JsonFields.getString(json, "IS_HAVE_AFFIX");
		this.title = JsonFields.getString(json, "TITLE");
	}

}
