/*
 * Sends reminder requests to the server and turns the replies into reminder objects. Each method
 * builds a plain query string, replaces it with its CryptoUtil.encrypt form, appends it to a fixed
 * service path and sends it through the shared ApiContext. Three methods hand the response to the
 * base parse with a fresh RemindPage, RemindMenu or RemindList. isRemindSent reads the body itself
 * and only checks for a success marker.
 */
package com.neusoft.edu.remind;

import android.util.Log;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.BaseService;
import com.neusoft.edu.api.util.JsonFields;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.CryptoUtil;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

/**
 * 消息提醒客户端
 * 
 */
public final class RemindClient extends BaseService {

	public RemindClient(ApiContext context) {
		super(context);
	}

	/**
	 * 根据rcid获取分页数据
	 * @param userId 用户id
	 * @param rcid 类型
	 * @param pageNo 页号
	 */
	public final RemindPage getRemindPage(String userId, String rcid, int pageNo, String idNumber) {
		// Values are concatenated without escaping, and the page size is fixed at 10.
		String url = "method=getRemindList&pageNo=" + pageNo + "&rc_id=" + rcid + "&pageSize=10&userId=" + userId + "&idNumber=" + idNumber;
		Log.e("devlog", url);
		try {
			// If encryption throws, the trace is printed and url keeps the plain query, which is
			// then sent as is. The digest is computed only for logging.
			String url_pre = CryptoUtil.encrypt(url);
			url = url_pre;
			String md5 = CryptoUtil.digest(url_pre);
			Log.e("devlog", url_pre);
			Log.e("devlog", "B7F624BDC748072ADC8F89DB40939500C83B15794AAF405B9FF8E747C10C6030C525062FD98AA249C44040652AD7D4DD89A88DA6A46554E5B7E45D048452C2E73E90460771DB3046");
			Log.e("devlog", md5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The encrypted string, or the plain one on failure, follows action= without further
		// encoding.
		String uri = "/app/service?action=" + url;
		HttpResponse response = context.request(uri);
		return (RemindPage) parse(response, new RemindPage());
	}
	
	/**
	 * 获取分页菜单
	 * @param userId 用户id
	 */
	public final RemindMenu getRemindMenu(String userId, String idNumber) {
		// Same encrypt-then-send flow as getRemindPage, without paging parameters; the reply
		// becomes per-type counts in RemindMenu.
		String url = "method=getRemindMenuList&userId=" + userId + "&idNumber=" + idNumber;
		Log.e("devlog", url);
		try {
			String url_pre = CryptoUtil.encrypt(url);
			url = url_pre;
			String md5 = CryptoUtil.digest(url_pre);
			Log.e("devlog", url_pre);
			Log.e("devlog", "B7F624BDC748072ADC8F89DB40939500CE5A36E39820E76543BAD44E12EB694301EDA7300A77D0A1");
			Log.e("devlog", md5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String uri = "/app/service?action=" + url;
		HttpResponse response = context.request(uri);
		return (RemindMenu) parse(response, new RemindMenu());
	}

	/**
	 * 按类型请求消息提醒接口，返回结果是否为success
	 * @param rcid 类型
	 * @param idNumber
	 * @param userId 用户id
	 */
	public final boolean isRemindSent(String rcid, String idNumber, String userId) {
		// This call uses module/function parameters and id_number instead of the method/idNumber
		// form of the other calls, and it goes to a different endpoint.
		String url = "module=remind&function=ydTypeMsgList&rcId=" + rcid + "&userId=" + userId + "&id_number=" + idNumber;
		Log.e("devlog", url);
		try {
			String url_pre = CryptoUtil.encrypt(url);
			url = url_pre;
		} catch (Exception e) {
			e.printStackTrace();
		}
		String uri = "/dcp/ifs?sysid=mdcp&param=" + url;
		HttpResponse response = context.request(uri);
		boolean flag = false;
		// Returns true only when the body parses as JSON whose message.string is exactly
		// "success"; any exception while reading or parsing is printed and yields false.
		try {
			String resp = readBody(response);
			JSONObject json = new JSONObject(resp);
			JSONObject message = json.optJSONObject("message");
			String string = JsonFields.getString(message, "string");
			if(string.equals("success")) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}

		return flag;
	}
	
	/**
	 * 获取所有的消息提醒
	 * @param userId 用户id
	 * @param idNumber
	 */
	public final RemindList getAllReminds(String userId, String idNumber) {
		// Same encrypt-then-send flow as getRemindMenu, but the reply is split into per-type lists
		// by RemindList.
		String url = "method=getRemindListAll&userId=" + userId + "&idNumber=" + idNumber;
		Log.e("devlog", url);
		try {
			String url_pre = CryptoUtil.encrypt(url);
			url = url_pre;
			String md5 = CryptoUtil.digest(url_pre);
			Log.e("devlog", url_pre);
			Log.e("devlog", "B7F624BDC748072ADC8F89DB40939500CE5A36E39820E76543BAD44E12EB694301EDA7300A77D0A1");
			Log.e("devlog", md5);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String uri = "/app/service?action=" + url;
		HttpResponse response = context.request(uri);
		return (RemindList) parse(response, new RemindList());
	}

}
