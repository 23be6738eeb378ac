/*
 * Lets the user search contacts by keyword, tick them across several searches, and return them to
 * the caller. Each search first saves the ticks of the current list into the pendingIds and
 * pendingNames comma lists through addCheckedContacts, then runs ContactSearchTask, whose
 * onContactsLoaded replaces the list. The title bar's right button saves the ticks again and then
 * either clears the search box for another search or calls returnContacts, which sends both lists
 * back with result code 100 and finishes.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.edu.api.mail.EmailReceiver;
import com.neusoft.edu.api.mail.EmailUser;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.CheckableContactAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.DateFormatter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.ContactSearchTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

public class OfficeMailSelectContantActivity extends BaseActivity {
	private Title titleBar;
	Context context;
	private MyApplication app;
	private ListView contactList ;
	EditText searchEdit;
	private CheckableContactAdapter contactAdapter;
	ContactCheckListener listener;

	RelativeLayout clearLayout;
	String keyword;
	String userId;
	/**
	 * Becomes 1 on the first tick and is never reset. Once it is 1, the right button clears the
	 * box instead of returning, as long as the box has text.
	 */
	int selectMode = 0;
	EmailUser contactResult;
	/**
	 * Parallel comma lists in the same order; they grow only in addCheckedContacts and start
	 * empty.
	 */
	String pendingNames="";
	String pendingIds="";
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.officemail_select_contant);
		
		context = this;
		app = (MyApplication) getApplication();
		userId = app.getUserInfo().userId;
		
		listener = new ContactCheckListener(){

			public void onContactChecked(int index,boolean checked) {
				
				// The index is checked against the loaded users. A tick only shows a message; the
				// checked state itself lives in the adapter's checked list.
				if(contactResult.users!=null && contactResult.users.size()>index) {
					if(checked) {
						selectMode = 1;
						Toast.makeText(OfficeMailSelectContantActivity.this, "选择" + contactResult.users.get(index).userName, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(OfficeMailSelectContantActivity.this, "取消选择" + contactResult.users.get(index).userName, Toast.LENGTH_SHORT).show();
					}
				}
			}
			
		};
		
		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("办公邮件");
		titleBar.setTitleVisibility(View.VISIBLE);
		titleBar.setLeftText("取消");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setLeftBackground(R.drawable.prev);
		titleBar.setRightButtonText("添加");
		titleBar.setRightButtonVisibility(View.VISIBLE);
		titleBar.setLeftButtonListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		titleBar.setRightButtonListener(new OnClickListener() {
			public void onClick(View v) {
				addCheckedContacts();
				// checkInput runs only when selectMode is 1. If the box is empty it shows its
				// message and the contacts are still returned.
				if(selectMode==1 && checkInput())
				{
					searchEdit.setText("");
				}
				else
				{
					returnContacts();
				}
			}
		});
		clearLayout = (RelativeLayout) findViewById(R.id.clear_layout);
		clearLayout.setVisibility(View.GONE);

		clearLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				searchEdit.setText("");
				clearLayout.setVisibility(View.GONE);
			}
		});

		searchEdit = (EditText) findViewById(R.id.officeMail_selectContant_edit);
		contactList = (ListView) findViewById(R.id.officeMail_content_list);
		
		searchEdit.addTextChangedListener(searchWatcher);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// UNSPECIFIED is accepted too, so an Enter key that reports no specific action
				// also starts the search.
				if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)
				{
					if(checkInput()) loadContacts();
					return true;
				}
				return false;
			}
		});
		
		
	}
	/**
	 * 收件人列表加载结果回调
	 */
	public final void onContactsLoaded(boolean success,EmailUser result) {
		closeProgressDialog();

		
		if(success) {
			try {
				// An empty result keeps the previous list and contactResult. A null result or
				// other failure lands in the catch and shows a message.
				if(result.users.size()!=0){
				 contactResult = result;
				 contactAdapter = new CheckableContactAdapter(context,contactResult.users,listener);
				 contactList.setAdapter(contactAdapter);
				}
			} catch(Exception e) {
				Toast.makeText(context, "获取收件人失败！", Toast.LENGTH_SHORT).show();
			}
		} 
		 else {
			Toast.makeText(context, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 按关键字查询收件人
	 */
	final void loadContacts() {
		// 新的查询会替换列表，先记下已勾选的联系人
		addCheckedContacts();
		// The keyword comes from the last checkInput call, which loadContacts' caller makes just
		// before.
		showProgressDialog(false);
		new ContactSearchTask().execute(this, keyword, userId);
	}

	/**
	 * 把当前列表中勾选的联系人记入待返回的两个逗号列表（同一用户只记一次）
	 */
	final void addCheckedContacts() {
		if (contactAdapter == null || contactResult == null || contactResult.users == null) {
			return;
		}
		// checked is indexed in parallel with users, and i is bounded by both sizes.
		for (int i = 0; i < contactAdapter.checked.size() && i < contactResult.users.size(); i++) {
			EmailReceiver user = contactResult.users.get(i);
			if ((Boolean) contactAdapter.checked.get(i)
					&& !("," + pendingIds + ",").contains("," + user.userId + ",")) {
				pendingIds = pendingIds.equals("") ? user.userId : pendingIds + "," + user.userId;
				pendingNames = pendingNames.equals("") ? user.userName : pendingNames + "," + user.userName;
			}
		}
	}

	/**
	 * 返回选中的联系人（结果码100，userId 与 officeMailContantStr 两个逗号列表）；没有选中时直接关闭
	 */
	final void returnContacts() {
		// With nothing picked, no result is set, so the caller's onActivityResult does not see
		// code 100 and changes nothing.
		if (!pendingIds.equals("")) {
			Intent data = new Intent();
			data.putExtra("userId", pendingIds);
			data.putExtra("officeMailContantStr", pendingNames);
			setResult(100, data);
		}
		finish();
	}

	/**
	 * 检查是否输入了收件人
	 */
	public final boolean checkInput() {
		boolean valid = false;
		// Also stores the text as keyword, which loadContacts sends to the search task.
		keyword = searchEdit.getText().toString();

		if(DateFormatter.isEmpty(keyword)) {
			searchEdit.requestFocus();
			Toast.makeText(context, "请输入收件人！", Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		return valid;
	}
	
	
	
	private TextWatcher searchWatcher = new TextWatcher() {
		
		public void afterTextChanged(Editable s) {
			
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		// The clear button is shown only while the box holds text.
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(s.length() == 0) {
				clearLayout.setVisibility(View.GONE);
			} else {
				clearLayout.setVisibility(View.VISIBLE);
			}
		}
	};

}
