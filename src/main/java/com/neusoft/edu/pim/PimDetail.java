package com.neusoft.edu.pim;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;

/**
 * PIM详细响应
 */
public final class PimDetail extends ApiResponse {

	/**
	 * resourceId
	 */
	public String resourceId;

	/**
	 * User_Id
	 */
	public String userId;

	/**
	 * 评论数
	 */
	public String commentCount;

	/**
	 * 是否已阅读 0 未读 1 已读
	 */
	public String isRead;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 部门名称
	 */
	public String unitName;

	/**
	 * 状态
	 */
	public String status;

	/**
	 * 内容
	 */
	public String index;

	/**
	 * 浏览数
	 */
	public String viewCount;

	/**
	 * 创建时间
	 */
	public String createDate;

	/**
	 * 栏目名称
	 */
	public String plateName;

	/**
	 * PIM内容
	 */
	public String pimContent;

	public ArrayList affixList = new ArrayList();

	/**
	 * 原文内容
	 */
	public String content;

	/**
	 * 单位Logo图
	 */
	public String unitLogo;

	@Override
	public final void fromJson(final JSONObject json) {
		super.fromJson(json);
		JSONObject body = json;
		// This unwraps "message" and then "map". body must not be null after this step, because
		// the lines below use it directly.
		if (body != null && body.has("message")) {
			body = body.optJSONObject("message");
			if (body.has("map")) {
				body = body.optJSONObject("map");
			}
		}
		// resourceId
		resourceId = JsonFields.getString(body, "RESOURCE_ID");
		// A RESOURCE_ID nested under "PK" overrides the top-level value.
		if (body.optJSONObject("PK") != null) {
			resourceId = body.optJSONObject("PK").optString("RESOURCE_ID");
		}
		// view_count
		viewCount = JsonFields.getString(body, "VIEW_COUNT");
		// plateName
		plateName = JsonFields.getString(body, "PLATE_NAME");

		// CREATE_TIME is an object whose "time" field holds epoch milliseconds. It is shown as a
		// date only, in the device time zone; time 0 gives "1970-01-01" in UTC.
		if (body.optJSONObject("CREATE_TIME") != null) {

			Long time = body.optJSONObject("CREATE_TIME").optLong("time");

			Date date = new Date(time);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			createDate = formatter.format(date);

		}

		// 用户Id
		userId = JsonFields.getString(body, "USER_ID");
		// 评论数
		commentCount = JsonFields.getString(body, "COMMENT_COUNT");
		// 是否已阅读 0 未读 1 已读
		isRead = JsonFields.getString(body, "IS_READ");
		// 标题
		title = JsonFields.getString(body, "PIM_TITLE");
		// 部门名称
		unitName = JsonFields.getString(body, "BELONG_UNIT_NAME");
		// 状态
		status = JsonFields.getString(body, "STATUS");
		// 内容
		index = JsonFields.getString(body, "index");
		// PIM内容
		pimContent = JsonFields.getString(body, "PIM_CONTENT");
		// 原文内容
		content = JsonFields.getString(body, "CONTENT");

		// Without CONTENT, or with no parentheses, both indexes are -1 and content is kept as read.
		int start = content == null ? -1 : content.indexOf("(");
		int end = content == null ? -1 : content.lastIndexOf(")");

		// 取出括号内的JSON，并尝试读取其中的result
		if (end > start) {
			// Removing every backslash unescapes the quotes. For example, cb({\"result\":\"hi\"})
			// becomes {"result":"hi"}, and content ends up as "hi".
			String inner = content.substring(start + 1, end);
			inner = inner.replace("\\", "");

			JSONObject jsonObjectContent;
			try {
				jsonObjectContent = new JSONObject(inner);
				// Without "result", or if parsing fails, content keeps the original text, so plain
				// text in brackets stays whole.
				if (JsonFields.getString(jsonObjectContent, "result") != null) {
					content = JsonFields.getString(jsonObjectContent, "result");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 单位Logo图
		unitLogo = JsonFields.getString(body, "UNIT_LOGO");
		affixList = new ArrayList();
		// 如果包含附件
		if(body.has("affixList")){
			JSONArray jsonArray = body.optJSONArray("affixList");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				final Affix affix = new Affix();
				affix.fromJson(jsonObject);
				affixList.add(affix);
			}
		}else{
			// Callers see null, not an empty list, when the response has no "affixList" key.
			affixList = null;
		}
	}

}
