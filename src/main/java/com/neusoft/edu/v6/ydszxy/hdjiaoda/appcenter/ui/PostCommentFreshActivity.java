package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.PostCommentTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

/**
 * 评论 / 回复编辑页。启动参数：title、friend_id、resource_id（回复的评论，评论时为空）、
 * module_pk_id（被评论的资源）、fresh_type（资源类型）、action_type（comment / reply）。
 * 发表成功后返回结果码 1000001。
 */
public class PostCommentFreshActivity extends BaseActivity implements View.OnClickListener {

	private String friendId;
	private String resourceId;
	private String modulePkId;
	private String freshType;
	private String actionType;
	private EditText contentInput;
	private Title titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFromOnrestore(savedInstanceState)) {
			return;
		}
		setContentView(R.layout.post_comment_fresh);
		Intent intent = getIntent();
		friendId = intent.getStringExtra("friend_id");
		resourceId = intent.getStringExtra("resource_id");
		modulePkId = intent.getStringExtra("module_pk_id");
		freshType = intent.getStringExtra("fresh_type");
		actionType = intent.getStringExtra("action_type");

		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("reply".equals(actionType) ? "回复" : "评论");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setLeftButtonListener(this);
		titleBar.setRightButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonText("发表");
		titleBar.setRightButtonListener(new PostCommentSendListener(this));

		contentInput = (EditText) findViewById(R.id.comment_input);
		String title = intent.getStringExtra("title");
		if (title != null && !title.equals("") && !title.equals("null")) {
			contentInput.setHint(("reply".equals(actionType) ? "回复：" : "评论：") + title);
		}
	}

	/** 标题栏返回 */
	@Override
	public void onClick(View view) {
		onBackPressed();
	}

	/** 发表：内容为空时提示，否则发送 */
	final void send() {
		String content = contentInput.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!isNetworkAvailable(this)) {
			showNetworkErrorDialog();
			return;
		}
		UserInfo user = getCurrentUser();
		showProgressDialog();
		new PostCommentTask().execute(this, freshType, actionType, modulePkId, resourceId, friendId,
				content, user.userId, user.token);
	}

	public final void onCommentPosted(boolean success) {
		closeProgressDialog();
		if (success) {
			setResult(1000001);
			finish();
		} else {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
