/*
 * Holds the reply to an image upload. parse copies string fields straight from the top level of
 * the reply, without the message or map unwrapping that the question detail uses.
 */
package com.neusoft.edu.qa;

import android.util.Log;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

import org.json.JSONObject;

public final class UploadResult extends ApiResponse{
	
	public String result;
	
	public String fileSize;
	
	public String relativePath;
	
	public String imageWidth;
	
	public String imageHeight;
	
	public String fileNewName;
	
	public String imagePath;
	
	public String fileOldName;
	
	public String success;
	
	public String completePhotoIdOriginal;
	
	public String completePhotoId160;
	

	@Override
	public final void parse(JSONObject json) {
		super.parse(json);
		// json must not be null here, since toString is called on it before any field is read.
		Log.e("zhm",json.toString());
		result = JsonFields.getString(json, "result");

		fileSize = JsonFields.getString(json, "file_size");
		
		relativePath = JsonFields.getString(json, "relative_path");
		
		imageWidth = JsonFields.getString(json, "image_width");
		
		imageHeight = JsonFields.getString(json, "image_height");
		
		fileNewName = JsonFields.getString(json, "file_new_name");
		
		imagePath = JsonFields.getString(json, "image_path");
		
		fileOldName = JsonFields.getString(json, "file_old_name");

		success = JsonFields.getString(json, "success");
		
		// The two photo ids use upper-case keys while the other fields use lower-case ones, and
		// all are read from the same object.
		completePhotoIdOriginal = JsonFields.getString(json, "COMPLETE_PHOTO_ID_ORIGINAL");
		
		completePhotoId160 = JsonFields.getString(json, "COMPLETE_PHOTO_ID_160");
		
	}
}
