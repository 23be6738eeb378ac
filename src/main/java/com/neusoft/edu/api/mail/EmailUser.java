/*
 * Collects contact search results. fillFromJson unwraps message when present and builds one
 * EmailReceiver for each element of list.
 */
package com.neusoft.edu.api.mail;

import java.util.ArrayList;
import java.util.List;

import com.neusoft.edu.api.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述:邮件联系人查询结果
 */
public final class EmailUser extends ApiResponse {

	/**
	 * 联系人列表；应答中没有 list 时为 null
	 */
	public List<EmailReceiver> users;

	@Override
	public final void fillFromJson(JSONObject json) {
		super.fillFromJson(json);
		if (json != null && json.has("message")) {
			json = json.optJSONObject("message");
		}
		if (json != null && json.optJSONArray("list") != null) {
			JSONArray jsonArray = json.optJSONArray("list");
			// users is an ordinary mutable list, unlike the read-only lists of PagedList. It is
			// replaced on every parse that finds a list.
			this.users = new ArrayList<EmailReceiver>();
			for (int i = 0; i < jsonArray.length(); i++) {
				EmailReceiver receiver = new EmailReceiver();
				receiver.fillFromJson(jsonArray.optJSONObject(i));
				this.users.add(receiver);
			}
		}
	}

}
