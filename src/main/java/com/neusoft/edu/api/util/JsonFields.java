/*
 * Reads JSON strings without failing on a null object.
 */
package com.neusoft.edu.api.util;

import org.json.JSONObject;

/**
 * JSON 取值工具。
 */
public final class JsonFields {

	private JsonFields() {
	}

	/** 对象为 null 或没有该键时返回 null，否则返回值的文本 */
	public static String getString(JSONObject obj, String key) {
		if (obj == null || !obj.has(key)) {
			return null;
		}
		// Any value becomes its text: 5 gives "5", and a JSON null gives "null".
		return obj.opt(key).toString();
	}
}
