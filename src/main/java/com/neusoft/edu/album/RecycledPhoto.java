/*
 * Maps one photo from the recycle bin JSON into string fields. Unlike the album photo entity,
 * parse reads the object it is given directly with no message or map unwrapping, so callers pass
 * the individual record. It runs the base parse, formats CREATE_TIME and DELETE_TIME from their
 * epoch-millisecond "time" members, and copies every other key as a string.
 */
package com.neusoft.edu.album;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 回收站中的专辑照片
 * 
 */
public final class RecycledPhoto extends ApiResponse {

	/** 专辑Id */
	public String albumId;
	/** 创建时间（对应api字段为：CREATE_TIME） */
	public String createTime;
	/** 创建者用户名 */
	public String creator;
	/** 删除标志 */
	public String deleteFlag;
	/** 删除时间（对应api字段为：DELETE_TIME） */
	public String deleteTime;
	/** 是否设为专辑封面（对应api字段为：ISCOVER） */
	public String isCover;
	/** 照片Id（对应api字段为：PHOTO_BASE_ID） */
	public String photoBaseId;
	/** 对应api字段为：PHOTO_ID_100 */
	public String photoIdSize100;
	/** 对应api字段为：PHOTO_ID_102 */
	public String photoIdSize102;
	/** 对应api字段为：PHOTO_ID_108 */
	public String photoIdSize108;
	/** 对应api字段为：PHOTO_ID_600 */
	public String photoIdSize600;
	/** 文件大小（对应api字段为：PHOTOSIZE） */
	public String photoSize;
	/** 备注 */
	public String remark;
	/** 资源Id（对应api字段为：RESOURCE_ID） */
	public String resourceId;
	/** 存储名称 */
	public String storeName;
	/** 使用标志 */
	public String useFlag;
	/** 用户名 */
	public String userAccount;
	/** 显示名称 */
	public String viewName;
	/** 显示数 */
	public String viewNum;
	
	@Override
	public final void parse(JSONObject json) {

		// json must not be null: the optJSONObject calls below run on it without a check.
		super.parse(json);
		
		// Each timestamp field is set only when its key holds an object; otherwise it keeps its
		// previous value, null on a new instance. A missing "time" gives 0 and formats as the
		// epoch in the default time zone.
		if(json.optJSONObject("CREATE_TIME") != null) {
			Long time = json.optJSONObject("CREATE_TIME").optLong("time");
			Date date = new Date(time.longValue());
			createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
		}
		if(json.optJSONObject("DELETE_TIME") != null) {
			Long time = json.optJSONObject("DELETE_TIME").optLong("time");
			Date date = new Date(time.longValue());
			deleteTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
		}
		
		albumId = JsonFields.getString(json, "ALBUM_ID");
		isCover = JsonFields.getString(json, "ISCOVER");
		creator = JsonFields.getString(json, "CREATOR");
		photoBaseId = JsonFields.getString(json, "PHOTO_BASE_ID");
		deleteFlag = JsonFields.getString(json, "DELETE_FLAG");
		photoIdSize100 = JsonFields.getString(json, "PHOTO_ID_100");
		photoIdSize102 = JsonFields.getString(json, "PHOTO_ID_102");
		photoIdSize108 = JsonFields.getString(json, "PHOTO_ID_108");
		photoIdSize600 = JsonFields.getString(json, "PHOTO_ID_600");
		photoSize = JsonFields.getString(json, "PHOTOSIZE");
		remark = JsonFields.getString(json, "REMARK");
		resourceId = JsonFields.getString(json, "RESOURCE_ID");
		storeName = JsonFields.getString(json, "STORE_NAME");
		useFlag = JsonFields.getString(json, "USE_FLAG");
		// The owner is read from USER_ACCOUNT here, whereas the album photo entity reads
		// USER_NAME.
		userAccount = JsonFields.getString(json, "USER_ACCOUNT");
		viewName = JsonFields.getString(json, "VIEW_NAME");
		viewNum = JsonFields.getString(json, "VIEW_NUM");
	}
}
