/*
 * Builds query strings for the mail endpoints, encrypts them with CryptoUtil and sends them
 * through the shared ApiContext. Two URL shapes are used. The /app/service path carries an action
 * parameter. The /app/ifs path with sysid=mdcp carries a param parameter, and afterwards its
 * quotes, braces and spaces are percent-escaped. The read calls return an object filled by the
 * base class's parse, while saveNewEmail reads the body itself and turns the server's string reply
 * into a boolean.
 */
package com.neusoft.edu.api.mail;

import android.util.Log;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.BaseService;
import com.neusoft.edu.api.util.JsonFields;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.CryptoUtil;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * 
 * 描述: 邮箱接口
 */
public final class EmailService extends BaseService {

	public EmailService(ApiContext context) {
		super(context);
	}
	
	/**
	 * 获取邮件详情
	 * 
	 * @param oaEmailId
	 *            邮件ID
	 */
	public final EmailDetail getEmailDetail(String userId,String oaEmailId,String isRead,String userName,String unitId,String unitName,String idNumber) {
		EmailDetail detail = new EmailDetail();
		// Values are put into the string as given, and the whole string is encrypted as one unit,
		// so only ciphertext appears after action=.
		String method = "method=getEmailDetailPersonal" +
				"&userId=" + userId +
				"&idNumber=" + idNumber +
				"&oaEmailId=" + oaEmailId +
				"&isRead=" + isRead +
				"&userName=" + userName +
				"&unitId=" + unitId +
				"&unitName=" + unitName;
		Log.e("apilog",method);
		try {	
			method = CryptoUtil.encrypt(method);
		} catch (Exception e) {
			e.printStackTrace();
		}
		method = "/app/service?action=" + method;
		HttpResponse response = context.request(method);
		// The cast relies on parse returning the detail object it was given, filled from the
		// response.
		return (EmailDetail) parse(response,detail);
	}
	
	/**
	 * 获取邮件收件箱
	 */
	public final EmailReceiveList getReceiveList(String userId,String pageCount,String specId) {
		EmailReceiveList receiveList = new EmailReceiveList();
		// The inbox request always sends isRead=1 and a page size of 10. pageCount is the page
		// number and specId is sent as idNumber.
		String method = "method=getEmailReceiveList" +
				"&userId=" + userId +
				"&isRead=1" +
				"&pageSize=10" +
				"&pageNo=" + pageCount +
				"&idNumber=" + specId;
		Log.e("apilog",method);
		try {	
			method = CryptoUtil.encrypt(method);
		} catch (Exception e) {
			e.printStackTrace();
		}
		method = "/app/service?action=" + method;
		HttpResponse response = context.request(method);
		return (EmailReceiveList) parse(response,receiveList);
	}
	
	/**
	 * 获取发件箱
	 * 
	 * @param userId
	 */
	public final EmailReceiveList getSendList(String userId, String pageCount,String specId) {
		EmailReceiveList receiveList = new EmailReceiveList();
		// Uses the same paging as the inbox, a page size of 10, but has no isRead filter.
		String method = "method=getEmailSendList" +
				"&userId=" + userId +
				"&idNumber=" + specId +
				"&pageSize=10&pageNo=" + pageCount;
		Log.e("apilog",method);
		try {	
			method = CryptoUtil.encrypt(method);
		} catch (Exception e) {
			e.printStackTrace();
		}
		method = "/app/service?action=" + method;
		HttpResponse response = context.request(method);
		return (EmailReceiveList) parse(response,receiveList);
	}
	
	/**
	 * 邮件联系人
	 * 
	 * @param userId
	 */
	public final EmailUser getOfficeUser(String userId, String specId) {
		EmailUser user = new EmailUser();
		String method = "module=oaEmail" +
				"&function=getUser" +
				"&key=" + userId +
				"&idNumber=" + specId;
		Log.e("devlog-getOfficeMailContants",method);
		try {	
			method = CryptoUtil.encrypt(method);
			// The signature is computed over the encrypted text but is only logged. It is never
			// added to the request.
			String signature = CryptoUtil.sign(method);
			Log.e("devlog-getOfficeMailContants",method);
			Log.e("devlog-getOfficeMailContants",signature);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The escaping below runs after the prefix is added, so it applies to the whole path and
		// not only to the encrypted part.
		method = "/app/ifs?sysid=mdcp&param=" + method;
		// 对特殊字符做URL转义
		method = method.replace("\"", "%22").replace("{", "%7B").replace("}", "%7D")
				.replace(" ", "%20");
		HttpResponse response = context.request(method);
		return (EmailUser) parse(response,user);
	}
	
	/**
	 * 保存新邮件
	 */
	public final boolean saveNewEmail(String isSms,String title ,String isReceipt, String idNumberAndUsername,String content, String specId)  {
		// Newlines become <br/> and every = becomes |, so the server receives | wherever the user
		// typed =.
		content = content.replace("\n", "<br/>");
		content = content.replace("=", "|");
		Log.e("devlog-saveNewEmailContent0",content);
		// Title and content pass through the base class's encode. The flags, specId and
		// idNumberAndUsername are inserted as given.
		String method = "module=oaEmail" +
				"&function=saveNewEmailPersonal" +
				"&IS_SMS="+isSms+
				"&OAEMAIL_TITLE="+encode(title)+
				"&IS_RECEIPT="+isReceipt+
				"&idNumber="+specId+
				"&userIdArray="+idNumberAndUsername+
				"&CONTENT="+encode(content);
		Log.e("devlog-saveNewEmailPersonal",method);
		try {	
			method = CryptoUtil.encrypt(method);
			String signature = CryptoUtil.sign(method);
			Log.e("devlog-saveNewEmailPersonal",method);
			Log.e("devlog-saveNewEmailPersonal",signature);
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
			String result = JsonFields.getString(message, "string");
			// Only the exact string false counts as failure, and any other value returns true. A
			// body that cannot be read or parsed, or a missing message or string key, throws
			// inside the try and returns false.
			if (result.equals("false")) {
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


}
