/*
 * Reads a unit's id, name and type from one entry of a group's unitList into strings, after the
 * base class has handled the object.
 */
package com.neusoft.edu.officephone;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 校园电话分组中的单位
 */
public final class PhoneUnit extends ApiResponse {

	/** 单位ID（UNIT_ID） */
	public String unitId;

	/** 单位名称（UNIT_NAME） */
	public String unitName;

	/** 单位类型（UNIT_TYPE） */
	public String unitType;

	@Override
	public final void fromJson(final JSONObject json) {
		super.fromJson(json);
		unitId = JsonFields.getString(json, "UNIT_ID");
		unitName = JsonFields.getString(json, "UNIT_NAME");
		unitType = JsonFields.getString(json, "UNIT_TYPE");
	}

}
