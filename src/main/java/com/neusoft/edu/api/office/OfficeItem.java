/*
 * Reads an OA list reply into Bulletin models. message is unwrapped when present, and each element
 * of list goes to Bulletin.fillFromJson.
 */
package com.neusoft.edu.api.office;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.neusoft.edu.api.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * OA列表（我发起的 / 我待办的）
 */
public final class OfficeItem extends ApiResponse {

	/**
	 * Bulletin 列表；应答中没有 list 时为 null
	 */
	public List list;

	@Override
	public final void fillFromJson(JSONObject json) {
		super.fillFromJson(json);
		if (json != null && json.has("message")) {
			json = json.optJSONObject("message");
		}
		if (json != null && json.optJSONArray("list") != null) {
			JSONArray jsonArray = json.optJSONArray("list");
			List bulletins = new ArrayList(jsonArray.length());
			for (int i = 0; i < jsonArray.length(); i++) {
				Bulletin bulletin = new Bulletin();
				bulletin.fillFromJson(jsonArray.optJSONObject(i));
				bulletins.add(bulletin);
			}
			// The list is read-only. It keeps its previous value when the reply has no list array.
			this.list = Collections.unmodifiableList(bulletins);
		}
	}

}
