package com.neusoft.edu.model.message;

import java.util.ArrayList;
import java.util.List;

/**
 * 站内信的一页：列表页或一个会话的记录。
 */
public class MessageListResponse {

	/** 本页页码，从1开始 */
	public int page = 1;

	/** 总条数 */
	public int total;

	/** 本页的 MessageInfo */
	public List items = new ArrayList();
}
