/*
 * Sends requests to the /app/service endpoint and turns the replies into app objects. The two list
 * methods build a query of the form method=...&key=value and encrypt it with CryptoUtil. They
 * append the result as the action parameter and percent-escape quotes, braces and spaces. The path
 * then goes to the inherited context.request, and parse fills a new AppList from the reply.
 * getNewVersion instead goes through the inherited call and readBody helpers and builds an AppInfo
 * from the reply's message.map object.
 */
package com.neusoft.edu.appcenter;

import android.util.Log;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.BaseService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.CryptoUtil;

import org.json.JSONObject;

/**
 * 应用列表服务
 */
public final class AppListService extends BaseService {

	/**
	 * The context is handed to BaseService, whose context field carries out the requests below.
	 */
	public AppListService(ApiContext api) {
		super(api);
	}

	/**
	 * 获取对外得应用列表
	 */
	public final AppList getOpenAppList(String pageNo) {

		 AppList result = new AppList();
		 // The page size is fixed at 10. For pageNo "2" the plain query is
		 // method=getOpenAppList&pageNo=2&pageSize=10.
		 String url =
		 "method="+"getOpenAppList"+"&"+
		 "pageNo="+pageNo+
		"&pageSize="+10;
		 Log.e("zhmzhm",url);
		 try {
		 url = CryptoUtil.encrypt(url);
		 String sign = CryptoUtil.sign(url);
		 Log.e("zhmzhm",url);
		 Log.e("zhmzhm","B7F624BDC748072A6C7C0137410560FA33A9E41D3CB1B20E71D4A7B66809DB4655674B35C511489E");
		 Log.e("zhmzhm",sign);
		 } catch (Exception e) {
		 e.printStackTrace();
		 }

		// The encrypted text becomes the value of the action parameter.
		url = "/app/service?action="+url;


		// Only these four characters are escaped. Any other character in the encrypted text passes
		// through as it is.
		url = url.replace("\"", "%22");
		url = url.replace("{", "%7B");
		url = url.replace("}", "%7D");
		url = url.replace(" ", "%20");

		// The object returned by parse is cast to AppList.
		return (AppList) parse(context.request(url), result);
	}

	/**
	 * 获取应用列表
	 * @param idNumber 身份证号
	 * @param userId 用户id
	 */
	public final AppList getAppList(String idNumber, String userId) {
		AppList result = new AppList();
		// The arguments are joined in without escaping, so a null argument becomes the text "null"
		// in the query.
		String url = "method="+"getAppList"+"&"+"idNumber="+idNumber+"&userId="+userId;
		Log.e("zhmzhm",url);
		try {
			url = CryptoUtil.encrypt(url);
			String sign = CryptoUtil.sign(url);
			Log.e("zhmzhm",url);
			Log.e("zhmzhm","B7F624BDC748072A6C7C0137410560FA33A9E41D3CB1B20E71D4A7B66809DB4655674B35C511489E");
			Log.e("zhmzhm",sign);
		} catch (Exception e) {
			e.printStackTrace();
		}

		url = "/app/service?action="+url;

		url = url.replace("\"", "%22");
		url = url.replace("{", "%7B");
		url = url.replace("}", "%7D");
		url = url.replace(" ", "%20");

		return (AppList) parse(context.request(url), result);
	}

	/**
	 * 检查客户端新版本：有比 version 新的版本时返回它（版本、说明、安装包地址），
	 * 否则返回没有版本号的应用；失败时返回 null
	 */
	public final AppInfo getNewVersion(String version) {
		try {
			// This query is passed to call as plain text, with no CryptoUtil step, unlike the two
			// list methods above.
			JSONObject json = new JSONObject(readBody(call("method=getNewVersion&version=" + version)));
			AppInfo app = new AppInfo();
			// getJSONObject throws when message or map is missing or is not an object. The catch
			// below then turns that into a null result.
			app.fromJson(json.getJSONObject("message").getJSONObject("map"));
			return app;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
