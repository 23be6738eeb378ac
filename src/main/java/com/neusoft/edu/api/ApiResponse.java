/*
 * Base model for replies. toJson here always returns a new empty object. A subclass that overrides
 * parse without calling super skips both fillFromJson and fromJson.
 */
package com.neusoft.edu.api;

import org.json.JSONObject;

/**
 * 应答模型基类。parse 调用 fillFromJson，fillFromJson 调用 fromJson，
 * 所以模型覆盖其中任一个（先调 super）都会在解析时执行一次。
 */
public abstract class ApiResponse {

	public void parse(JSONObject json) {
		fillFromJson(json);
	}

	public void fillFromJson(JSONObject json) {
		fromJson(json);
	}

	public void fromJson(JSONObject json) {
	}

	public JSONObject toJson() {
		return new JSONObject();
	}
}
