/*
 * Holds one app's catalogue record and converts it to and from a JSONObject whose keys are
 * upper-case names such as PACKAGE and APK_URL. fromJson reads the same seventeen keys that toJson
 * writes. Both methods set the json field. Release and upload times may arrive as an object with a
 * millisecond "time" field, which is formatted as a yyyy-MM-dd day, or as a plain value read as
 * text. The fields from remark onward are neither written nor read here.
 */
package com.neusoft.edu.appcenter;

import android.util.Log;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用信息
 * 
 * 
 */
public final class AppInfo extends ApiResponse {

	public String	name;			// 应用别名
	public String	packageName;	// 应用包名
	public String	role;			// 角色
	public String	version;		// 版本
	public String	type;			// 类型
	public String	description;	// 描述

	public String	apkUrl;			// Android客户端地址
	public String	ipaUrl;		// iOS客户端地址

	public String	count;			// 下载次数

	public String	fileSize;		// 文件大小
	public String	releaseTime;	// 发布日期
	public String	uploadTime;
	public String	id;
	public String	logoUrl;
	public String	uploadUserId;
	public String	state;
	public String	htmlUrl;
	public String	remark;
	public String	note;
	public int	rank;
	public String	appKey;			// 内置应用的键，如 officeMailLocalApp
	public String	url;
	public int	sortIndex;		// 内置应用的排列序号
	public String	summary;		// 本地解压目录（其下有 index.html）


	/**
	 * Refers to whichever method ran last: toJson sets it to the object it builds, and fromJson
	 * sets it to the object it parsed.
	 */
	public JSONObject json;

	@Override
	public final JSONObject toJson() {
		// A fresh object on each call. JSONObject.put with a null value removes the key, so any
		// unset field produces no key at all.
		json = new JSONObject();
		try {
			json.put("PACKAGE", packageName);
			json.put("NAME", name);
			json.put("DESCRIPTION", description);
			json.put("ROLE", role);
			json.put("FILESIZE", fileSize);
			json.put("HTML_URL", htmlUrl);
			json.put("APK_URL", apkUrl);
			json.put("IPA_URL", ipaUrl);
			json.put("VERSION", version);
			json.put("ID", id);
			json.put("LOGO_URL", logoUrl);
			json.put("TYPE", type);
			json.put("RELEASE_TIME", releaseTime);
			json.put("UPLOAD_TIME", uploadTime);
			json.put("COUNT", count);
			json.put("UPLOAD_USERID", uploadUserId);
			json.put("STATE", state);
		} catch (JSONException e) {
			// A failure is only logged. The keys put before it stay, and the partly filled object
			// is still returned.
			Log.e("Appconomy", "JSON encoding failed.", e);
		}
		return json;
	}

	
	@Override
	public final void fromJson(JSONObject json) {
		// The base class reads the same object first, and the fields below are then filled from
		// it.
		super.fromJson(json);
		this.json = json;
		packageName = JsonFields.getString(json, "PACKAGE");
		name = JsonFields.getString(json, "NAME");
		description = JsonFields.getString(json, "DESCRIPTION");
		role = JsonFields.getString(json, "ROLE");
		fileSize = JsonFields.getString(json, "FILESIZE");
		htmlUrl = JsonFields.getString(json, "HTML_URL");
		apkUrl = JsonFields.getString(json, "APK_URL");
		ipaUrl = JsonFields.getString(json, "IPA_URL");
		version = JsonFields.getString(json, "VERSION");
		id = JsonFields.getString(json, "ID");
		logoUrl = JsonFields.getString(json, "LOGO_URL");
		type = JsonFields.getString(json, "TYPE");

		// optJSONObject gives null when the value is a string or a number, so a day already sent
		// as text takes the else branch and is kept as it is.
		if (json.has("RELEASE_TIME")&&json.optJSONObject("RELEASE_TIME")!=null) {
			// A missing "time" makes optLong return 0, which formats as the epoch's day.
			// SimpleDateFormat uses the device's default time zone, so the printed day can differ
			// between zones.
			Long time = json.optJSONObject("RELEASE_TIME").optLong("time");
			Date date = new Date(time);
			// 生成SimpleDateFormat对象
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// 生成输出日期
			releaseTime = sdf.format(date);
		} else {
			releaseTime = JsonFields.getString(json, "RELEASE_TIME");
		}
		// Same two-form handling as RELEASE_TIME above.
		if (json.has("UPLOAD_TIME")&&json.optJSONObject("UPLOAD_TIME")!=null) {
			Long time = json.optJSONObject("UPLOAD_TIME").optLong("time");
			Date date = new Date(time);
			// 生成SimpleDateFormat对象
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// 生成输出日期
			uploadTime = sdf.format(date);
		} else {
			uploadTime = JsonFields.getString(json, "UPLOAD_TIME");
		}
		count = JsonFields.getString(json, "COUNT");
		uploadUserId = JsonFields.getString(json, "UPLOAD_USERID");
		state = JsonFields.getString(json, "STATE");
	}

}
