/*
 * Plain holder for one friend group. friends starts empty, and getGroups appends to it.
 */
package com.neusoft.edu.activity.friend;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友分组
 */
public final class FriendGroupInfo {

	public String name;
	/** 成员数 */
	public String memberCount;
	/** 组内好友（FriendInfo） */
	public List friends = new ArrayList();

}
