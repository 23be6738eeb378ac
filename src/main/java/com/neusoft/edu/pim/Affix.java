/*
 * Reads one attachment's URL and name from the AFFIX_URL and AFFIX_NAME keys after the base class
 * has handled the object.
 */
package com.neusoft.edu.pim;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 附件（通知、论坛、说说的附件列表项）
 */
public final class Affix extends ApiResponse {

	/**
	 * 附件地址
	 */
	public String url;

	/**
	 * 附件名称
	 */
	public String name;

	@Override
	public final void fromJson(final JSONObject json) {
		super.fromJson(json);
		url = JsonFields.getString(json, "AFFIX_URL");
		name = JsonFields.getString(json, "AFFIX_NAME");
	}

}
