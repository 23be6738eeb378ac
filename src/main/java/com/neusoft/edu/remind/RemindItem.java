/*
 * Holds one reminder parsed from a JSON record and builds its display text. parse copies each
 * upper-case key into a string field and formats REMIND_TIME. It then fills placeholders in the
 * module template with the originator name, unit, user id, module description and reminder
 * content. Finally it strips review and detail prompts from the result. RemindPage and RemindList
 * create one instance per record.
 */
package com.neusoft.edu.remind;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 消息提醒实体
 * 
 */
public final class RemindItem extends ApiResponse {

	/** 提醒时间（获取方式： REMIND_TIME['time']） */
	public String remindTime;
	/** 模块打开宽度 */
	public String moduleOpenWidth;
	/** 提醒内容 */
	public String remindContent;
	/** 模块名称 */
	public String moduleName;
	/** 跳转链接类型 */
	public String remindLinkType;
	/** 模块展示模板 */
	public String moduleShowTemplate;
	/** 提醒类型ID */
	public String rcId;
	/** 资源id */
	public String resourceId;
	/** 提醒人用户名 */
	public String originatorUserName;
	public String remindRm;
	/** 模块打开高度 */
	public String moduleOpenHeight;
	/** 提醒人单位名称 */
	public String originatorUserUnit;
	/** 跳转链接 */
	public String remindLink;
	/** 提醒类型 */
	public String remindType;
	/** 提醒用户id */
	public String remindUserId;
	/** 模块描述（替换模板中的{appName}） */
	public String moduleDesc;
	/** 提醒人 */
	public String originatorUserId;
	
	@Override
	public final void parse(JSONObject json) {
		// A null record leaves every field null and skips the base parse.
		if(json != null) {
			super.parse(json);

			if(json.optJSONObject("REMIND_TIME") != null) {
				Long time = json.optJSONObject("REMIND_TIME").optLong("time");
				Date date = new Date(time.longValue());
				remindTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			}
			moduleOpenWidth = JsonFields.getString(json, "MODULE_OPEN_WIDTH");
			remindContent = JsonFields.getString(json, "REMIND_CONTENT");
			moduleName = JsonFields.getString(json, "MODULE_NAME");
			remindLinkType = JsonFields.getString(json, "REMIND_LINK_TYPE");
			// Read from the key MODULE_SHOW_TEMPLE as spelled; moduleOpenHeight below likewise
			// reads MODULE_OPEN_HIGHT.
			moduleShowTemplate = JsonFields.getString(json, "MODULE_SHOW_TEMPLE");
			rcId = JsonFields.getString(json, "RC_ID");
			resourceId = JsonFields.getString(json, "RESOURCE_ID");
			originatorUserName = JsonFields.getString(json, "ORIGINATOR_USER_NAME");
			remindRm = JsonFields.getString(json, "REMIND_RM");
			moduleOpenHeight = JsonFields.getString(json, "MODULE_OPEN_HIGHT");
			originatorUserUnit = JsonFields.getString(json, "ORIGINATOR_USER_UNIT");
			remindLink = JsonFields.getString(json, "REMIND_LINK");
			remindType = JsonFields.getString(json, "REMIND_TYPE");
			remindUserId = JsonFields.getString(json, "REMIND_USER_ID");
			moduleDesc = JsonFields.getString(json, "MODULE_DESC");
			originatorUserId = JsonFields.getString(json, "ORIGINATOR_USER_ID");
			
			// Each placeholder is replaced at every occurrence. Example: the template
			// "{who}({unitName}): {remindContent}" with name A, unit B and content C becomes
			// "A(B): C".
			moduleShowTemplate = moduleShowTemplate.replace("{who}", originatorUserName);
			moduleShowTemplate = moduleShowTemplate.replace("{unitName}", originatorUserUnit);
			moduleShowTemplate = moduleShowTemplate.replace("{user_id}", originatorUserId);
			moduleShowTemplate = moduleShowTemplate.replace("{appName}", moduleDesc);
			moduleShowTemplate = moduleShowTemplate.replace("{remindContent}", remindContent);
			
			// 去掉消息内容中的“查看详细”、“请审核”等字样
			moduleShowTemplate = moduleShowTemplate.replace("查看详细", "");
			// Order matters here. "查看详细" is removed first, so "请审核查看详细" has already shrunk to
			// "请审核" before its own replace runs. "，请审核" is removed before the bare "请审核" so that
			// its comma goes with it. Example: "提交申请，请审核查看详细" becomes "提交申请".
			moduleShowTemplate = moduleShowTemplate.replace("，请审核", "");
			moduleShowTemplate = moduleShowTemplate.replace("请审核查看详细", "");
			moduleShowTemplate = moduleShowTemplate.replace("请审核", "");
		}
		
	}
	
}
