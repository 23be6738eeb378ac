/*
 * A PagedList whose row model is chosen per instance: talks selects TalkInfo, otherwise BlogInfo.
 */
package com.neusoft.edu.data.talk;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.PagedList;
import com.neusoft.edu.talk.BlogInfo;
import com.neusoft.edu.talk.TalkInfo;

/**
 * 日志/话题列表的一页：message.list 与 pagemanager{pageNo, totalCount}。没有 message 的应答是失败。
 */
public final class BlogPage extends PagedList {

	/** 总条数 */
	public int total = 0;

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
	protected ApiResponse newItem() {
		return talks ? new TalkInfo() : new BlogInfo();
	}

	@Override
	public final void parse(JSONObject json) {
		if (json.optJSONObject("message") == null) {
			// When parsed through BaseService.parse, this exception becomes a null result.
			throw new IllegalArgumentException("no message: " + json);
		}
		super.parse(json);
		// total copies totalCount after the base chain has run fromJson, so both hold the same
		// number.
		total = totalCount;
	}
}
