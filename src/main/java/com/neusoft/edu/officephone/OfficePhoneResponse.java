/*
 * Parses a flat list of phone entries, reading list from the message object when present and from
 * the top level otherwise.
 */
package com.neusoft.edu.officephone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;

/**
 * 校园电话列表（查询结果、单位电话）
 */
public final class OfficePhoneResponse extends ApiResponse {

	/** PhoneItem 列表；应答中没有 list 时为 null */
	public List items;

	@Override
	public final void fromJson(final JSONObject json) {
		super.fromJson(json);

		JSONObject body = json;
		// If message exists but is not an object, body becomes null and items stays null.
		if (body != null && body.has("message")) {
			body = body.optJSONObject("message");
		}
		if (body != null && body.optJSONArray("list") != null) {
			JSONArray array = body.optJSONArray("list");
			List list = new ArrayList(array.length());
			for (int i = 0; i < array.length(); i++) {
				PhoneItem item = new PhoneItem();
				item.fromJson(array.optJSONObject(i));
				list.add(item);
			}
			// Wrapped read-only, so callers cannot add or remove entries.
			items = Collections.unmodifiableList(list);
		}
	}

}
