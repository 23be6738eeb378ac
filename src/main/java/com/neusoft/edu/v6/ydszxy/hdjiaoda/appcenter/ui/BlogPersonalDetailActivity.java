/*
 * Shows the detail of one blog post and its comments in a ListView. The post is picked by the
 * resource_id and creator_id extras. onCreate only sets up the screen and posts message 1000 to
 * the handler. The load goes through loadDetail and detailTask, and onDetailLoaded attaches the
 * adapter once data arrives. replyBlog and replyComment open the comment editor through reply. Any
 * result of 1000001 from a child screen reloads the detail. The creator of the post also gets edit
 * and delete controls, and a successful delete hands 1000001 back to the caller.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONObject;

import com.neusoft.edu.model.comment.Commenter;
import com.neusoft.edu.talk.BlogInfo;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.BlogPersonalDetailAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.BlogDetailTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

public class BlogPersonalDetailActivity extends BaseActivity {

	private Title titleBar;

	private BlogPersonalDetailAdapter adapter;

	ListView listView;

	String resourceId;

	String creatorId;

	UserInfo userInfo;

	String creatorName;

	/**
	 * Starts as an empty BlogInfo, so detailJson can read blog.json before the first load.
	 */
	BlogInfo blog = new BlogInfo();

	/** 日志详情；话题详情（BlogDetailActivity）里是“话题”和 talk */
	String noun = "日志";
	String freshType = "blog";

	private Handler handler = new BlogPersonalDetailHandler(this);

	// 加载日志详情
	static void loadDetail(BlogPersonalDetailActivity activity) {
		// The dialog is shown before the task starts. onDetailLoaded and onDeleteResult close it.
		if (activity.isNetworkAvailable(activity.getApplicationContext())) {
			activity.showProgressDialog(false);
			activity.detailTask().execute(activity,
					activity.resourceId, activity.creatorId, activity.userInfo.token, activity.userInfo.userId);
		} else {
			activity.showNetworkErrorDialog();
		}
	}

	/** 加载详情的任务 */
	AsyncTask<Object, Void, ?> detailTask() {
		// A new task is made on every call because an AsyncTask instance can be executed only
		// once.
		return new BlogDetailTask();
	}

	/** 已加载详情的 JSON（尚未加载时为 null） */
	JSONObject detailJson() {
		return blog.json;
	}

	public final void replyBlog(BlogInfo currentBlog) {
		// resource_id stays empty for a comment on the blog itself. replyComment fills it with
		// the id of the comment being answered.
		reply(currentBlog.title, currentBlog.userId, "", currentBlog.resourceId, "comment", 1000001);
	}

	public final void replyComment(BlogInfo currentBlog, Commenter currentComment) {
		// The comment's own resourceId becomes resource_id, and the post's resourceId stays the
		// module key. Request code 1000002 tells this apart from a comment on the post.
		reply(currentComment.title, currentComment.userId, currentComment.resourceId,
				currentBlog.resourceId, "reply", 1000002);
	}

	final void reply(String title, String friendId, String resourceId, String modulePkId,
			String actionType, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(this, PostCommentFreshActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("friend_id", friendId);
		intent.putExtra("resource_id", resourceId);
		intent.putExtra("module_pk_id", modulePkId);
		intent.putExtra("fresh_type", freshType);// 日志为blog
		intent.putExtra("action_type", actionType);// 添加操作 comment，回复操作 reply

		// The editor's result comes back through onActivityResult.
		startActivityForResult(intent, requestCode);
		// Slides in from the top. A successful delete leaves with slide_out_top.
		overridePendingTransition(R.anim.slide_in_top, R.anim.nothing);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// Only the result code is checked, so comments, replies and any other child that returns
		// 1000001 all trigger a reload.
		if (resultCode == 1000001) {
			if (isNetworkAvailable(getApplicationContext())) {

				detailTask().execute(this,
						resourceId, creatorId, userInfo.token, userInfo.userId);

				showProgressDialog(false);
			} else {
				showNetworkErrorDialog();
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.app_center_list);

		userInfo = ((MyApplication) getApplication()).getUserInfo();

		resourceId = getIntent().getStringExtra("resource_id");
		creatorId = getIntent().getStringExtra("creator_id");

		// 顶部标题

		titleBar = (Title) findViewById(R.id.title_layout);

		titleBar.setVisibility(View.VISIBLE);

		titleBar.setTitleText(noun + "详情");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setLeftButtonListener(new BlogPersonalDetailBackClickListener(this));

		titleBar.setRightButtonVisibility(View.INVISIBLE);

		// 自己的日志可编辑和删除
		if (creatorId != null && creatorId.equals(userInfo.userId)) {
			titleBar.setRightButtonVisibility(View.VISIBLE);
			titleBar.setRightButtonImage(R.drawable.plus);
			titleBar.setRightButtonText("编辑");
			titleBar.setRightButtonListener(new BlogPersonalDetailEditClickListener(this));

			findViewById(R.id.delete_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.delete_layout).setOnClickListener(
					new BlogPersonalDetailDeleteClickListener(this));
		}

		listView = (ListView) findViewById(R.id.list_content);
		// The adapter is built here but attached to the list only after a successful load.
		adapter = new BlogPersonalDetailAdapter(this);

		// The first load is posted to the handler rather than started inline.
		handler.sendEmptyMessage(1000);
	}

	public final void onDetailLoaded(boolean flag, BlogInfo blogInfo) {
		closeProgressDialog();
		if (!flag) {
			Toast.makeText(this, "数据获取失败", Toast.LENGTH_SHORT).show();
		} else {
			// A successful call with no post is read as a deleted post, so the screen closes.
			if (blogInfo == null) {
				Toast.makeText(this, "该" + noun + "已被删除", Toast.LENGTH_SHORT).show();
				onBackPressed();
			} else {
				blog = blogInfo;

				if (blog != null) {
					listView.setAdapter(adapter);
					adapter.setBlog(blog);
				}
			}
		}

	}

	// 删除日志
	public final void onDeleteResult(boolean flag, boolean result) {
		// flag reports whether the request completed, and result reports whether the server
		// deleted the post.
		closeProgressDialog();
		if (flag) {
			if (result) {
				Toast.makeText(this, noun + "删除成功", Toast.LENGTH_SHORT).show();
				// 1000001 is the code the list screens wait for before they reload.
				setResult(1000001);
				finish();
				overridePendingTransition(R.anim.nothing, R.anim.slide_out_top);
			} else {
				Toast.makeText(this, noun + "删除失败，请稍后再试！", Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT)
					.show();
		}

	}

}
