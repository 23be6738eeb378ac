/*
 * Reads per-type reminder counts from the menu reply: after the base parse and after unwrapping
 * message, each list entry's RC_ID picks which count field takes its RC_COUNT.
 */
package com.neusoft.edu.remind;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;

/**
 * 消息提醒菜单
 * 
 */
public final class RemindMenu extends ApiResponse {

	/** rc_id=1 的条数 */
	public int rc1Count;
	/** rc_id=2 的条数 */
	public int rc2Count;
	/** rc_id=6 的条数 */
	public int rc6Count;
	/** rc_id=3 的条数 */
	public int rc3Count;
	/** rc_id=4 的条数 */
	public int rc4Count;
	
	@Override
	public final void parse(JSONObject json) {
		super.parse(json);
		
		if (null != json && json.has("message")) {
			json = json.optJSONObject("message");
		}
		
		if(null != json && json.has("list")) {
			JSONArray jsonArray = json.optJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.optJSONObject(i);
				// Entries with another or a missing RC_ID are ignored, and a repeated RC_ID
				// overwrites its count. optInt yields 0 for a missing or non-numeric RC_COUNT, and
				// types absent from the list stay 0.
				if(object.has("RC_ID") && object.optString("RC_ID").equals("1")){
					this.rc1Count = object.optInt("RC_COUNT");
				} else if(object.has("RC_ID") && object.optString("RC_ID").equals("2")){
					this.rc2Count = object.optInt("RC_COUNT");
				} else if(object.has("RC_ID") && object.optString("RC_ID").equals("6")){
					this.rc6Count = object.optInt("RC_COUNT");
				} else if(object.has("RC_ID") && object.optString("RC_ID").equals("3")){
					this.rc3Count = object.optInt("RC_COUNT");
				} else if(object.has("RC_ID") && object.optString("RC_ID").equals("4")){
					this.rc4Count = object.optInt("RC_COUNT");
				}
			}
			
		}
		
	}

}
