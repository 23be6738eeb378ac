package com.neusoft.edu.data.talk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.talk.BlogInfo;
import com.neusoft.edu.talk.TalkInfo;

/**
 * 日志/话题列表的一页：message.list 与 pageManager{pageNo, totalCount}
 */
public final class BlogPage extends ApiResponse {

	/** 页码，从1开始 */
	public int pageNo = 1;

	/** 总条数 */
	public int total = 0;

	/** BlogInfo（日志）或 TalkInfo（话题） */
	public List list = new ArrayList();

	/** true：列表项为 TalkInfo */
	private final boolean talks;

	/**
	 * @param talks
	 *            true 时列表项解析为 TalkInfo，否则为 BlogInfo
	 */
	public BlogPage(boolean talks) {
		this.talks = talks;
	}

	@Override
	public final void fromJson(JSONObject json) {
		super.fromJson(json);
		JSONObject body = json;
		if (body != null && body.has("message")) {
			body = body.optJSONObject("message");
		}
		if (body == null) {
			return;
		}
		JSONArray array = body.optJSONArray("list");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				if (object == null) {
					continue;
				}
				if (talks) {
					TalkInfo talk = new TalkInfo();
					talk.fromJson(object);
					list.add(talk);
				} else {
					BlogInfo blog = new BlogInfo();
					blog.fromJson(object);
					list.add(blog);
				}
			}
		}
		// 两种写法的分页信息都接受
		JSONObject pager = body.optJSONObject("pagemanager");
		if (pager == null) {
			pager = body.optJSONObject("pageManager");
		}
		if (pager != null) {
			total = pager.optInt("totalCount", list.size());
			pageNo = pager.optInt("pageNo", 1);
		} else {
			total = list.size();
			pageNo = 1;
		}
	}
}
