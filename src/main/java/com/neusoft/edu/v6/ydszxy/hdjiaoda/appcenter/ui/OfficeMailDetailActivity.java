/*
 * Loads one mail through MailDetailTask with the oaEmailId and isRead extras, then fills the
 * header fields and renders the body as HTML in onDetailLoaded. The reply, reply-all and forward
 * buttons share one listener. That listener opens OfficeMailNewActivity with the loaded mail's
 * JSON, so the buttons only act once mail is set.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.edu.api.mail.EmailDetail;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.MailDetailTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

/**
 * 邮件详情（extras：oaEmailId、isRead）；回复、回复全部、转发打开写邮件（officeType 2、3、4，jsonObject 为详情的JSON）。
 */
public class OfficeMailDetailActivity extends BaseActivity {
	private Title titleBar;
	/**
	 * Null until a detail loads successfully, and still null after a failed load.
	 */
	EmailDetail mail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.office_mail_detail);
		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("办公邮件");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);

		OnClickListener compose = new OnClickListener() {
			public void onClick(View v) {
				// Before a successful load there is nothing to reply to or forward, so taps are
				// ignored.
				if (mail == null) {
					return;
				}
				Intent intent = new Intent(OfficeMailDetailActivity.this, OfficeMailNewActivity.class);
				// The clicked button's id picks officeType: reply gives 2, reply all gives 3, and
				// anything else (forward) gives 4.
				intent.putExtra("officeType", v.getId() == R.id.mail_reply_btn ? 2 : v.getId() == R.id.mail_reply_all_btn ? 3 : 4);
				intent.putExtra("jsonObject", mail.json.toString());
				startActivity(intent);
			}
		};
		findViewById(R.id.mail_reply_btn).setOnClickListener(compose);
		findViewById(R.id.mail_reply_all_btn).setOnClickListener(compose);
		findViewById(R.id.mail_forward_btn).setOnClickListener(compose);

		if (isNetworkAvailable(this)) {
			// Both extras are read from the intent as strings and passed on unchanged.
			new MailDetailTask().execute(this, getIntent().getStringExtra("oaEmailId"), getIntent().getStringExtra("isRead"));
			showProgressDialog();
		} else {
			showNetworkErrorDialog();
		}
	}

	public final void onDetailLoaded(boolean success, EmailDetail result) {
		closeProgressDialog();
		if (!success) {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		mail = result;
		String receivers = "";
		// Receiver names are joined with a full-width comma, so A and B give "A，B"; a null list
		// gives "".
		for (int i = 0; mail.receiveList != null && i < mail.receiveList.size(); i++) {
			receivers += (i > 0 ? "，" : "") + mail.receiveList.get(i).userName;
		}
		String affixes = "";
		for (int i = 0; mail.affixList != null && i < mail.affixList.size(); i++) {
			affixes += (i > 0 ? "，" : "") + mail.affixList.get(i).name;
		}
		((TextView) findViewById(R.id.mail_title)).setText(mail.title);
		((TextView) findViewById(R.id.mail_sender)).setText("发件人：" + mail.oaEmailUserName);
		((TextView) findViewById(R.id.mail_receivers)).setText("收件人：" + receivers);
		((TextView) findViewById(R.id.mail_time)).setText(mail.createTime);
		TextView affixView = (TextView) findViewById(R.id.mail_affix);
		affixView.setText("附件：" + affixes);
		// The attachment line is hidden when no names were joined.
		affixView.setVisibility(affixes.length() > 0 ? View.VISIBLE : View.GONE);
		((TextView) findViewById(R.id.mail_content)).setText(Html.fromHtml(mail.content));
	}
}
