/*
 * Plain mutable holder with no logic. Callers read and assign its public string fields directly,
 * and the empty-string defaults let them concatenate or compare the values without null checks.
 */
package com.neusoft.edu.model.user;

/**
 * The signed-in user's session data (MyApplication builds the one instance from the sign-in
 * preferences). Every field is an empty string until set, never null.
 */
public class UserInfo {

	/** 用户ID */
	public String userId = "";

	/** Same number as userId, under the name the web apps read. */
	public String uid = "";

	public String uniId = "";

	/** "3" = staff. */
	public String userType = "";

	public String userName = "";

	public String displayName = "";

	public String account = "";

	public String unitId = "";

	public String unitName = "";

	public String schoolId = "";

	public String token = "";

	public String userKey = "";

	public String sessionId = "";

	public String verify = "";

	public String netId = "";

	/**
	 * Leaves every field at its empty-string default.
	 */
	public UserInfo() {
	}
}
