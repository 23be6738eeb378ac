/*
 * Turns service calls into JSON. call encrypts the method=... string and GETs it under
 * /app/service, and readBody, message, list and parse read the reply. A null response from
 * ApiContext is absorbed: readBody gives "", which cannot be parsed as JSON, so message, list and
 * parse all return null.
 */
package com.neusoft.edu.api;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.CryptoUtil;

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
			// A null response makes getEntity throw, and the catch turns that into an empty body.
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 用应答的 JSON 填充 resp；失败时返回 null */
	protected ApiResponse parse(HttpResponse response, ApiResponse resp) {
		try {
			// Any failure inside resp.parse, such as a model reading a missing key, also ends in
			// null here.
			resp.parse(new JSONObject(readBody(response)));
			return resp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** GET /app/service?action= 加密的参数串 "method=...&..." */
	protected HttpResponse call(String param) {
		try {
			param = CryptoUtil.encrypt(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return context.request("/app/service?action=" + param);
	}

	/** 应答的 message 对象；没有应答或无法解析时为 null */
	protected JSONObject message(HttpResponse response) {
		try {
			return new JSONObject(readBody(response)).optJSONObject("message");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** 应答的 message.list；没有应答、无法解析或没有 list 时为 null */
	protected JSONArray list(HttpResponse response) {
		JSONObject m = message(response);
		return m == null ? null : m.optJSONArray("list");
	}

	/** 参数值：null 记为空串，其余按 UTF-8 做 URL 编码（& 与 = 不会拆开参数） */
	protected static String encode(String value) {
		try {
			// For example, "a&b=c d" becomes "a%26b%3Dc+d".
			return value == null ? "" : java.net.URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}
}
