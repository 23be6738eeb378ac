/*
 * Plain holder for one home-page entry tile, which AlbumAdapter reads for its name and icon.
 */
package com.neusoft.edu.model.stream;

/**
 * 主页顶部的入口（话题、相册、日志）：一个图标和名称。
 */
public final class AlbumItem {

	public String id;
	public String name;
	/** 图标的资源ID */
	public int iconRes;

}
