/*
 * Pages of activities. PagedList does all the parsing, and this class only supplies ActivityItem
 * as the row model.
 */
package com.neusoft.edu.activity;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.PagedList;

/**
 * 个人活动列表（/app/service）；list 是 ActivityItem。详情接口返回同样的结构，活动在 list 的第一项。
 */
public class ActivityResult extends PagedList {

	@Override
	protected final ApiResponse newItem() {
		return new ActivityItem();
	}
}
