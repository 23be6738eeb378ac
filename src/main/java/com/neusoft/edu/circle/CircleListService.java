/*
 * Sends the circle list and circle home requests and parses each reply into a response object.
 * getCircleList encrypts its query with CryptoUtil and appends it to the service action path.
 * getCircleHome passes each value through encode and hands the query to call.
 */
package com.neusoft.edu.circle;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.BaseService;
import com.neusoft.edu.model.circle.QuanziInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.CryptoUtil;

/**
 * 圈子列表接口
 */
public final class CircleListService extends BaseService {

	public CircleListService(ApiContext context) {
		super(context);
	}

	public CircleListResponse getCircleList(String idNumber, String userId) {
		
		CircleListResponse response = new CircleListResponse();
		// Values are joined as they are, so an & or = in userId or idNumber would add keys. Each
		// id is sent under two key spellings.
		String param = "method=getCircleList&ROWNUMBER=90&USER_ID=" + userId + "&ID_NUMBER=" + idNumber + "&idNumber=" + idNumber + "&userId=" + userId;
		try {
			param = CryptoUtil.encrypt(param);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = "/app/service?action=" + param;
		
		return ((CircleListResponse)parse(context.request(url), response));
	}

	/** 圈子主页：图标、成员和第一页动态；失败时返回 null */
	public QuanziInfo getCircleHome(String circleId, String userType, String userId, String idNumber) {
		String param = "method=getCircleHome&circleId=" + encode(circleId) + "&userType=" + encode(userType)
				+ "&userId=" + encode(userId) + "&idNumber=" + encode(idNumber);
		return (QuanziInfo) parse(call(param), new QuanziInfo());
	}

}
