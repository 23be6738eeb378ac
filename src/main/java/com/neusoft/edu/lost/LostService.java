package com.neusoft.edu.lost;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.BaseService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.CryptoUtil;

/**
 * 失物招领接口
 */
public final class LostService extends BaseService {

	public LostService(ApiContext context) {
		super(context);
	}

	/** 物品分类 */
	public LostTypeList getLostTypeList() {
		String json = "method=getLostTypeList";
		try {
			json = CryptoUtil.encrypt(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (LostTypeList) parse(context.request("/app/service?action=" + json), new LostTypeList());
	}
}
