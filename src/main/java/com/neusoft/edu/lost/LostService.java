/*
 * Fetches the lost-item categories. Any failure, including a reply without message or list, comes
 * back as null from BaseService.parse.
 */
package com.neusoft.edu.lost;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.BaseService;

/**
 * 失物招领接口
 */
public final class LostService extends BaseService {

	public LostService(ApiContext context) {
		super(context);
	}

	/** 物品分类 */
	public LostTypeList getLostTypeList() {
		return (LostTypeList) parse(call("method=getLostTypeList"), new LostTypeList());
	}
}
