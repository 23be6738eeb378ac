/*
 * Parses one page of reminders. After the base parse and after unwrapping message, each list
 * record becomes a RemindItem in an unmodifiable items list. The page number and total count come
 * from a page manager object.
 */
package com.neusoft.edu.remind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;

/**
 * 消息提醒分页实体
 * 
 */
public final class RemindPage extends ApiResponse {

	public int totalCount;// 总条数
	public int pageNo;// 页号
	public List items;
	
	@Override
	public final void parse(JSONObject json) {
		super.parse(json);
		
		if (null != json && json.has("message")) {
			json = json.optJSONObject("message");
		}
		
		if(null != json && json.has("list")) {
			JSONArray jsonArray = json.optJSONArray("list");
			List objects = new ArrayList(jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.optJSONObject(i);
				RemindItem item = new RemindItem();
				item.parse(object);
				objects.add(item);
			}
			this.items = Collections.unmodifiableList(objects);
		}
		
		// The lowercase pagemanager key wins when both spellings are present. With neither, pageNo
		// falls back to 1 and totalCount stays 0. items stays null when list is absent.
		if(null != json && json.has("pagemanager")) {
			JSONObject pageManager = json.optJSONObject("pagemanager");
			if(pageManager.has("totalCount")) {
				this.totalCount = pageManager.optInt("totalCount");
			}
			if(pageManager.has("pageNo")) {
				this.pageNo = pageManager.optInt("pageNo");
			}
		} else if(null != json && json.has("pageManager")){
			JSONObject pageManager = json.optJSONObject("pageManager");
			if(pageManager.has("totalCount")) {
				this.totalCount = pageManager.optInt("totalCount");
			}
			if(pageManager.has("pageNo")) {
				this.pageNo = pageManager.optInt("pageNo");
			}
		} else {
			this.pageNo = 1;// 没有分页信息时默认为第1页
		}
	}

}
