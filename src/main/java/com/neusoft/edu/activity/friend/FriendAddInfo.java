/*
 * Plain holder for one suggested or found person, filled by FriendService.getSuggestions.
 */
package com.neusoft.edu.activity.friend;

/**
 * 可添加的好友（推荐或搜索结果）
 */
public final class FriendAddInfo {

	public String userId;
	public String name;
	/** 所在单位，可能为 null */
	public String department;
	/** 共同好友数，可能为 null 或空 */
	public String commonFriendCount;
	public String avatarUrl;

}
