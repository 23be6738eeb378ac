/*
 * Requests questionnaire lists from the server. Both methods build the same query except for the
 * function name, and they log it and encrypt it with CryptoUtil. The result goes after the
 * /app/ifs path with sysid=mdcp, and quotes, braces and spaces are escaped. The reply is parsed
 * into a QuestionListResponse.
 */
package com.neusoft.edu.question;

import android.util.Log;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.BaseService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.CryptoUtil;

/**
 * 表单相关接口服务
 */
public final class QuestionService extends BaseService {

	public QuestionService(final ApiContext apiContext) {
		super(apiContext);
	}
	/**
	 * 获取所有表单列表
	 * 
	 * @param idNumber
	 *            当前用户idNumber
	 * @return QuestionListResponse
	 * 
	 */
	public final QuestionListResponse getAllQuestions(String idNumber, String pageNo) {

		QuestionListResponse resp = new QuestionListResponse();
		// QUESTION_NAME and QUESTION_TYPE are sent with empty values; the int 10 becomes the text
		// "10" in the query.
		String parameters = "module=question&function=getAllQuestionList"
				+ "&QUESTION_NAME=" + "&QUESTION_TYPE=" + "&pageNo="
				+ pageNo + "&pageSize="
				+ 10 + "&idNumber=" + idNumber;
		Log.e("ApiDebug", parameters);
		try {
			parameters = CryptoUtil.encrypt(parameters);
			// str is only logged next to the encrypted text and is not sent.
			String str = CryptoUtil.decrypt(parameters);
			Log.e("ApiDebug", parameters);
			Log.e("ApiDebug", str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		parameters = "/app/ifs?sysid=mdcp&param=" + parameters;
		// Only quotes, braces and spaces are escaped, for example "a b" becomes "a%20b".
		parameters = parameters.replace("\"", "%22").replace("{", "%7B")
				.replace("}", "%7D").replace(" ", "%20");
		resp = (QuestionListResponse) parse(context.request(parameters), resp);

		return resp;
	}

	/**
	 * 获取朋友表单列表
	 * 
	 * @param idNumber
	 *            当前用户idNumber
	 * @return QuestionListResponse
	 * 
	 */
	public final QuestionListResponse getFriendQuestions(String idNumber, String pageNo) {

		QuestionListResponse resp = new QuestionListResponse();
		// Differs from getAllQuestions only in the function name getFriendQuestionList.
		String parameters = "module=question&function=getFriendQuestionList"
				+ "&QUESTION_NAME=" + "&QUESTION_TYPE=" + "&pageNo="
				+ pageNo + "&pageSize="
				+ 10 + "&idNumber=" + idNumber;
		Log.e("ApiDebug", parameters);
		try {
			parameters = CryptoUtil.encrypt(parameters);
			String str = CryptoUtil.decrypt(parameters);
			Log.e("ApiDebug", parameters);
			Log.e("ApiDebug", str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		parameters = "/app/ifs?sysid=mdcp&param=" + parameters;
		parameters = parameters.replace("\"", "%22").replace("{", "%7B")
				.replace("}", "%7D").replace(" ", "%20");
		resp = (QuestionListResponse) parse(context.request(parameters), resp);

		return resp;
	}
}
