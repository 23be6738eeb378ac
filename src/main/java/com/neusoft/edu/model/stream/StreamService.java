/*
 * Sends the stream requests. Every text parameter is URL-encoded, the call goes through the base
 * service, and parse fills a fresh StreamPage or FriendHomeData from the reply.
 */
package com.neusoft.edu.model.stream;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.BaseService;

/**
 * 动态接口：动态窗口（首页圈子 circleId "all"、一个圈子或 friendId 一个人的），好友主页
 */
public final class StreamService extends BaseService {

	public StreamService(ApiContext context) {
		super(context);
	}

	/** 第 count-10 到 count-1 条动态；cursor 为上次应答的游标，空串为重新开始；失败时返回 null */
	public final StreamPage getFreshList(String circleId, String userType, String friendId, String userId,
			String idNumber, String cursor, int count) {
		// count marks the end of the window. Passing 20 asks for items 10 through 19, and the
		// reply echoes 20 back in StreamPage.count.
		return (StreamPage) parse(call("method=getFreshList&circleId=" + encode(circleId) + "&userType="
				+ encode(userType) + "&friendId=" + encode(friendId) + "&userId=" + encode(userId) + "&idNumber="
				+ encode(idNumber) + "&cursor=" + encode(cursor) + "&count=" + count), new StreamPage());
	}

	/** 好友主页：头像和第一页动态；失败时返回 null */
	public final FriendHomeData getFriendHome(String friendId, String userId, String idNumber) {
		return (FriendHomeData) parse(call("method=getFriendHome&friendId=" + encode(friendId) + "&userId="
				+ encode(userId) + "&idNumber=" + encode(idNumber)), new FriendHomeData());
	}
}
