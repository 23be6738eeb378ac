/*
 * Calls the PIM endpoints on the server. Each method builds a method=... query and encrypts it
 * with CryptoUtil. The result becomes the action parameter of /app/service, is sent through the
 * inherited context, and the reply is parsed. getPimList and getPimCount both call getInfoPimIFS
 * with ten entries per page. getPimCount asks for status 0 and keeps only the total from the
 * paging data.
 */
package com.neusoft.edu.pim;

import android.util.Log;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.BaseService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.CryptoUtil;

/**
 * PIM服务
 */
public final class PimService extends BaseService {

	public PimService(final ApiContext apiContext) {
		super(apiContext);
	}

	/**
	 * 获取PIM查询条件列表
	 * 
	 * @param idNumber
	 * @param userId
	 */
	public final PimQueryConditionResponse getPimQueryConditions(final String idNumber, final String userId) {
		// The result of getPimQueryConditionList is parsed into a PimQueryConditionResponse and
		// returned as is.
		String jsonParam = "method=" + "getPimQueryConditionList" + "&idNumber=" + idNumber + "&userId=" + userId;
		try {
			jsonParam = CryptoUtil.encrypt(jsonParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String path = "/app/service?action=" + jsonParam;

		PimQueryConditionResponse res = new PimQueryConditionResponse();
		res = (PimQueryConditionResponse) parse(context.request(path), res);

		return res;

	}

	/**
	 * 获取PIM列表
	 * 
	 * @param pageNo
	 *            页码
	 * @param pimType
	 *            PIM类型 allpim：所有PIM 否则查询对应ID的PIM
	 * @param unitId
	 *            编制代码
	 * @param userId
	 *            userId
	 * @param idNumber
	 *            身份证号
	 * @return 接收到http响应
	 */
	public final PimListResponse getPimList(final String userId, final String pageNo, final String pimType, final String unitId,
			final String idNumber) {

		String pimTypeStr = pimType;
		// Only a real type id is wrapped in single quotes, for example "12" becomes "'12'";
		// "allpim" and "" pass unchanged, and null is appended as the text null.
		if (pimType != null && !pimType.equals("") && !pimType.equals("allpim")) {
			pimTypeStr = "'" + pimType + "'";
		} else {
			pimTypeStr = pimType; // allpim
		}

		// status, searchStr and userUnit are sent with empty values.
		String jsonParam = "method=" + "getInfoPimIFS"
				+ "&pageSize=" + "10" + "&pageNo=" + pageNo + "&pimType=" + pimTypeStr + "&status=" + ""
				+ "&userId=" + userId + "&searchStr=" + "" + "&unitId=" + unitId + "&userUnit=" + ""
				+ "&idNumber=" + idNumber;
		// Only the method name is logged, not the query with its ids.
		Log.e("ApiDebug", "method=getInfoPimIFS");
		try {
			jsonParam = CryptoUtil.encrypt(jsonParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String path = "/app/service?action=" + jsonParam;

		PimListResponse res = new PimListResponse();
		res = (PimListResponse) parse(context.request(path), res);

		return res;
	}

	/**
	 * 获取PIM详细信息
	 * 
	 * @param pimId
	 *            PIMID 切忌传入单引号
	 * @param userId
	 *            UserId
	 * @param idNumber
	 *            身份证号
	 * @return 接收到http响应
	 */
	public final PimDetail getPimDetail(final String pimId, final String userId, final String idNumber) {

		PimDetail res = null;

		// pimId is appended as given, inside no quotes.
		String jsonParam = "method=" + "getInfoDetailPimIFS" + "&pimId=" + pimId + "&userId=" + userId + "&idNumber="
				+ idNumber;

		try {
			jsonParam = CryptoUtil.encrypt(jsonParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String path = "/app/service?action=" + jsonParam;

		res = (PimDetail) parse(context.request(path), new PimDetail());

		return res;

	}

	/**
	 * 获取未阅PIM消息的数量
	 * 
	 * @param userId
	 *            UserId
	 * @param idNumber
	 *            身份证号
	 * @return 未阅PIM消息的数量
	 */
	public final int getPimCount(final String userId, final String idNumber) {
		// Unlike getPimList, there is no unitId, pimType is empty and status is fixed at 0.
		String jsonParam = "method=" + "getInfoPimIFS" + "&pageSize=" + "10" + "&pageNo=" + "1" + "&pimType=" + "" + "&status=" + "0"
				+ "&userId=" + userId + "&searchStr=" + "" + "&userUnit=" + "" + "&idNumber=" + idNumber;

		Log.e("ApiDebug", "method=getInfoPimIFS");

		try {
			jsonParam = CryptoUtil.encrypt(jsonParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String path = "/app/service?action=" + jsonParam;

		PimListResponse res = new PimListResponse();
		res = (PimListResponse) parse(context.request(path), res);

		// This is 0 when the reply has no paging object with a totalCount key, because
		// PimListResponse leaves its default in that case.
		return res.totalCount;

	}
}
