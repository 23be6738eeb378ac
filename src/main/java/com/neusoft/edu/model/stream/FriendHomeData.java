package com.neusoft.edu.model.stream;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友主页：好友头像和第一页动态。
 */
public final class FriendHomeData {

	/** 好友头像地址 */
	public String avatarUrl;
	/** 第一页动态（StreamItem） */
	public List streams = new ArrayList();
	/** 游标，下次请求时带上 */
	public String cursor;

}
