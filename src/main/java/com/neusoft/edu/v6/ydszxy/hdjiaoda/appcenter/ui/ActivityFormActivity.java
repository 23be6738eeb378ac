/*
 * Shared activity form whose subclasses supply the title, the save call and the upload call. Times
 * come from a DateTimeWheelPicker placed in pickerContainer; it calls setStartTime, setEndTime or
 * cancelTimeChoose, which store a copy of the time and remove the picker. An image picked from the
 * gallery only records photoPath. On save, submit validates the form and starts ActivitySaveTask,
 * which works with uploadPhoto and save in the background and reports through onSaved. fillForm
 * lets an edit screen preload the fields, the times and the photo values from detail JSON.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.edu.activity.ActivityApi;
import com.neusoft.edu.activity.PhotoInfo;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.ActivitySaveTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.DateTimeWheelPicker;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 活动表单（名称、类型、地点或网址、主办单位、简介、开始和结束时间、图片），新建和修改、个人和圈子的
 * 活动页面共用。时间用 DateTimeWheelPicker 选择，它回调 setStartTime / setEndTime /
 * cancelTimeChoose。标题栏“保存”后台先 upload 选好的图片再 save，成功后以 RESULT_OK 关闭。
 */
public abstract class ActivityFormActivity extends BaseActivity implements View.OnClickListener {

	protected Title titleBar;
	protected EditText nameInput;
	protected EditText typeInput;
	protected EditText placeInput;
	protected EditText unitInput;
	protected EditText introduceInput;
	protected CheckBox onlineCheck;
	protected TextView startTimeText;
	protected TextView endTimeText;
	private TextView placeLabel;
	private TextView photoText;
	/** 从图库选的图片文件，没有为 null */
	String photoPath;
	/** 活动图片（EVENTS_PHOTO、EVENTS_PHOTO_160） */
	protected String photo = "";
	/**
	 * Thumbnail value sent alongside photo. Both stay "" unless fillForm or a successful upload
	 * sets them.
	 */
	protected String photo160 = "";
	private FrameLayout pickerContainer;
	/**
	 * Null until a time is picked or filled in. submit refuses to save while either time is null.
	 */
	protected Calendar startTime;
	protected Calendar endTime;
	protected UserInfo user;

	/** 页面标题 */
	protected abstract String getFormTitle();

	/** 在后台线程调用活动接口保存表单 */
	public abstract boolean save(ActivityApi api);

	/** 在后台线程上传图片文件 */
	protected abstract PhotoInfo upload(ActivityApi api, String path) throws UnsupportedEncodingException;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a restore no views are created. ActivitiesModifyActivity detects this case through a
		// null nameInput.
		if (isFromOnrestore(savedInstanceState)) {
			return;
		}
		setContentView(R.layout.activities_form);
		user = getCurrentUser();
		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText(getFormTitle());
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonText("保存");
		titleBar.setRightButtonListener(this);
		nameInput = (EditText) findViewById(R.id.activity_name_input);
		typeInput = (EditText) findViewById(R.id.activity_type_input);
		placeInput = (EditText) findViewById(R.id.activity_place_input);
		unitInput = (EditText) findViewById(R.id.activity_unit_input);
		introduceInput = (EditText) findViewById(R.id.activity_introduce_input);
		onlineCheck = (CheckBox) findViewById(R.id.activity_online_check);
		startTimeText = (TextView) findViewById(R.id.activity_start_time);
		endTimeText = (TextView) findViewById(R.id.activity_end_time);
		pickerContainer = (FrameLayout) findViewById(R.id.activity_picker_container);
		startTimeText.setOnClickListener(this);
		endTimeText.setOnClickListener(this);
		photoText = (TextView) findViewById(R.id.activity_photo);
		photoText.setOnClickListener(this);
		placeLabel = (TextView) findViewById(R.id.activity_place_label);
		onlineCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean online) {
				// 线上活动没有地点，填网址
				placeLabel.setText(online ? "活动网址" : "活动地点");
			}
		});
	}

	@Override
	public void onClick(View view) {
		if (view == startTimeText) {
			showPicker(startTime, true);
		} else if (view == endTimeText) {
			// With no end time chosen yet, the end picker opens on the start time, or on the
			// current time if neither is set.
			showPicker(endTime != null ? endTime : startTime, false);
		} else if (view == photoText) {
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
		} else {
			// Any other click is the title bar's right button, which saves.
			submit();
		}
	}

	private void showPicker(Calendar current, boolean forStart) {
		// The picker gets a fresh Calendar, so scrolling it never changes startTime or endTime
		// until a set method is called.
		Calendar calendar = Calendar.getInstance();
		if (current != null) {
			calendar.setTimeInMillis(current.getTimeInMillis());
		}
		// Old pickers are removed first so the container only ever holds one.
		pickerContainer.removeAllViews();
		pickerContainer.addView(new DateTimeWheelPicker(this, calendar, forStart));
		pickerContainer.setVisibility(View.VISIBLE);
	}

	private void hidePicker() {
		pickerContainer.removeAllViews();
		pickerContainer.setVisibility(View.GONE);
	}

	public void setStartTime(Calendar calendar) {
		// Cloned so that later changes to the picker's calendar do not alter the stored time.
		startTime = (Calendar) calendar.clone();
		startTimeText.setText(format(startTime));
		hidePicker();
	}

	public void setEndTime(Calendar calendar) {
		endTime = (Calendar) calendar.clone();
		endTimeText.setText(format(endTime));
		hidePicker();
	}

	public void cancelTimeChoose() {
		hidePicker();
	}

	/** 保存：名称和时间必填，结束不能早于开始 */
	private void submit() {
		if (nameInput.getText().toString().trim().length() == 0) {
			Toast.makeText(this, "请输入活动名称", Toast.LENGTH_SHORT).show();
			return;
		}
		if (startTime == null || endTime == null) {
			Toast.makeText(this, "请选择开始和结束时间", Toast.LENGTH_SHORT).show();
			return;
		}
		// Equal start and end times pass; only an end strictly before the start is refused.
		if (endTime.before(startTime)) {
			Toast.makeText(this, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!isNetworkAvailable(this)) {
			showNetworkErrorDialog();
			return;
		}
		showProgressDialog();
		new ActivitySaveTask().execute(this);
	}

	/** 从图库选回的图片：记下它的文件路径 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Uri uri = data.getData();
			// A file URI already holds the path. For other schemes the media DATA column is
			// queried, and if it returns no row the URI path is kept.
			photoPath = uri.getPath();
			if (!"file".equals(uri.getScheme())) {
				Cursor cursor = getContentResolver().query(uri,
						new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					photoPath = cursor.getString(0);
				}
				if (cursor != null) {
					cursor.close();
				}
			}
			photoText.setText(new File(photoPath).getName());
		}
	}

	/** 后台线程：有选好的图片时先上传，它成为活动图片；上传失败不保存 */
	public final boolean uploadPhoto(ActivityApi api) throws UnsupportedEncodingException {
		// With no picked image there is nothing to upload, and photo and photo160 keep their
		// filled or empty values.
		if (photoPath == null) {
			return true;
		}
		PhotoInfo info = upload(api, photoPath);
		// A missing or empty image URL counts as a failed upload, and the caller then does not
		// save.
		if (info == null || info.imageUrl == null || info.imageUrl.length() == 0) {
			return false;
		}
		photo = info.imageUrl;
		photo160 = info.completePhotoId160;
		return true;
	}

	public void onSaved(boolean saved) {
		closeProgressDialog();
		if (saved) {
			// RESULT_OK tells the calling list or detail screen to reload.
			setResult(RESULT_OK);
			finish();
		} else {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
	}

	/** 线上活动为 "1"，线下为 "0" */
	protected String lineType() {
		return onlineCheck.isChecked() ? "1" : "0";
	}

	protected String text(EditText input) {
		return input.getText().toString().trim();
	}

	protected String startText() {
		return format(startTime);
	}

	protected String endText() {
		return format(endTime);
	}

	/**
	 * 修改页面：用活动详情的 JSON（启动参数 activity_json）填表，活动图片取它的；返回活动ID（RESOURCE_ID），
	 * JSON 没有或读不出时什么都不填，返回 null
	 */
	protected String fillForm(String activityJson) {
		JSONObject json;
		try {
			// The second catch covers a null extra. Either failure leaves the form empty and
			// returns null.
			json = new JSONObject(activityJson);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		} catch (NullPointerException e) {
			e.printStackTrace();
			return null;
		}
		photo = value(json, "EVENTS_PHOTO");
		photo160 = value(json, "EVENTS_PHOTO_160");
		nameInput.setText(value(json, "EVENTS_NAME"));
		typeInput.setText(value(json, "EVENTS_TYPE"));
		// Checking the box fires the listener, so the place label switches before the place field
		// is filled.
		onlineCheck.setChecked("1".equals(value(json, "EVENTS_LINE_TYPE")));
		// For online activities the place field holds the web address, the same field the saved
		// form takes it from.
		placeInput.setText(onlineCheck.isChecked() ? value(json, "EVENTS_INTERNET")
				: value(json, "EVENTS_PLACE"));
		unitInput.setText(value(json, "EVENTS_UNIT"));
		introduceInput.setText(value(json, "EVENTS_INTRODUCE"));
		// An empty or unparseable time becomes null, which leaves its text blank and blocks saving
		// until a time is picked.
		startTime = parse(value(json, "EVENTS_START_TIME"));
		endTime = parse(value(json, "EVENTS_END_TIME"));
		if (startTime != null) {
			startTimeText.setText(format(startTime));
		}
		if (endTime != null) {
			endTimeText.setText(format(endTime));
		}
		return value(json, "RESOURCE_ID");
	}

	/** 没有或为 "null" 的值取空串 */
	private static String value(JSONObject json, String key) {
		// The "" default covers missing keys, and the text "null" is mapped to "" on the next
		// line.
		String v = json.optString(key, "");
		return v.equals("null") ? "" : v;
	}

	private static String format(Calendar calendar) {
		if (calendar == null) {
			return "";
		}
		// Formats to minute precision, which is the same pattern parse reads back.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime());
	}

	private static Calendar parse(String text) {
		try {
			Calendar calendar = Calendar.getInstance();
			// An empty string makes parse throw ParseException, which returns null.
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text));
			return calendar;
		} catch (ParseException e) {
			return null;
		}
	}
}
