/*
 * Fetches a user's collected and shared items through BaseService.call and list, and turns each
 * row of message.list into a plain holder. A null from list (no reply, an unparsable body or no
 * list array) becomes a null result, while an empty array gives an empty list.
 */
package com.neusoft.edu.activity.content;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.BaseService;
import com.neusoft.edu.model.notice.PublicNoticeInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 收藏和分享接口
 */
public final class ContentService extends BaseService {

	public ContentService(ApiContext context) {
		super(context);
	}

	/** 用户收藏的内容（ContentInfo）；失败时返回 null */
	public List getCollectList(String userId) {
		JSONArray rows = list(call("method=getCollectList&userId=" + userId));
		if (rows == null) {
			return null;
		}
		List items = new ArrayList();
		for (int i = 0; i < rows.length(); i++) {
			ContentInfo info = new ContentInfo();
			// optString gives an empty string rather than null for a missing key, so an absent
			// TYPE reads as "".
			info.type = rows.optJSONObject(i).optString("TYPE");
			info.title = rows.optJSONObject(i).optString("TITLE");
			info.time = rows.optJSONObject(i).optString("COLLECT_TIME");
			items.add(info);
		}
		return items;
	}

	/** 用户分享的内容（PublicNoticeInfo）；失败时返回 null */
	public List getShareList(String userId) {
		JSONArray rows = list(call("method=getShareList&userId=" + userId));
		if (rows == null) {
			return null;
		}
		List items = new ArrayList();
		for (int i = 0; i < rows.length(); i++) {
			PublicNoticeInfo info = new PublicNoticeInfo();
			info.type = rows.optJSONObject(i).optString("TYPE");
			info.title = rows.optJSONObject(i).optString("TITLE");
			info.shareCount = rows.optJSONObject(i).optString("SHARE_COUNT");
			items.add(info);
		}
		return items;
	}
}
