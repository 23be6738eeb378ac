/*
 * Parses one 说说 post from JSON, following the same steps as BlogInfo but with TALK_-prefixed keys.
 * fromJson unwraps an optional message and message.map wrapper and hands the result to the base
 * class. It keeps the result in json and then fills, in order, the string fields, the attachments,
 * the content and the comments. Attachments come from talkAffixList, or from blogAffixList when
 * talkAffixList is missing. A CONTENT key overrides TALK_CONTENT and may carry a bracketed JSON
 * payload whose result value becomes the content.
 */
package com.neusoft.edu.talk;

import android.util.Log;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.pim.Affix;
import com.neusoft.edu.api.comment.CommentList;
import com.neusoft.edu.api.util.JsonFields;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 说说
 * 
 * 
 */
public final class TalkInfo extends ApiResponse {
	public String	talkUserId;
	public String	isTop;
	public String	isEssence;
	/**
	 * Formatted as yyyy-MM-dd HH:mm:ss from CREATE_TIME.time. It is left unassigned when
	 * CREATE_TIME is not an object.
	 */
	public String	createTime;
	public String	isDraft;
	public String	isReply;
	public String	resourceId;
	public String	shareCount;
	public String	userAccount;
	public String	content;
	public String	typeName;
	public String	userPhoto;
	public String	circleId;
	public String	contentSort;
	public String	talkUnitName;
	public String	talkUnitId;
	public String	collectCount;
	public String	talkUrl;
	public String	isPublicShow;
	public String	viewCount;
	public String	talkTitle;
	public String	talkUserName;
	public String	viewPermType;
	public String	commentCount;
	
	/**
	 * Set to null by fromJson when neither attachment key is present. Otherwise new entries are
	 * appended to the list already held.
	 */
	public ArrayList<Affix> affixList = new ArrayList<Affix>();
	/**
	 * Set to null by fromJson when there is no commentList key.
	 */
	public CommentList comments;
	/**
	 * JSONObject源文件
	 */
	public JSONObject json;

	@Override
	public final void fromJson(JSONObject json) {
		/**********************************
		 * 同时兼容两种返回格式
		 **********************************/
		if (json.has("message")) {
			// A message that is not an object yields null here, and the has call below then throws
			// a NullPointerException.
			json = json.optJSONObject("message");
			// Only one level of map is unwrapped. A message without map is used as the post
			// itself.
			if (json.has("map")) {
				json = json.optJSONObject("map");
			}
		}
		super.fromJson(json);
		this.json = json;
		this.talkUserId = JsonFields.getString(json, "TALK_USER_ID");
		this.isTop = JsonFields.getString(json, "IS_TOP");
		this.isEssence = JsonFields.getString(json, "IS_ESS");
		// The time is formatted in the device's default time zone. A missing time field reads as
		// 0.
		if(json.optJSONObject("CREATE_TIME")!=null){
			Long time = json.optJSONObject("CREATE_TIME").optLong("time");
			Date date = new Date(time);
			// 生成SimpleDateFormat对象
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// 生成输出日期
			this.createTime = sdf.format(date);
		}
		this.isDraft = JsonFields.getString(json, "IS_DRAFT");
		this.isReply = JsonFields.getString(json, "IS_REPLY");
		this.resourceId = JsonFields.getString(json, "RESOURCE_ID");
		this.shareCount = JsonFields.getString(json, "SHARE_COUNT");
		this.userAccount = JsonFields.getString(json, "USER_ACCOUNT");
		// Replaced further down when a CONTENT key is present.
		this.content = JsonFields.getString(json, "TALK_CONTENT");
		this.typeName = JsonFields.getString(json, "TYPE_NAME");
		this.userPhoto = JsonFields.getString(json, "USERPHOTO");
		this.circleId = JsonFields.getString(json, "CIRCLE_ID");
		this.contentSort = JsonFields.getString(json, "CONTENT_SORT");
		this.talkUnitName = JsonFields.getString(json, "TALK_UNIT_NAME");
		this.talkUnitId = JsonFields.getString(json, "TALK_UNIT_ID");
		this.collectCount = JsonFields.getString(json, "COLLECT_COUNT");
		this.talkUrl = JsonFields.getString(json, "TALK_URL");
		this.isPublicShow = JsonFields.getString(json, "IS_PUBLIC_SHOW");
		this.viewCount = JsonFields.getString(json, "VIEW_COUNT");
		this.talkTitle = JsonFields.getString(json, "TALK_TITLE");
		this.talkUserName = JsonFields.getString(json, "TALK_USER_NAME");
		this.viewPermType = JsonFields.getString(json, "VIEW_PERM_TYPE");
		this.commentCount = JsonFields.getString(json, "COMMENT_COUNT");

		// talkAffixList wins when both keys exist. blogAffixList is read only as a fallback.
		if (json != null && json.has("talkAffixList")) {
			// A value that is not an array makes optJSONArray return null, and length() then
			// throws.
			JSONArray array = json.optJSONArray("talkAffixList");
			for (int i = 0; i < array.length(); i++) {
				Affix affix = new Affix();
				affix.fromJson(array.optJSONObject(i));
				this.affixList.add(affix);
			}
		}else if(json != null && json.has("blogAffixList")) {
			JSONArray array = json.optJSONArray("blogAffixList");
			for (int i = 0; i < array.length(); i++) {
				Affix affix = new Affix();
				affix.fromJson(array.optJSONObject(i));
				this.affixList.add(affix);
			}
		}else{
			this.affixList = null;
		}
		if(json!=null&&json.has("CONTENT")){
			this.content = JsonFields.getString(json, "CONTENT");

			// Worked case: for ({\"result\":\"ok\"}) start is 0, inner becomes {"result":"ok"},
			// and content becomes ok. For see (note), inner is note, which is not JSON, so content
			// is unchanged.
			int start = this.content.indexOf("(" );
			int end = this.content.lastIndexOf(")");
			// Without parentheses both indexes are -1, so content stays unchanged. Without a
			// "result" it stays as read too, so plain text in brackets stays whole.
			if(end>start){
				String inner = this.content.substring(start+1, end);
				// Every backslash is removed, not only the ones escaping quotes.
				inner = inner.replace("\\", "");

				Log.e("kill me",inner);
				/**
				 * 将数据解析为json并取出result字段
				 */
				try {
					// Text that is not valid JSON throws here. The exception is printed, and
					// content keeps the full CONTENT value.
					final JSONObject jsonOb = new JSONObject(inner);
					if(JsonFields.getString(jsonOb, "result")!=null){
						this.content = JsonFields.getString(jsonOb, "result");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// A fresh CommentList on each call. It is replaced by null when commentList is absent.
		this.comments=new CommentList();
		if(json.has("commentList")){
			comments.fromJsonArray(json.optJSONArray("commentList"));
		}else{
			this.comments = null;
		}
	}
}
