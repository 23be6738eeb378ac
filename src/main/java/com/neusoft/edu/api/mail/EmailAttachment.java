/*
 * Reads an attachment's name and address. It overrides fillFromJson, which parse reaches, and a
 * missing key leaves its field null.
 */
package com.neusoft.edu.api.mail;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

import org.json.JSONObject;

/**
 * 描述:邮件附件
 */
public final class EmailAttachment extends ApiResponse {

	/**
	 * 附件名称
	 */
	public String name;

	/**
	 * 附件地址
	 */
	public String url;

	@Override
	public final void fillFromJson(JSONObject json) {
		super.fillFromJson(json);
		this.name = JsonFields.getString(json, "AFFIX_NAME");
		this.url = JsonFields.getString(json, "AFFIX_URL");
	}

}
