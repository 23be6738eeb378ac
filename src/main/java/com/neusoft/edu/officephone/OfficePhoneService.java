/*
 * Sends campus phone directory requests to the server. Each method builds a module/function query
 * string and logs it. It then encrypts the query with CryptoUtil, puts it after the /app/ifs path
 * with sysid=mdcp, and percent-escapes quotes, braces and spaces. The request goes through the
 * inherited context, and the reply is parsed into a new response object. All four methods run the
 * same fixed steps and share nothing but that context.
 */
package com.neusoft.edu.officephone;

import android.util.Log;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.BaseService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.CryptoUtil;

/**
 * 校园电话
 */
public final class OfficePhoneService extends BaseService {

	/**
	 * Hands the context to BaseService; every request below goes out through the inherited context
	 * field.
	 */
	public OfficePhoneService(ApiContext apiContext) {
		super(apiContext);
	}

	/**
	 * 获取校园电话分类列表
	 * 
	 * @param pageNo
	 *            页码
	 * @param searchstr
	 *            查询条件
	 * @return OfficePhoneResponse
	 */
	public final OfficePhoneResponse getOfficePhoneList(String pageNo,String searchstr) {
		// This empty object is passed to parse with the server reply, and the returned object is
		// cast back to the same type.
		OfficePhoneResponse resp = new OfficePhoneResponse();
		// pageSize=10000 is meant to return every entry in one page. searchstr is URL-encoded, so
		// a '&' or '=' inside it stays part of the search text.
		String parameters = "module=officephone&function=getOfficePhoneList&pageSize=10000&pageNo="
				+ pageNo + "&searchstr=" + encode(searchstr);
		Log.e("ApiDebug", parameters);
		try {
			parameters =  CryptoUtil.encrypt(parameters);
			// str is only written to the log beside the encrypted form and is never sent.
			String str = CryptoUtil.decrypt(parameters);
			Log.e("ApiDebug", parameters);
			Log.e("ApiDebug", str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// From here on, parameters holds the request path, with the encrypted query as the value
		// of param.
		parameters = "/app/ifs?sysid=mdcp&param=" + parameters;
		// Only these four characters are escaped, for example a space becomes %20 and { becomes
		// %7B.
		parameters = parameters.replace("\"", "%22").replace("{", "%7B").replace("}", "%7D").replace(" ", "%20");
		resp = (OfficePhoneResponse) parse(context.request(parameters), resp);
		return resp;
	}
	
	/**
	 * 获取校园电话详细信息
	 * 
	 * @param idNumber
	 * @param userId
	 * @param unitId
	 * @return OfficePhoneResponse
	 */
	public final OfficePhoneResponse getOfficePhoneById(String idNumber,String userId,String unitId) {
		OfficePhoneResponse resp = new OfficePhoneResponse();
		// The ids are appended as given, with no encoding, so callers pass values free of '&' and
		// '='.
		String parameters = "module=officephone&function=getOfficePhoneById" + "&idNumber=" + idNumber + "&unit_id=" + unitId + "&userId=" + userId;
		Log.e("ApiDebug", parameters);
		try {
			parameters =  CryptoUtil.encrypt(parameters);
			String str = CryptoUtil.decrypt(parameters);
			Log.e("ApiDebug", parameters);
			Log.e("ApiDebug", str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		parameters = "/app/ifs?sysid=mdcp&param=" + parameters;
		parameters = parameters.replace("\"", "%22").replace("{", "%7B").replace("}", "%7D").replace(" ", "%20");
		resp = (OfficePhoneResponse) parse(context.request(parameters), resp);
		return resp;
	}
	
	/**
	 * 获取校园电话分类列表
	 * 
	 * @param pageNo
	 *            页码
	 * @return OfficePhoneListResponse
	 */
	public final OfficePhoneListResponse getOfficePhoneListPage(String pageNo) {
		OfficePhoneListResponse resp = new OfficePhoneListResponse();
		// Calls the same server function as getOfficePhoneList but with ten entries per page and
		// no search text, and parses into OfficePhoneListResponse.
		String parameters = "module=officephone&function=getOfficePhoneList&pageSize=10"
				+ "&pageNo=" + pageNo;
		Log.e("ApiDebug", parameters);
		try {
			parameters =  CryptoUtil.encrypt(parameters);
			String str = CryptoUtil.decrypt(parameters);
			Log.e("ApiDebug", parameters);
			Log.e("ApiDebug", str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		parameters = "/app/ifs?sysid=mdcp&param=" + parameters;
		parameters = parameters.replace("\"", "%22").replace("{", "%7B").replace("}", "%7D").replace(" ", "%20");
		resp = (OfficePhoneListResponse) parse(context.request(parameters), resp);
		return resp;
	}
	
	/**
	 * 获取部门电话列表
	 * 
	 * @param idNumber
	 * @param userId
	 * @param cid 部门ID
	 * @return OfficePhoneResponse
	 */
	public final OfficePhoneResponse getUnitOfficePhoneList(String idNumber,String userId,String cid) {
		OfficePhoneResponse resp = new OfficePhoneResponse();
		// Page size and page number are fixed at 1, and searchstr is sent as two single quotes;
		// only idNumber, cid and userId vary.
		String parameters = "module=circleOfficephone&function=getUnitOfficePhoneList&pageSize=1&pageNo=1&searchstr=''"
				+ "&idNumber=" + idNumber 
				+ "&cid=" + cid 
				+ "&userId=" + userId;
		Log.e("ApiDebug", parameters);
		try {
			parameters =  CryptoUtil.encrypt(parameters);
			String str = CryptoUtil.decrypt(parameters);
			Log.e("ApiDebug", parameters);
			Log.e("ApiDebug", str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		parameters = "/app/ifs?sysid=mdcp&param=" + parameters;
		parameters = parameters.replace("\"", "%22").replace("{", "%7B").replace("}", "%7D").replace(" ", "%20");
		resp = (OfficePhoneResponse) parse(context.request(parameters), resp);
		return resp;
	}
}
