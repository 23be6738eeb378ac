/*
 * Builds and sends an office mail. onCreate prepares a signature and a contact-change callback,
 * then initView fills in the title, body, recipients and the SMS and receipt toggles from the
 * "officeType" and "jsonObject" intent extras. All recipients live in the shared recipients list.
 * The picker's result (code 100) and the grid adapter's callback both change that list and then
 * call refreshContacts, which removes duplicate names and lays the list out as a two-column grid.
 * The title bar's right button calls sendMail, which validates the fields and starts SendMailTask
 * under a progress dialog; onSendResult closes the dialog and finishes the screen on success.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.edu.api.mail.EmailDetail;
import com.neusoft.edu.api.mail.EmailReceiver;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.ContactGridAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.SendMailTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.AssetExtractor;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.DateFormatter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficeMailNewActivity extends BaseActivity {
	private Title titleBar;
	private GridView contactGrid ;
	Context context;
	private MyApplication app;
	private TextView contactText;
	private EditText titleEdit;
	private EditText contentEdit;
	String userId;
	ContactsChangedListener contactListener;
	
	private RadioGroup smsGroup;
	RadioButton smsYes;
	RadioButton smsNo;
	
	private RadioGroup receiptGroup;
	RadioButton receiptYes;
	RadioButton receiptNo;
	
	/**
	 * Raw JSON of the mail being replied to or forwarded; it is read only when officeType is not
	 * 1.
	 */
	private String jsonData;
	int officeType; // 1 发邮件  2 回复  3  回复全部  4 转发
	/**
	 * Stays null for type 1 and when the "jsonObject" extra is empty, which is why the toggle
	 * setup below tests it before reading isSms or isReceipt.
	 */
	EmailDetail mailData;
	
	/**
	 * Prefilled for reply and forward, then overwritten in sendMail with whatever the edit fields
	 * hold at send time.
	 */
	String title = "";
	String content ="";
	
	/**
	 * Both flags are 0 or 1. They mirror the checked radio buttons and are passed to SendMailTask
	 * as they are.
	 */
	int smsFlag = 0;
	int receiptFlag = 0;
	
	private Calendar calendar ;
	/**
	 * Pixel gap used both between grid cells and as extra height for each grid row in
	 * refreshContacts.
	 */
	private int spacing = 6;
	
	/**
	 * Set in onCreate to the user's display name, the account in parentheses, a newline, and the
	 * current time formatted by dateFormat to the second.
	 */
	String signature ="";
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private List tempList = new ArrayList(); 
	/**
	 * Holds EmailReceiver objects in a raw list; every read casts back to EmailReceiver.
	 */
	public ArrayList recipients = new ArrayList();
		
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.officemail_new);
		
		context = this;
		app = (MyApplication) getApplication();
		// The sender's own id, passed as the last argument of the send task.
		userId = app.getUserInfo().userId;
		
		calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        signature = app.getUserInfo().displayName + "(" + app.getUserInfo().account + ")\n"
        		+ dateFormat.format(calendar.getTime()) ;
		// Falls back to 1 (a new mail) when the extra is absent.
		officeType = getIntent().getIntExtra("officeType", 1);
		Log.e("devuser-officeType", officeType + "");
		// Handed to ContactGridAdapter. add=true appends the contact, add=false drops matching
		// entries, and a null contact only redraws; every path ends in refreshContacts.
		contactListener = new ContactsChangedListener(){
			public void onContactsChanged(ContactUser sel, boolean add) {
				if(sel != null) {
					 if(add){//添加联系人
						 EmailReceiver contant = new EmailReceiver();
						 contant.userName = sel.fullname;
						 contant.userId =sel.userId;
						 recipients.add(contant);
					 }else{//移除联系人
						 EmailReceiver contant = new EmailReceiver();
						 contant.userName = sel.fullname;
						 contant.userId =sel.userId;
						for(int i = 0 ; i< recipients.size();i++){
							// Entries are matched on userName, not userId, the same key
							// refreshContacts uses to remove duplicates.
							if(((EmailReceiver) recipients.get(i)).userName.equals(contant.userName)){
								recipients.remove(i);
							}
						}
					 }
					 refreshContacts();
				} else {
					refreshContacts();
				}
			}};
		
		// Runs after the signature is built because the reply and forward bodies embed it.
		initView();
		
	}
	private void initView(){
		
		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("办公邮件");
		titleBar.setTitleVisibility(View.VISIBLE);
		titleBar.setLeftText("取消");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setLeftBackground(R.drawable.prev);
		titleBar.setRightButtonText("完成");
		titleBar.setRightButtonVisibility(View.VISIBLE);
		titleBar.setLeftButtonListener(new OnClickListener() {
			public void onClick(View v) {
				// The same result code is set on cancel and on send, so the caller can't tell the
				// two apart from the code alone.
				setResult(100008);
				finish();
			}
		});
		
		titleBar.setRightButtonListener(new OnClickListener() {
			public void onClick(View v) {
				// Set before the send starts; onSendResult sets it again right before finishing on
				// success.
				setResult(100008);
				sendMail();
			}
		});
		
		// Types 2 to 4 prefill the form from the mail passed in.
		if(officeType != 1){
			jsonData = getIntent().getStringExtra("jsonObject");
			if(!jsonData.equals("")){
				Log.e("OfficeMailNewActivity-jsonObject", jsonData);
				mailData = new EmailDetail();
				JSONObject obj;
				try {
					obj = new JSONObject(jsonData);
					mailData.fillFromJson(obj);
					
					// A reply goes only to the original sender, taken from oaEmailUserId and
					// oaEmailUserName.
					if(officeType == 2){
						EmailReceiver tempData = new EmailReceiver();
						tempData.userId = mailData.oaEmailUserId;
						tempData.userName = mailData.oaEmailUserName;
						recipients.add(tempData);
						
						// Body layout: two newlines where the user types, then the signature, two
						// more newlines, then the quoted original content.
						content = "\n\n" + signature + "\n\n" + mailData.content;
						smsFlag = Integer.parseInt(mailData.isSms);
						receiptFlag = Integer.parseInt(mailData.isReceipt);
						title = "回复: " + mailData.title;
					}else if(officeType == 3){
						content = "\n\n" + signature + "\n\n" + mailData.content;
						smsFlag = Integer.parseInt(mailData.isSms);
						
						EmailReceiver tempData = new EmailReceiver();
						tempData.userId = mailData.oaEmailUserId;
						tempData.userName = mailData.oaEmailUserName;
						recipients.add(tempData);
						for(int j = 0;j < mailData.receiveList.size();j++){
							EmailReceiver itemData = new EmailReceiver();
							itemData.userId = mailData.receiveList.get(j).userId;
							itemData.userName = mailData.receiveList.get(j).userName;
							recipients.add(itemData);
						}
						
						receiptFlag = Integer.parseInt(mailData.isReceipt);
						title = "回复全部: " + mailData.title;
						
					}else if(officeType == 4){
						content = "\n\n" + signature + "\n\n" + mailData.content;
						smsFlag = Integer.parseInt(mailData.isSms);
						receiptFlag = Integer.parseInt(mailData.isReceipt);
						title = "转发: " + mailData.title;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		
		// Called before the edit fields are looked up; it finds its own views, so the order
		// doesn't matter to it.
		refreshContacts();
		titleEdit =  (EditText) findViewById(R.id.officeMail_title_edit);
		contentEdit =  (EditText) findViewById(R.id.officeMail_content_edit);
		titleEdit.setText(title);
		// Turns the escaped paragraph break into a newline; any other escaped markup in the quoted
		// body stays as it is.
		content = content.replace("&lt;/p&gt;&lt;p&gt;", "\n");
		contentEdit.setText(content);
		
		smsGroup = (RadioGroup) findViewById(R.id.officeMail_isSMS_group);
		smsNo = (RadioButton) findViewById(R.id.officeMail_isSMS_no);
		smsYes = (RadioButton) findViewById(R.id.officeMail_isSMS_yes);
		
		
		// White is the text color of the selected button and bottom_menu_hover that of the
		// unselected one; both listeners below capture these finals.
		final ColorStateList img_button_on_textcolor ;//设置按钮按下去时字体颜色
		final ColorStateList img_button_up_textcolor ;
		Resources resource = getResources(); 
		img_button_on_textcolor = resource.getColorStateList(R.color.white);
		img_button_up_textcolor = resource.getColorStateList(R.color.bottom_menu_hover);
		
		receiptGroup = (RadioGroup) findViewById(R.id.officeMail_isReceipt_group);
		receiptNo = (RadioButton) findViewById(R.id.officeMail_isReceipt_no);
		receiptYes = (RadioButton) findViewById(R.id.officeMail_isReceipt_yes);
		
		// New mail and mail without prefill data start with SMS off.
		if(officeType == 1 || mailData == null){
			smsNo.setChecked(true); 
			smsNo.setBackgroundResource(R.drawable.tag_three_first_p);
			smsYes.setBackgroundResource(R.drawable.tag_three_third_n);
			smsNo.setTextColor(img_button_on_textcolor);
			smsYes.setTextColor(img_button_up_textcolor);
			smsFlag = 0;
		}else{
			// Types 2 to 4 with a non-empty "jsonObject" read mailData parsed above.
			if(mailData.isSms.equals("0")){
				smsNo.setChecked(true); 
				smsFlag = 0;
				smsNo.setBackgroundResource(R.drawable.tag_three_first_p);
				smsYes.setBackgroundResource(R.drawable.tag_three_third_n);
				smsNo.setTextColor(img_button_on_textcolor);
				smsYes.setTextColor(img_button_up_textcolor);
			}else if (mailData.isSms.equals("1")){
				smsYes.setChecked(true); 
				smsFlag = 1;
				smsNo.setBackgroundResource(R.drawable.tag_three_first_n);
				smsYes.setBackgroundResource(R.drawable.tag_three_third_p);
				smsNo.setTextColor(img_button_up_textcolor);
				smsYes.setTextColor(img_button_on_textcolor);
			}
		}
		
		// Because the check short-circuits, type 1 and an empty "jsonObject" never read mailData.
		if(officeType == 1 || mailData == null || mailData.isReceipt.equals("0")){
			receiptNo.setChecked(true); 
			receiptFlag = 0;
			receiptNo.setBackgroundResource(R.drawable.tag_three_first_p);
			receiptYes.setBackgroundResource(R.drawable.tag_three_third_n);
			receiptNo.setTextColor(img_button_on_textcolor);
			receiptYes.setTextColor(img_button_up_textcolor);
		}else if(mailData.isReceipt.equals("1")){
			receiptYes.setChecked(true); 
			receiptFlag = 1;
			receiptNo.setBackgroundResource(R.drawable.tag_three_first_n);
			receiptYes.setBackgroundResource(R.drawable.tag_three_third_p);
			receiptNo.setTextColor(img_button_up_textcolor);
			receiptYes.setTextColor(img_button_on_textcolor);
		}
		
		// The listeners are attached after the initial setChecked calls, so the starting flags are
		// set directly above rather than through these callbacks.
		smsGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				// arg1 is the id of the newly checked button; an id matching neither case leaves
				// smsFlag and the styling unchanged.
				switch(arg1){
				case R.id.officeMail_isSMS_no:
					smsFlag = 0;
					smsNo.setBackgroundResource(R.drawable.tag_three_first_p);
					smsYes.setBackgroundResource(R.drawable.tag_three_third_n);
					smsNo.setTextColor(img_button_on_textcolor);
					smsYes.setTextColor(img_button_up_textcolor);
					break;
				case R.id.officeMail_isSMS_yes:
					smsFlag = 1;
					smsNo.setBackgroundResource(R.drawable.tag_three_first_n);
					smsYes.setBackgroundResource(R.drawable.tag_three_third_p);
					smsNo.setTextColor(img_button_up_textcolor);
					smsYes.setTextColor(img_button_on_textcolor);
					break;
				}
			}
		});
		
		receiptGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				switch(arg1){
				case R.id.officeMail_isReceipt_no:
					
					receiptFlag = 0;
					receiptNo.setBackgroundResource(R.drawable.tag_three_first_p);
					receiptYes.setBackgroundResource(R.drawable.tag_three_third_n);
					receiptNo.setTextColor(img_button_on_textcolor);
					receiptYes.setTextColor(img_button_up_textcolor);
					break;
				case R.id.officeMail_isReceipt_yes:
					receiptFlag = 1;
					receiptNo.setBackgroundResource(R.drawable.tag_three_first_n);
					receiptYes.setBackgroundResource(R.drawable.tag_three_third_p);
					receiptNo.setTextColor(img_button_up_textcolor);
					receiptYes.setTextColor(img_button_on_textcolor);
					break;
				}
			}
		});
	}
/**
 * 显示收件人
 */
	final void refreshContacts(){
		// Views are looked up again on each call, so this also works when it is called from
		// initView before the other fields are bound.
		contactText = (TextView) findViewById(R.id.officeMail_contant_text);
		contactGrid = (GridView) findViewById(R.id.contants_grid);	
		// With no recipients, a hint text replaces the grid, and tapping it opens the picker with
		// request code 0.
		if(recipients.size() == 0){
			contactText.setVisibility(View.VISIBLE);
			contactGrid.setVisibility(View.GONE);
			contactText.setHint("请选择联系人");
			contactText.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					Intent intent = new Intent(OfficeMailNewActivity.this,OfficeMailSelectContantActivity.class);
					startActivityForResult(intent, 0);
				}
			});
		}else{
			contactText.setVisibility(View.GONE);
			contactGrid.setVisibility(View.VISIBLE);
			//如果已选联系人名字重复，去除重复项
			for(int i=0; i<recipients.size(); i++ ){
				for(int j=recipients.size()-1; j>i; j--){
					if(((EmailReceiver) recipients.get(i)).userName.equals(((EmailReceiver) recipients.get(j)).userName)){
						recipients.remove(j);
					}
				}
			}
			
			// Column width is the screen width minus the 140 left and 50 right margins, halved;
			// for example a 1080-pixel screen gives (1080-190)/2 = 445.
			int width = (AssetExtractor.getScreenWidth(context) - 140 - 50)/2;
			LayoutParams gridParams = null;
			int num = recipients.size();
			int rownum = 0;
			// Rows are num/2 rounded up: 5 recipients give 3 rows, so the height is 3*(90+6) =
			// 288.
			if(num%2 >0 ){
				rownum = num/2+1;
			}else{
				rownum = num/2;
			}
			int height = rownum * (90 + spacing );
			// Total width is two columns plus one spacing gap between them.
			gridParams = new LayoutParams(spacing + width*2, height);
			gridParams.leftMargin = 140;
			gridParams.rightMargin = 50;
			gridParams.topMargin = spacing;
			
			contactGrid.setLayoutParams(gridParams);
			contactGrid.setColumnWidth(width);
			contactGrid.setHorizontalSpacing(spacing);
			contactGrid.setVerticalSpacing(spacing);
			contactGrid.setNumColumns(2);
			
			
			
			// A new adapter is made on each refresh over the same recipients list and callback.
			ContactGridAdapter gridAdapter = new ContactGridAdapter( context,recipients,contactListener);
			contactGrid.setAdapter(gridAdapter);
			contactGrid.setSelector(new ColorDrawable(
					Color.TRANSPARENT));

			// Move events are consumed, so the grid never scrolls; its height is already set above
			// to fit every row.
			contactGrid.setOnTouchListener(new OnTouchListener() {

				public boolean onTouch(View arg0, MotionEvent arg1) {
					if (contactGrid.getAdapter() == null)
						return true;
					if (contactGrid != null
							&& (arg1.getAction() == MotionEvent.ACTION_MOVE))
						return true;
					return false;
				}
			});
		}
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data){
		// 100 is the code the picker sets when it returns contacts; any other code leaves
		// recipients untouched.
		if(resultCode == 100){
			String user = data.getExtras().getString("userId");
			String name = data.getExtras().getString("officeMailContantStr");
			
			// user and name are parallel comma lists, so the i-th id pairs with the i-th name. New
			// entries are appended to the existing ones, and repeated names are dropped in
			// refreshContacts.
			if(name.split(",").length != 0){
				for(int i = 0 ; i< name.split(",").length ; i++){
					EmailReceiver contant = new EmailReceiver();
					contant.userId = user.split(",")[i];
					contant.userName = name.split(",")[i];
					recipients.add(contant);
				}
			}else{
				recipients.clear();
			}
			
			refreshContacts();
		}
	    super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 发邮件
	 */
	public final boolean sendMail(){
		// Returns true only when a send task was started; a failed check only shows a message.
		boolean s = false;
		String receiver = "";
		String userIds = "";
		for(int i = 0 ; i< recipients.size();i++){
			receiver = receiver + ((EmailReceiver) recipients.get(i)).userName + ",";
			userIds = userIds + ((EmailReceiver) recipients.get(i)).userId +",";
		}
		// Drops the trailing separator, so "A,B," becomes "A,B"; an empty list stays "".
		if(receiver.endsWith(",")) {
			receiver = receiver.substring(0,receiver.length() - 1);
		}
		
		if(userIds.endsWith(",")) {
			userIds = userIds.substring(0,userIds.length() - 1);
		}
		
	    title =titleEdit.getText().toString();
	    content =contentEdit.getText().toString();
		
		// Recipients, title and content are checked in that order, and only the first failing
		// check focuses its field and shows a message.
		if(DateFormatter.isEmpty(receiver)) {
			contactText.requestFocus();
			Toast.makeText(context, "请输入收件人！", Toast.LENGTH_SHORT).show();
		}else if(DateFormatter.isEmpty(title)) {
			titleEdit.requestFocus();
			Toast.makeText(context, "请输入邮件标题！", Toast.LENGTH_SHORT).show();
		}else if(DateFormatter.isEmpty(content)) {
			contentEdit.requestFocus();
			Toast.makeText(context, "请输入邮件内容！", Toast.LENGTH_SHORT).show();
		} else {
			SendMailTask task = new SendMailTask();
			Log.e("sss", content);
  			// The task receives its arguments by position in this order: context, SMS flag, title,
  			// receipt flag, comma-joined ids, body, sender id.
  			task.execute(new Object[] {context,smsFlag,title,
  					receiptFlag,userIds,content,userId});
  			showProgressDialog(false);
  			s = true;
		}
		return s;
	}
	
	/**
	 * 发送结果回调
	 */
	public final void onSendResult(boolean success, boolean result) {
		// success=false shows the network-failure message. success=true with result=false, or an
		// exception while handling it, shows "send failed". Only success and result both true
		// finish the screen.
		closeProgressDialog();
		if(success){
			try{
				if(result){
					setResult(100008);
					Toast.makeText(context, "发送成功！", Toast.LENGTH_SHORT).show();
					finish();
				}else{
					Toast.makeText(context, "发送失败！", Toast.LENGTH_SHORT).show();
				}
			}catch(Exception e){
				Toast.makeText(context, "发送失败！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
	}

}
