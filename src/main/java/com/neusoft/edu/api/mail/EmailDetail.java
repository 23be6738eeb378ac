/*
 * Turns a mail-detail JSON response into flat public fields plus lists of receivers and
 * attachments. fillFromJson first chooses the record to read: the first element of message.list
 * when the response wraps it that way, otherwise the root object itself. Each receiver and
 * attachment is built by passing its array element to EmailReceiver.fillFromJson or
 * EmailAttachment.fillFromJson, and the first receiver's fields are also copied onto this object.
 * The content field is unwrapped from a parenthesised JSON payload when that payload has a result
 * key, and a CREATE_TIME object holding milliseconds is rendered as text.
 */
package com.neusoft.edu.api.mail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:邮件详情
 */
public final class EmailDetail extends ApiResponse {


	/**
	 * 邮件ID
	 */
	public String resourceId;
	
	/**
	 * 邮件标题
	 */
	public String title;
	
	/**
	 * 邮件内容
	 */
	public String content;
	
	/**
	 * 收件人ID
	 */
	public String oaEmailUserId;
	
	/**
	 * 收件人名字
	 */
	public String oaEmailUserName;
	
	/**
	 * 收件人单位ID
	 */
	public String oaEmailUnitId;

	/**
	 * 附件列表
	 */
	public ArrayList<EmailAttachment> affixList = new ArrayList<EmailAttachment>();
	
	/**
	 * 收件人列表
	 */
	public ArrayList<EmailReceiver> receiveList = new ArrayList<EmailReceiver>();
	
	/**
	 * json串
	 */
	public JSONObject json;
	
	/**
	 * 是否回执
	 */
	public String isReceipt;
	
	/**
	 * 是否草稿
	 */
	public String isDraft;
	
	/**
	 * 是否短信
	 */
	public String isSms;
		
	/**
	 * 是否有附件
	 */
	public String isHaveAffix;
	
	/**
	 * 是否删除
	 */
	public String isDelete;
	
	/**
	 * 创建时间
	 */
	public String createTime;
	
	/**
	 * 邮件ID
	 */
	public String oaEmailId;
	
	/**
	 * 用户ID
	 */
	public String userId;
	
	/**
	 * 单位名称
	 */
	public String unitName;
	
	/**
	 * 用户名
	 */
	public String userName;
	
	/**
	 * 单位ID
	 */
	public String unitId;
	
	/**
	 * 已读
	 */
	public String isRead;
	
	@Override
	public final void fillFromJson(JSONObject json) {
	
		// Stores the raw input before any parsing, so it is set even if a later step throws.
		this.json=json;
		super.fillFromJson(json);
		JSONObject message;
		// When message exists it becomes the current record, and if it holds a list the first
		// entry replaces it. An empty list makes getJSONObject(0) throw, so message stays the
		// outer message object. A null json falls to the else branch and leaves message null.
		if (json != null && json.has("message")) {
			message = json.optJSONObject("message");
			if (message != null && message.has("list")) {
				try {
					message = message.optJSONArray("list").getJSONObject(0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}else{
			message=json;
		}
		// Rebuilt on every call so a reused instance never keeps old receivers. When RECEIVELIST
		// is absent the list ends up null rather than empty, so readers must check for null.
		this.receiveList = new ArrayList<EmailReceiver>();
		if (message != null && message.has("RECEIVELIST")) {
			JSONArray jsonArray = message.optJSONArray("RECEIVELIST");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject receiverJson = jsonArray.optJSONObject(i);
				EmailReceiver receiver = new EmailReceiver();
				receiver.fillFromJson(receiverJson);
				this.receiveList.add(receiver);
			}
			try {
				// These six fields come from the first receiver only. If the array is empty,
				// getJSONObject(0) throws and none of the six is assigned.
				this.oaEmailId=JsonFields.getString(message.optJSONArray("RECEIVELIST").getJSONObject(0), "OAEMAIL_ID");
				this.userId=JsonFields.getString(message.optJSONArray("RECEIVELIST").getJSONObject(0), "USER_ID");
				this.unitName=JsonFields.getString(message.optJSONArray("RECEIVELIST").getJSONObject(0), "UNIT_NAME");
				this.userName=JsonFields.getString(message.optJSONArray("RECEIVELIST").getJSONObject(0), "USER_NAME");
				this.unitId=JsonFields.getString(message.optJSONArray("RECEIVELIST").getJSONObject(0), "UNIT_ID");
				this.isRead=JsonFields.getString(message.optJSONArray("RECEIVELIST").getJSONObject(0), "IS_READ");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			this.receiveList = null;
		}
		this.oaEmailUserId = JsonFields.getString(message, "OAEMAIL_USER_ID");
		this.content = JsonFields.getString(message, "OAEMAIL_CONTENT");
		// 先找到字符串中的左右括号,提取其中的json串并去掉转义字符;不是带result的json串时保留原文
		int start = content.indexOf("(");
		int end = content.lastIndexOf(")");
		// Only text between the first "(" and the last ")" is tried. For example, cb({...}) yields
		// the {...} part. With no brackets both indices are -1, the test fails, and content is
		// kept as it is.
		if (end > start) {
			String inner = content.substring(start + 1, end);
			// Removes every backslash, so escaped quotes become plain quotes before parsing.
			inner = inner.replace("\\", "");
			JSONObject result;
			try {
				result = new JSONObject(inner);
				// If parsing fails or there is no result key, content keeps the full original
				// text.
				if(JsonFields.getString(result, "result")!=null){
					content = JsonFields.getString(result, "result");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// CREATE_TIME can be an object whose time member is in epoch milliseconds; it is formatted
		// in the device's default time zone. Otherwise the string key createTime is used.
		if(message.optJSONObject("CREATE_TIME")!=null){
			Long time = message.optJSONObject("CREATE_TIME").optLong("time");
			Date date = new Date(time);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			this.createTime = sdf.format(date);
		}else{
			this.createTime = JsonFields.getString(message, "createTime");
		}
		this.isDraft = JsonFields.getString(message, "IS_DRAFT");
		this.isDelete = JsonFields.getString(message, "IS_DELETE");
		this.resourceId = JsonFields.getString(message, "RESOURCE_ID");
		this.isReceipt = JsonFields.getString(message, "IS_RECEIPT");
		this.oaEmailUserName = JsonFields.getString(message, "OAEMAIL_USER_NAME");
		this.isSms = JsonFields.getString(message, "IS_SMS");
		this.isHaveAffix = JsonFields.getString(message, "IS_HAVE_AFFIX");
		this.title = JsonFields.getString(message, "OAEMAIL_TITLE");
		this.oaEmailUnitId = JsonFields.getString(message, "OAEMAIL_UNIT_ID");
		// Follows the receiver pattern: a missing AFFIXLIST leaves affixList null, and an empty
		// one gives an empty list.
		this.affixList = new ArrayList<EmailAttachment>();
		if (message.has("AFFIXLIST")) {
			JSONArray jsonArray = message.optJSONArray("AFFIXLIST");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject affixListJson = jsonArray.optJSONObject(i);
				EmailAttachment affix = new EmailAttachment();
				affix.fillFromJson(affixListJson);
				this.affixList.add(affix);
			}
		}else {
			this.affixList = null;
		}
	}

}
