/*
 * Holds one recipient of a mail by copying nine string keys from the given object into fields
 * after the base class has processed it. EmailDetail calls it once for each RECEIVELIST element.
 */
package com.neusoft.edu.api.mail;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

import org.json.JSONObject;

/**
 * 描述:邮件收件人
 */
public final class EmailReceiver extends ApiResponse {
	
	/**
	 * 收件人类型
	 */
	public String typeName;
	
	/**
	 * 收件人证号
	 */
	public String idNumber;
	
	/**
	 * 收件人单位
	 */
	public String unitName;
	
	/**
	 * 收件人用户ID
	 */
	public String userId;
	
	/**
	 * 收件人名字
	 */
	public String userName;
	
	/**
	 * 收件人类型
	 */
	public String idType;
	
	/**
	 * 收件人单位ID
	 */
	public String unitId;
	
	/**
	 * 邮件ID
	 */
	public String oaEmailId;
	
	/**
	 * 是否已读
	 */
	public String isRead;

	@Override
	public final void fillFromJson(JSONObject json) {
		super.fillFromJson(json);
		// TYPE_NAME and ID_TYPE are separate keys even though their field comments read alike.
		this.typeName = JsonFields.getString(json, "TYPE_NAME");
		this.idNumber = JsonFields.getString(json, "ID_NUMBER");
		this.unitName = JsonFields.getString(json, "UNIT_NAME");
		this.userId = JsonFields.getString(json, "USER_ID");
		this.userName = JsonFields.getString(json, "USER_NAME");
		this.idType = JsonFields.getString(json, "ID_TYPE");
		this.unitId = JsonFields.getString(json, "UNIT_ID");
		this.oaEmailId = JsonFields.getString(json, "OAEMAIL_ID");
		this.isRead = JsonFields.getString(json, "IS_READ");
	}
	
}
