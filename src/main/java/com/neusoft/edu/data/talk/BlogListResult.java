/*
 * Holds the everyone page and the my page of blogs side by side, without any parsing.
 */
package com.neusoft.edu.data.talk;

/**
 * 话题列表的两个标签页：大家的话题和我的话题（同一页码）
 */
public final class BlogListResult {

	/** 大家的话题 */
	public BlogPage allBlogs;

	/** 我的话题 */
	public BlogPage myBlogs;

	public BlogListResult(BlogPage allBlogs, BlogPage myBlogs) {
		this.allBlogs = allBlogs;
		this.myBlogs = myBlogs;
	}
}
