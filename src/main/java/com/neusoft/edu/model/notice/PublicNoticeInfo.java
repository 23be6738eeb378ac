package com.neusoft.edu.model.notice;

/**
 * 分享内容（PublicNoticeAdapter 的一行）。
 */
public class PublicNoticeInfo {

	/** 类型代码 "0".."7"：链接、视频、音乐、Flash、日志、照片、通知、论坛 */
	public String type;

	/** 标题 */
	public String title;

	/** 分享次数 */
	public String shareCount;
}
