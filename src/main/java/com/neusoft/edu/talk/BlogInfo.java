/*
 * Parses one forum post from server JSON into string fields, a list of attachments and a list of
 * comments. fromJson accepts either the post object itself or a wrapper whose message, and
 * optionally message.map, holds it. It passes the unwrapped object to the base class and keeps it
 * in json. The creation time arrives as an object with a millisecond time field and is formatted
 * as yyyy-MM-dd HH:mm:ss. The attachment and comment lists are set to null when their keys are
 * absent, so callers must check them before use.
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
 * 论坛信息
 * 
 * 
 */
public final class BlogInfo extends ApiResponse {
	
	/**
	 * 贴子地址
	 */
	public String	blogUrl;
	/**
	 * 贴子内容
	 */
	public String	content;
	/**
	 * 是否置顶
	 */
	public String	isTop;
	/**
	 * 是否精华
	 */
	public String	isEssence;
	/**
	 * 论坛ID
	 */
	public String	blogUnitId;
	/**
	 * 创建时间
	 */
	public String	createTime;
	/**
	 * 是否是草稿
	 */
	public String	isDraft;
	/**
	 * 标题
	 */
	public String	title;
	/**
	 * 用户名称
	 */
	public String	userName;
	/**
	 * 是否是回复
	 */
	public String	isReply;
	/**
	 * 资源文件
	 */
	public String	resourceId;
	/**
	 * 论坛名称
	 */
	public String	unitName;
	/**
	 * 分享的数量
	 */
	public String	shareCount;
	/**
	 * 用户的账号
	 */
	public String	userAccount;
	/**
	 * 用户的图像
	 */
	public String	userPhoto;
	/**
	 * 类型名称
	 */
	public String	typeName;
	/**
	 * 内容的排序
	 */
	public String	contentSort;
	/**
	 * 收藏的数量
	 */
	public String	collectCount;
	/**
	 * 浏览次数
	 */
	public String	viewCount;
	/**
	 * 用户编号
	 */
	public String	userId;
	/**
	 * 浏览限制类型
	 */
	public String	viewPermType;
	/**
	 * 评论数量
	 */
	public String	commentCount;
	
	/**
	 * 附件列表
	 */
	public ArrayList<Affix> affixList = new ArrayList<Affix>();
	
	/**
	 * JSONObject源文件
	 */
	public JSONObject json;
	
	/**
	 * Set to null by fromJson when the response has no commentList key.
	 */
	public CommentList comments;

	@Override
	public final void fromJson(JSONObject json) {
		/**********************************
		 * 同时兼容两种返回格式
		 **********************************/
		if (json.has("message")) {
			// If message is not an object, optJSONObject returns null and the has call on the next
			// line throws a NullPointerException.
			json = json.optJSONObject("message");
			// Only one level of map is unwrapped. A message object without map is used as the post
			// itself.
			if (json.has("map")) {
				json = json.optJSONObject("map");
			}
		}
		super.fromJson(json);
		this.json = json;
		
			this.blogUrl = JsonFields.getString(json, "BLOG_URL");
			this.content = JsonFields.getString(json, "BLOG_CONTENT");
			this.isTop = JsonFields.getString(json, "IS_TOP");
			this.isEssence = JsonFields.getString(json, "IS_ESS");
			this.blogUnitId = JsonFields.getString(json, "BLOG_UNIT_ID");
			// When CREATE_TIME is absent or is not an object, createTime is not assigned and keeps
			// its earlier value.
			if(json.optJSONObject("CREATE_TIME")!=null){
				// A missing time field gives 0. Formatting uses the device's default time zone, so
				// the same value can print a different hour on another device.
				Long time = json.optJSONObject("CREATE_TIME").optLong("time");
				Date date = new Date(time);
				// 生成SimpleDateFormat对象
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// 生成输出日期
				this.createTime = sdf.format(date);
			}
			this.isDraft = JsonFields.getString(json, "IS_DRAFT");
			this.title = JsonFields.getString(json, "BLOG_TITLE");
			this.userName = JsonFields.getString(json, "BLOG_USER_NAME");
			this.isReply = JsonFields.getString(json, "IS_REPLY");
			this.resourceId = JsonFields.getString(json, "RESOURCE_ID");
			this.unitName = JsonFields.getString(json, "BLOG_UNIT_NAME");
			this.shareCount = JsonFields.getString(json, "SHARE_COUNT");
			this.userAccount = JsonFields.getString(json, "USER_ACCOUNT");
			this.userPhoto = JsonFields.getString(json, "USERPHOTO");
			this.typeName = JsonFields.getString(json, "TYPE_NAME");
			this.contentSort = JsonFields.getString(json, "CONTENT_SORT");
			this.collectCount = JsonFields.getString(json, "COLLECT_COUNT");
			this.viewCount = JsonFields.getString(json, "VIEW_COUNT");
			this.userId = JsonFields.getString(json, "BLOG_USER_ID");
			this.viewPermType = JsonFields.getString(json, "VIEW_PERM_TYPE");
			this.commentCount = JsonFields.getString(json, "COMMENT_COUNT");

			// Each element becomes a new Affix appended to the existing list, so a second fromJson
			// on the same instance appends again.
			if(json!=null&&json.has("blogAffixList")){
				// A blogAffixList that is not an array makes optJSONArray return null, and
				// array.length() then throws.
				JSONArray  array = json.optJSONArray("blogAffixList"); 
				for (int i = 0; i < array.length(); i++) {
					Affix affix = new Affix();
					affix.fromJson(array.optJSONObject(i));
					this.affixList.add(affix);
				}
			}else{
				this.affixList = null;
			}
			// CONTENT replaces BLOG_CONTENT. The wrapped text between the first "(" and the last
			// ")" has its backslashes removed and is parsed for "result". Without a "result" the
			// content stays as read, so plain text in brackets stays whole.
			if(json!=null&&json.has("CONTENT")){
				this.content = JsonFields.getString(json, "CONTENT");
				// Worked case: for cb({\"result\":\"hi\"}) start is 2, inner is {"result":"hi"}
				// once the backslashes are stripped, and content becomes hi.
				int start = this.content.indexOf("(" );
				int end = this.content.lastIndexOf(")");
				// With no "(" start is -1, so text such as a)b still enters this branch and inner
				// is taken from index 0. With ")" before "(", for example a)b(, end (1) is below
				// start (3) and the branch is skipped.
				if(end>start){
					String inner = this.content.substring(start+1, end);
					// Every backslash is removed, including ones that escape characters other than
					// quotes.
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
			
			// A fresh CommentList on each call. It is dropped again when commentList is absent.
			this.comments=new CommentList();
			if(json.has("commentList")){
				comments.fromJsonArray(json.optJSONArray("commentList"));
			}else{
				this.comments = null;
			}
		
	
	}
}
