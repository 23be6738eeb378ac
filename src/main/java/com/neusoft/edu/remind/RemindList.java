/*
 * Groups reminders by type for the all-reminders reply. parse runs the base parse on the raw
 * reply, steps into message when present, and walks the list array. Each entry carries an RC_ID
 * and an RLIST of records, and every record becomes a RemindItem in the read-only list for that
 * type. Only types 1, 2, 3, 4 and 6 are kept; entries with any other RC_ID are skipped.
 */
package com.neusoft.edu.remind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiResponse;

/**
 * 消息提醒列表
 * 
 */
public final class RemindList extends ApiResponse {

	/**
	 * Each list stays null when no entry of its type arrives, and it is unmodifiable once set.
	 */
	public List type1Reminds;// RC_ID=1
	public List type2Reminds;// RC_ID=2
	public List type6Reminds;// RC_ID=6
	public List type3Reminds;// RC_ID=3
	public List type4Reminds;// RC_ID=4
	
	@Override
	public final void parse(JSONObject json) {
		// The base parse sees the full reply before message is unwrapped.
		super.parse(json);
		
		if (null != json && json.has("message")) {
			json = json.optJSONObject("message");
		}
		
		if(null != json && json.has("list")) {
			JSONArray jsonArray = json.optJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.optJSONObject(i);
				// 提醒类型ID
				String rcType = object.optString("RC_ID");
				if(rcType.equals("1")) {
					JSONArray arr = object.optJSONArray("RLIST");
					List objects = new ArrayList(jsonArray.length());
					for (int j = 0; j < arr.length(); j++) {
						JSONObject reminObj = arr.optJSONObject(j);
						RemindItem item = new RemindItem();
						item.parse(reminObj);
						objects.add(item);
					}
					// A later entry with the same RC_ID replaces this list rather than adding to
					// it.
					this.type1Reminds = Collections.unmodifiableList(objects);
				} else if(rcType.equals("2")) {
					JSONArray arr = object.optJSONArray("RLIST");
					List objects = new ArrayList(jsonArray.length());
					for (int j = 0; j < arr.length(); j++) {
						JSONObject reminObj = arr.optJSONObject(j);
						RemindItem item = new RemindItem();
						item.parse(reminObj);
						objects.add(item);
					}
					this.type2Reminds = Collections.unmodifiableList(objects);
				} else {
					if(rcType.equals("3")) {
						JSONArray arr = object.optJSONArray("RLIST");
						List objects = new ArrayList(jsonArray.length());
						for (int j = 0; j < arr.length(); j++) {
							JSONObject reminObj = arr.optJSONObject(j);
							RemindItem item = new RemindItem();
							item.parse(reminObj);
							objects.add(item);
						}
						this.type3Reminds = Collections.unmodifiableList(objects);
					} else if(rcType.equals("4")) {
						JSONArray arr = object.optJSONArray("RLIST");
						List objects = new ArrayList(jsonArray.length());
						for (int j = 0; j < arr.length(); j++) {
							JSONObject reminObj = arr.optJSONObject(j);
							RemindItem item = new RemindItem();
							item.parse(reminObj);
							objects.add(item);
						}
						this.type4Reminds = Collections.unmodifiableList(objects);
					} else if(rcType.equals("6")) {
						JSONArray arr = object.optJSONArray("RLIST");
						List objects = new ArrayList(jsonArray.length());
						for (int j = 0; j < arr.length(); j++) {
							JSONObject reminObj = arr.optJSONObject(j);
							RemindItem item = new RemindItem();
							item.parse(reminObj);
							objects.add(item);
						}
						this.type6Reminds = Collections.unmodifiableList(objects);
					}
				}
			}
			
		}
		
	}

}
