package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.neusoft.edu.model.comment.Commenter;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.talk.TalkInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.BlogDetailAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.TalkDetailTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

/**
 * 话题详情：标题、作者、时间、内容、附件和评论；可评论、回复评论，作者可编辑和删除。
 * 附加数据：resource_id（话题ID）、creator_id（发布者ID）
 */
public class BlogDetailActivity extends BaseActivity {

	private Title titleBar;

	private BlogDetailAdapter adapter;

	private ListView listView;

	String resourceId;

	String creatorId;

	UserInfo userInfo;

	TalkInfo talk = new TalkInfo();

	private Handler handler = new BlogDetailHandler(this);

	// 加载话题详情
	static void loadDetail(BlogDetailActivity activity) {
		if (activity.isNetworkAvailable(activity.getApplicationContext())) {
			activity.showProgressDialog(false);
			new TalkDetailTask().execute(activity, activity.resourceId, activity.creatorId,
					activity.userInfo.token, activity.userInfo.userId);
		} else {
			activity.showNetworkErrorDialog();
		}
	}

	/** 评论话题 */
	public final void replyBlog(TalkInfo currentTalk) {
		Intent intent = new Intent();
		intent.setClass(this, PostCommentFreshActivity.class);
		intent.putExtra("title", currentTalk.talkTitle);
		intent.putExtra("friend_id", currentTalk.talkUserId);
		intent.putExtra("resource_id", "");
		intent.putExtra("module_pk_id", currentTalk.resourceId);
		intent.putExtra("fresh_type", "talk");// 话题为talk
		intent.putExtra("action_type", "comment");// 添加操作
		startActivityForResult(intent, 1000001);
		overridePendingTransition(R.anim.slide_in_top, R.anim.nothing);
	}

	/** 回复评论 */
	public final void replyComment(TalkInfo currentTalk, Commenter currentComment) {
		Intent intent = new Intent();
		intent.setClass(this, PostCommentFreshActivity.class);
		intent.putExtra("title", currentComment.title);
		intent.putExtra("friend_id", currentComment.userId);
		intent.putExtra("resource_id", currentComment.resourceId);
		intent.putExtra("module_pk_id", currentTalk.resourceId);
		intent.putExtra("fresh_type", "talk");// 话题为talk
		intent.putExtra("action_type", "reply");// 回复操作
		startActivityForResult(intent, 1000002);
		overridePendingTransition(R.anim.slide_in_top, R.anim.nothing);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// 评论、回复或编辑成功后重新加载
		if (resultCode == 1000001) {
			loadDetail(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.app_center_list);

		userInfo = ((MyApplication) getApplication()).getUserInfo();

		resourceId = getIntent().getStringExtra("resource_id");
		creatorId = getIntent().getStringExtra("creator_id");

		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setTitleText("话题详情");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);

		// 自己的话题可编辑和删除
		if (creatorId != null && creatorId.equals(userInfo.userId)) {
			titleBar.setRightButtonVisibility(View.VISIBLE);
			titleBar.setRightButtonImage(R.drawable.plus);
			titleBar.setRightButtonText("编辑");
			titleBar.setRightButtonListener(new BlogDetailEditClickListener(this));

			findViewById(R.id.delete_layout).setVisibility(View.VISIBLE);
			findViewById(R.id.delete_layout).setOnClickListener(new BlogDetailDeleteClickListener(this));
		}

		listView = (ListView) findViewById(R.id.list_content);
		adapter = new BlogDetailAdapter(this);

		handler.sendEmptyMessage(1000);
	}

	public final void onDetailLoaded(boolean flag, TalkInfo talkInfo) {
		closeProgressDialog();
		if (!flag) {
			Toast.makeText(this, "数据获取失败", Toast.LENGTH_SHORT).show();
		} else if (talkInfo == null) {
			Toast.makeText(this, "该话题已被删除", Toast.LENGTH_SHORT).show();
			onBackPressed();
		} else {
			talk = talkInfo;
			listView.setAdapter(adapter);
			adapter.setBlog(talk);
		}
	}

	// 删除话题
	public final void onDeleteResult(boolean flag, boolean result) {
		closeProgressDialog();
		if (flag) {
			if (result) {
				Toast.makeText(this, "话题删除成功", Toast.LENGTH_SHORT).show();
				// 列表界面收到1000001后重新加载
				setResult(1000001);
				finish();
				overridePendingTransition(R.anim.nothing, R.anim.slide_out_top);
			} else {
				Toast.makeText(this, "话题删除失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
