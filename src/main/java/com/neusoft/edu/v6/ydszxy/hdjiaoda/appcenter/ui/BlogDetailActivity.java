/*
 * Shows a talk on the blog detail screen it inherits. The instance initializer sets the noun and
 * freshType. detailTask supplies the talk loader, and detailJson exposes the loaded talk's JSON to
 * the edit listener. The talk overload of onDetailLoaded takes the load result: a failure goes to
 * the parent's blog path, and a success is stored and bound through talkAdapter.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.AsyncTask;
import android.os.Bundle;

import org.json.JSONObject;

import com.neusoft.edu.model.comment.Commenter;
import com.neusoft.edu.talk.BlogInfo;
import com.neusoft.edu.talk.TalkInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.BlogDetailAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.TalkDetailTask;

/**
 * 话题详情：标题、作者、时间、内容、附件和评论；可评论、回复评论，作者可编辑和删除。
 * 附加数据：resource_id（话题ID）、creator_id（发布者ID）。界面与操作同日志详情，数据为话题。
 */
public class BlogDetailActivity extends BlogPersonalDetailActivity {

	/**
	 * Starts as an empty TalkInfo and is replaced as a whole by a successful load. detailJson
	 * returns its json field, which the edit listener checks for null before opening the editor.
	 */
	TalkInfo talk = new TalkInfo();

	private BlogDetailAdapter talkAdapter;

	{
		noun = "话题";
		freshType = "talk";// 话题为talk
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created after super.onCreate, but attached to listView only once a talk has loaded.
		talkAdapter = new BlogDetailAdapter(this);
	}

	@Override
	AsyncTask<Object, Void, ?> detailTask() {
		return new TalkDetailTask();
	}

	@Override
	JSONObject detailJson() {
		return talk.json;
	}

	/** 评论话题 */
	public final void replyBlog(TalkInfo currentTalk) {
		// The third argument is empty because no earlier comment is being answered. replyComment
		// passes that comment's resourceId in the same slot and uses request code 1000002 instead
		// of 1000001.
		reply(currentTalk.talkTitle, currentTalk.talkUserId, "", currentTalk.resourceId, "comment", 1000001);
	}

	/** 回复评论 */
	public final void replyComment(TalkInfo currentTalk, Commenter currentComment) {
		reply(currentComment.title, currentComment.userId, currentComment.resourceId,
				currentTalk.resourceId, "reply", 1000002);
	}

	/** 失败或话题已删除时同日志详情：提示，删除了则返回 */
	public final void onDetailLoaded(boolean flag, TalkInfo talkInfo) {
		// The cast to BlogInfo selects the parent's overload rather than this method, so failures
		// and missing talks follow the parent's error handling.
		if (!flag || talkInfo == null) {
			onDetailLoaded(flag, (BlogInfo) null);
			return;
		}
		closeProgressDialog();
		talk = talkInfo;
		// The adapter is set only on success, so a failed load leaves the list as it was.
		listView.setAdapter(talkAdapter);
		talkAdapter.setBlog(talk);
	}
}
