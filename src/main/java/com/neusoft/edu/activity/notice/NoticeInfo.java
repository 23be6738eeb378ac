package com.neusoft.edu.activity.notice;

/**
 * 公告（PublicNoticeAdapter 的一行）。
 */
public class NoticeInfo {

	/** 标题 */
	public String title;

	/** 类型 */
	public String type;

	/** 发布时间 */
	public String time;
}
