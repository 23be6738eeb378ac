/*
 * Sends OA workflow requests to /app/ifs with sysid=mdcp, encrypting each query string with
 * CryptoUtil first. The two list methods differ only in the function name and a trailing type=1,
 * and each returns an OfficeItem filled by the base parse. completeProcess also appends the logon
 * IP from AssetExtractor and reads the reply itself, reporting success only when
 * message.map.string equals 1.
 */
package com.neusoft.edu.api.office;

import android.util.Log;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.BaseService;
import com.neusoft.edu.api.util.JsonFields;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.AssetExtractor;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.CryptoUtil;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * 
 * 描述: OA接口
 */
public final class OfficeService extends BaseService {

	public OfficeService(ApiContext context) {
		super(context);
	}
	
	/**
	 * 获取我发起的Rlist
	 */
	public final OfficeItem getMyOfficeList(String userId) {
		OfficeItem item = new OfficeItem();
		// The date, title and type filters are sent empty, so the only narrowing requested is
		// type=1.
		String method = "module=oa&function=myOfficeList&currentUserId=" + userId + "&createTime1=&createTime2=&btitle=&btype=&type=1";
		Log.e("apilog",method);
		try {	
			method = CryptoUtil.encrypt(method);
		} catch (Exception e) {
			e.printStackTrace();
		}
		method = "/app/ifs?sysid=mdcp&param=" + method;
		HttpResponse response = context.request(method);
		return (OfficeItem) parse(response,item);
	}
	
	/**
	 * 办结流程
	 */
	public final Boolean completeProcess(String procInstId, String userId) {
		String method = "module=oa&function=doComplete" +
				"&procInstId="+procInstId+
				"&currentUserId=" + userId +
				"&logonIP=" + AssetExtractor.getLogonIp();
		Log.e("apilog",method);
		try {	
			method = CryptoUtil.encrypt(method);
			// The signature is only logged and is not sent with the request.
			String signature = CryptoUtil.sign(method);
			Log.e("apilog",method);
			Log.e("apilog",signature);
		} catch (Exception e) {
			e.printStackTrace();
		}
		method = "/app/ifs?sysid=mdcp&param=" + method;
		// 对特殊字符做URL转义
		method = method.replace("\"", "%22").replace("{", "%7B").replace("}", "%7D")
				.replace(" ", "%20");
		HttpResponse response = context.request(method);
		try {
			String entity = readBody(response);
			JSONObject obj = new JSONObject(entity);
			JSONObject message = obj.optJSONObject("message");
			JSONObject map = message.optJSONObject("map");
			String result = JsonFields.getString(map, "string");
			// Any other value returns false. A missing message or map, an unparsable body, or a
			// null result throws inside the try and also yields false.
			if (result.equals("1")) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 获取我待办的Rlist
	 */
	public final OfficeItem getMyWorkitemList(String userId) {
		OfficeItem item = new OfficeItem();
		String method = "module=oa&function=myWorkitemList&currentUserId=" + userId + "&createTime1=&createTime2=&btitle=&btype=";
		Log.e("apilog",method);
		try {	
			method = CryptoUtil.encrypt(method);
		} catch (Exception e) {
			e.printStackTrace();
		}
		method = "/app/ifs?sysid=mdcp&param=" + method;
		HttpResponse response = context.request(method);
		return (OfficeItem) parse(response,item);
	}
	
}
