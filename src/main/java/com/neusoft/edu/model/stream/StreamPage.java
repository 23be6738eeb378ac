/*
 * Parses one window of stream items. It accepts either a wrapped response with a message object or
 * the inner object itself, and it builds a StreamItem for every entry of list.
 */
package com.neusoft.edu.model.stream;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.util.JsonFields;
import com.neusoft.edu.data.stream.StreamItem;

/**
 * 一个动态窗口：请求的条数 count（窗口末尾），从 count-10 起的最多10条动态，和下次请求用的游标。
 */
public final class StreamPage extends ApiResponse {

	/** 请求的条数，原样返回；10 表示第一页 */
	public int count;
	/** StreamItem 列表，最多10条 */
	public List streams = new ArrayList();
	/** 游标（关键字），下次请求时带上 */
	public String cursor;

	@Override
	public final void fromJson(JSONObject json) {
		super.fromJson(json);
		// When message is absent or is not an object, count, cursor and list are read from the top
		// level instead.
		if (json.has("message") && json.optJSONObject("message") != null) {
			json = json.optJSONObject("message");
		}
		count = json.optInt("count");
		cursor = JsonFields.getString(json, "cursor");
		// Replaced on each parse, so parsing the same instance twice does not append to the
		// earlier items.
		streams = new ArrayList();
		JSONArray array = json.optJSONArray("list");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				StreamItem item = new StreamItem();
				item.fromJson(array.optJSONObject(i));
				streams.add(item);
			}
		}
	}

}
