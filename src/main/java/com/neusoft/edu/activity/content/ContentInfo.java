package com.neusoft.edu.activity.content;

/**
 * 收藏/分享的内容条目
 */
public final class ContentInfo {

	/** 类型代码 "0".."7"：链接/视频/音乐/Flash/日志/照片/通知/论坛 */
	public String type;

	/** 标题 */
	public String title;

	/** 时间 yyyy-MM-dd HH:mm:ss */
	public String time;
}
