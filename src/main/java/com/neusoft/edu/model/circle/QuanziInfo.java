package com.neusoft.edu.model.circle;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子主页：圈子图标和第一页动态。
 */
public final class QuanziInfo {

	/** 圈子图标地址 */
	public String iconUrl;
	/** 第一页动态（StreamItem） */
	public List streams = new ArrayList();
	/** 游标，下次请求时带上 */
	public String cursor;

}
