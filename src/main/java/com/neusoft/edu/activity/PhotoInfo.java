/*
 * Reads an upload reply from a flat JSON object into three strings after the base chain has run.
 * Any missing key leaves its field null, because JsonFields.getString returns null for it, and a
 * null json leaves all three null.
 */
package com.neusoft.edu.activity;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 活动图片上传结果（平铺的JSON，键与 qa.UploadResult 相同）
 */
public final class PhotoInfo extends ApiResponse {

	/** 图片地址（image_path） */
	public String imageUrl;
	/** 原图ID（COMPLETE_PHOTO_ID_ORIGINAL） */
	public String completePhotoIdOriginal;
	/** 160缩略图ID（COMPLETE_PHOTO_ID_160） */
	public String completePhotoId160;

	@Override
	public final void parse(JSONObject json) {
		super.parse(json);
		imageUrl = JsonFields.getString(json, "image_path");
		completePhotoIdOriginal = JsonFields.getString(json, "COMPLETE_PHOTO_ID_ORIGINAL");
		completePhotoId160 = JsonFields.getString(json, "COMPLETE_PHOTO_ID_160");
	}

}
