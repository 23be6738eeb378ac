/*
 * Plain holder for one friend, filled by FriendService.getGroups.
 */
package com.neusoft.edu.activity.friend;

/**
 * 好友
 */
public final class FriendInfo {

	public String userId;
	public String name;
	/** 所在单位，可能为 null */
	public String department;

}
