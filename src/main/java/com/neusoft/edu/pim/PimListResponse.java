/*
 * Reads one page of PIM entries from a reply. It unwraps an optional "message" object and turns
 * each element of its "list" array into a PimDetail. The total count and page number come from a
 * paging object spelled either "pagemanager" or "pageManager".
 */
package com.neusoft.edu.pim;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;

/**
 * PIM列表接口响应
 */
public final class PimListResponse extends ApiResponse {

	/**
	 * Stays 0 when the reply has no paging object or that object has no totalCount key.
	 */
	public int totalCount = 0;

	public int pageNo;

	public List list;

	@Override
	public final void fromJson(final JSONObject json) {

		super.fromJson(json);

		JSONObject body = json;

		if (body != null && body.has("message")) {
			body = body.optJSONObject("message");
		}
		if (body != null && body.has("list")) {
			
			JSONArray array = body.optJSONArray("list");

			List list = new ArrayList(array.length());

			for (int i = 0; i < array.length(); i++) {

				JSONObject object = array.optJSONObject(i);

				PimDetail detail = new PimDetail();

				detail.fromJson(object);

				list.add(detail);

			}

			// Callers get a read-only view; list stays null if the body has no "list" key.
			this.list = Collections.unmodifiableList(list);

		}

		// If both spellings are present, only "pagemanager" is read.
		if (body != null && body.has("pagemanager")) {
			if (body.optJSONObject("pagemanager").has("totalCount")) {
				totalCount = body.optJSONObject("pagemanager").optInt("totalCount");
			}
			if (body.optJSONObject("pagemanager").has("pageNo")) {
				pageNo = body.optJSONObject("pagemanager").optInt("pageNo");
			}
		} else if (body != null && body.has("pageManager")) {
			if (body.optJSONObject("pageManager").has("totalCount")) {
				totalCount = body.optJSONObject("pageManager").optInt("totalCount");
			}
			if (body.optJSONObject("pageManager").has("pageNo")) {
				pageNo = body.optJSONObject("pageManager").optInt("pageNo");
			}
		} else {
			// With no paging object, pageNo becomes 1 and totalCount stays 0.
			pageNo = 1;
		}

	}

}
