/*
 * Sends the change-password request. userId is inserted as given, while both passwords are
 * URL-encoded.
 */
package com.neusoft.edu.model.user;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.BaseService;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 账号服务
 */
public final class AccountService extends BaseService {

	public AccountService(ApiContext context) {
		super(context);
	}

	/**
	 * 修改密码，服务器核对原密码；返回结果是否为success
	 * @param userId 用户id
	 */
	public final boolean changePassword(String userId, String oldPassword, String newPassword) {
		String url = "method=changePassword&userId=" + userId + "&oldPassword=" + encode(oldPassword)
				+ "&newPassword=" + encode(newPassword);
		// Returns true only when the message object's string field equals success; any other value
		// gives false.
		return "success".equals(JsonFields.getString(message(call(url)), "string"));
	}
}
