/*
 * Reads one phone entry's name, office phone, mobile number and remark into strings after the base
 * class has handled the object. Instances are the elements of OfficePhoneResponse.items.
 */
package com.neusoft.edu.officephone;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 一条电话
 */
public final class PhoneItem extends ApiResponse {

	/** 名称（NAME） */
	public String name;

	/** 电话（PHONE） */
	public String phone;

	/** 手机（MOBILE_NUM） */
	public String mobileNum;

	/** 备注（REMARK） */
	public String remark;

	@Override
	public final void fromJson(final JSONObject json) {
		super.fromJson(json);
		name = JsonFields.getString(json, "NAME");
		phone = JsonFields.getString(json, "PHONE");
		mobileNum = JsonFields.getString(json, "MOBILE_NUM");
		remark = JsonFields.getString(json, "REMARK");
	}

}
