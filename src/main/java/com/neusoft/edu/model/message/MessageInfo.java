package com.neusoft.edu.model.message;

/**
 * 站内信：列表中的一条消息，也是会话中的一条记录（列表、会话和回复用的是同一个类）。
 */
public class MessageInfo {

	/** 消息（会话）ID，打开会话时作为分类传给服务器 */
	public String id;

	/** 资源ID（回复时带回） */
	public String resourceId;

	/** 消息ID（回复时带回） */
	public String messageId;

	/** 标题 */
	public String title;

	/** 内容（HTML） */
	public String content;

	/** 发信人姓名（列表） */
	public String senderName;

	/** 发送时间（列表） */
	public String sendTime;

	/** 发信人头像地址（列表） */
	public String avatarUrl;

	/** 这条记录的发送人ID（会话：与当前用户相同时显示在右侧） */
	public String userId;

	/** 这条记录的发送人姓名（会话） */
	public String userName;

	/** 这条记录的时间（会话） */
	public String time;

	/** 这条记录的发送人头像（会话） */
	public String photo;

	/** 对方的用户ID（回复对象） */
	public String friendId;

	/** 对方的姓名（回复对象） */
	public String friendName;
}
