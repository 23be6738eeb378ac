/*
 * Holds the comments of one detail reply. It is filled by fromJsonArray, not by parse, so callers
 * must pass the commentList array themselves.
 */
package com.neusoft.edu.api.comment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.model.comment.Commenter;

/**
 * 评论列表（详情里的 commentList 数组）
 */
public final class CommentList extends ApiResponse {

	/** Commenter 列表，按数组顺序 */
	public List items;

	/**
	 * A null array leaves items null.
	 */
	public final void fromJsonArray(JSONArray array) {
		if (array == null) {
			return;
		}
		List list = new ArrayList(array.length());
		for (int i = 0; i < array.length(); i++) {
			Commenter commenter = new Commenter();
			// Each element goes straight to Commenter.fromJson. A non-object element is passed as
			// null.
			commenter.fromJson(array.optJSONObject(i));
			list.add(commenter);
		}
		items = Collections.unmodifiableList(list);
	}

}
