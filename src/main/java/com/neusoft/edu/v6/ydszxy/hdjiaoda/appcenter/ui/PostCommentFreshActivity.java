/*
 * Comment and reply editor. onCreate reads the target ids from the intent and sets up the title
 * and hint; the 发表 button reaches send through PostCommentSendListener. PostCommentTask reports
 * back to onCommentPosted. The 表情 button opens a FaceView in a PopupWindow, and FaceView calls
 * back appendEditContent and cancelFacePopUpWindow through FaceView.Host.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.PostCommentTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.FaceView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

/**
 * 评论 / 回复编辑页。启动参数：title、friend_id、resource_id（回复的评论，评论时为空）、
 * module_pk_id（被评论的资源）、fresh_type（资源类型）、action_type（comment / reply）。
 * 发表成功后返回结果码 1000001。“表情”弹出表情面板，选中的表情追加到内容里。
 */
public class PostCommentFreshActivity extends BaseActivity implements View.OnClickListener, FaceView.Host {

	private String friendId;
	private String resourceId;
	private String modulePkId;
	private String freshType;
	private String actionType;
	private EditText contentInput;
	private Title titleBar;
	private PopupWindow facePopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When isFromOnrestore reports true, onCreate stops before any layout or field is set up.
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
		// Only the exact action_type "reply" gives a reply title; anything else, null included, is
		// treated as a comment.
		titleBar.setTitleText("reply".equals(actionType) ? "回复" : "评论");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonText("发表");
		titleBar.setRightButtonListener(new PostCommentSendListener(this));

		contentInput = (EditText) findViewById(R.id.comment_input);
		findViewById(R.id.comment_face_btn).setOnClickListener(this);
		String title = intent.getStringExtra("title");
		// A literal "null" string is treated like a missing title, so no hint is set.
		if (title != null && !title.equals("") && !title.equals("null")) {
			contentInput.setHint(("reply".equals(actionType) ? "回复：" : "评论：") + title);
		}
	}

	/** 表情按钮：弹出表情面板 */
	@Override
	public void onClick(View view) {
		// A new popup is built on every tap; contentInput only supplies the window used to anchor
		// it at the bottom.
		facePopup = new PopupWindow(new FaceView(this, this), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		facePopup.showAtLocation(contentInput, Gravity.BOTTOM, 0, 0);
	}

	/** 选中的表情追加到内容，面板关闭 */
	@Override
	public void appendEditContent(String text) {
		contentInput.append(text);
		cancelFacePopUpWindow(true);
	}

	@Override
	public void cancelFacePopUpWindow(boolean flag) {
		// The flag is not used; a null popup means none was ever opened.
		if (facePopup != null) {
			facePopup.dismiss();
		}
	}

	/** 发表：内容为空时提示，否则发送 */
	final void send() {
		// Trimmed, so whitespace-only content is rejected and the sent text has no surrounding
		// spaces.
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
			// Result code 1000001 tells the caller a comment was posted; on failure the editor
			// stays open with the text kept.
			setResult(1000001);
			finish();
		} else {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
