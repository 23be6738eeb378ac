/*
 * Parses a paged list of phone groups. It delegates to an anonymous PagedList whose items are
 * PhoneGroup objects, then copies that list's page number, total and list into this response.
 */
package com.neusoft.edu.officephone;

import java.util.List;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.PagedList;

/**
 * 校园电话分组，分页
 */
public final class OfficePhoneListResponse extends ApiResponse {

	/** 页号 */
	public int page;

	/** 总条数 */
	public int total;

	/** PhoneGroup 列表；应答中没有 list 时为 null */
	public List items;

	/** PagedList 的解析，字段沿用 page、total、items 的名字 */
	@Override
	public final void fromJson(final JSONObject json) {
		super.fromJson(json);

		PagedList groups = new PagedList() {
			@Override
			protected ApiResponse newItem() {
				return new PhoneGroup();
			}
		};
		groups.parse(json);
		page = groups.pageNo;
		total = groups.totalCount;
		// items refers to the PagedList's own list object; no new list is built here.
		items = groups.list;
	}

}
