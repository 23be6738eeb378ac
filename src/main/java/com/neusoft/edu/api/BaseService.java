package com.neusoft.edu.api;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 服务基类：持有 ApiContext，读取并解析服务器的 JSON 应答。
 */
public abstract class BaseService {

	protected final ApiContext context;

	public BaseService(ApiContext context) {
		this.context = context;
	}

	/** 应答正文（UTF-8）；没有应答时返回 "" */
	protected String readBody(HttpResponse response) {
		try {
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 用应答的 JSON 填充 resp；失败时返回 null */
	protected ApiResponse parse(HttpResponse response, ApiResponse resp) {
		try {
			resp.parse(new JSONObject(readBody(response)));
			return resp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
