/*
 * Shows the recipient and subject taken from the launch extras, checks the reply text, and hands
 * it with the current user's ids to SendMessageTask while a progress dialog is up. onSent then
 * closes the dialog and either finishes with RESULT_OK or stays open with the typed text intact.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.SendMessageTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

/**
 * Reply to a site message (站内信): who it goes to, the message's title, and the reply text.
 * <p>
 * Extras: resourceID, messageID, friend_id, friend_name, title (Strings).
 * A sent reply finishes with RESULT_OK, so the conversation reloads; a failed one keeps the text.
 */
public class PostMessageActivity extends BaseActivity {

	private Title titleBar;
	private TextView toView;
	private TextView subjectView;
	private EditText contentEdit;
	private Button sendButton;

	String resourceId;
	String messageId;
	String friendId;
	String friendName;
	String subject;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_message);

		Intent intent = getIntent();
		resourceId = intent.getStringExtra("resourceID");
		messageId = intent.getStringExtra("messageID");
		friendId = intent.getStringExtra("friend_id");
		friendName = intent.getStringExtra("friend_name");
		subject = intent.getStringExtra("title");

		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("回复");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);

		toView = (TextView) findViewById(R.id.txt_post_to);
		subjectView = (TextView) findViewById(R.id.txt_post_title);
		contentEdit = (EditText) findViewById(R.id.edit_post_content);
		sendButton = (Button) findViewById(R.id.btn_post_send);

		// A missing name or title is shown as an empty string, but send() passes on the raw
		// extras, null or not.
		toView.setText(getString(R.string.views_post_to, friendName != null ? friendName : ""));
		subjectView.setText(subject != null ? subject : "");
		sendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				send();
			}
		});
	}

	final void send() {
		// The text is trimmed first, so a reply of only spaces counts as empty and is refused with
		// a toast before any request starts.
		String content = contentEdit.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(this, R.string.views_reply_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		UserInfo user = getCurrentUser();
		showProgressDialog();
		// The argument order must match what SendMessageTask reads: activity, user id, friend id,
		// message id, resource id, subject, content, school id.
		new SendMessageTask().execute(this, user.userId, friendId, messageId, resourceId, subject, content,
				user.schoolId);
	}

	public final void onSent(boolean sent) {
		// Closes the dialog opened in send() whatever the outcome. On failure the activity stays
		// open so the same reply can be sent again.
		closeProgressDialog();
		if (sent) {
			Toast.makeText(this, "发送成功！", Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
		} else {
			Toast.makeText(this, R.string.views_send_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
