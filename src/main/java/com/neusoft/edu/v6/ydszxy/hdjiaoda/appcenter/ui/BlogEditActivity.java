/*
 * Lets the user write a blog or a talk; BlogEditSaveClickListener reads the fields kept here.
 * onCreate reads the intent extras and fills the inputs and resourceId from blog_json when it is
 * given. Only after that does it choose the title text, because an empty resourceId means a new
 * item. For talks, an image button opens the system picker, and the chosen image is copied into
 * the cache directory with its path kept in imageFile. onSaved receives the save outcome and, on
 * success, closes the screen with result 1000001.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.talk.BlogInfo;
import com.neusoft.edu.talk.TalkInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 新建或编辑日志、话题（说说）的编辑页。保存成功后返回1000001。
 * 附加数据：edit_type（"blog" 或 "talk"），blog_json（编辑时原内容的JSON），
 * circleId、get_user_type（新建圈子话题时）。话题可附一张图片，保存时先上传。
 */
public class BlogEditActivity extends BaseActivity implements View.OnClickListener {

	private Title titleBar;

	EditText titleEdit;

	EditText contentEdit;

	UserInfo userInfo;

	/** blog 或 talk */
	String editType = "blog";

	/** 编辑时为原内容的ID，新建时为空 */
	String resourceId = "";

	/**
	 * Taken from the circleId extra; when editing a talk that has its own circleId, that value
	 * replaces it.
	 */
	String circleId = "";

	/**
	 * Taken from the get_user_type extra and passed unchanged to the save task.
	 */
	String userType = "";

	/** 选中的图片（复制到缓存目录的文件），未选时为null */
	String imageFile;

	private Button imageButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.blog_edit);

		// The application's user supplies the userId and token that the save listener sends.
		userInfo = ((MyApplication) getApplication()).getUserInfo();

		// Any edit_type other than exactly "talk", including a missing one, keeps the blog
		// default.
		if ("talk".equals(getIntent().getStringExtra("edit_type"))) {
			editType = "talk";
		}
		if (getIntent().getStringExtra("circleId") != null) {
			circleId = getIntent().getStringExtra("circleId");
		}
		if (getIntent().getStringExtra("get_user_type") != null) {
			userType = getIntent().getStringExtra("get_user_type");
		}

		titleEdit = (EditText) findViewById(R.id.blog_edit_title);
		contentEdit = (EditText) findViewById(R.id.blog_edit_content);
		imageButton = (Button) findViewById(R.id.blog_edit_image);
		// The image button is shown and wired only for talks; for blogs, its visibility stays as
		// the layout sets it.
		if (editType.equals("talk")) {
			imageButton.setVisibility(View.VISIBLE);
			imageButton.setOnClickListener(this);
		}

		// Must run before the title is chosen below, because fillFromJson sets resourceId, which
		// decides between the new and edit titles.
		String json = getIntent().getStringExtra("blog_json");
		if (json != null) {
			fillFromJson(json);
		}

		titleBar = (Title) findViewById(R.id.title_layout);
		if (editType.equals("talk")) {
			// An empty resourceId means nothing is being edited, e.g. no blog_json extra, or JSON
			// without an id.
			titleBar.setTitleText(resourceId.equals("") ? "新建话题" : "编辑话题");
		} else {
			titleBar.setTitleText(resourceId.equals("") ? "新建日志" : "编辑日志");
		}
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonText("保存");
		titleBar.setRightButtonListener(new BlogEditSaveClickListener(this));
	}

	/** 编辑时把原标题和内容填入输入框 */
	private void fillFromJson(String json) {
		try {
			JSONObject object = new JSONObject(json);
			if (editType.equals("talk")) {
				TalkInfo talk = new TalkInfo();
				talk.fromJson(object);
				// A talk without an id leaves resourceId empty, so the save is treated as new.
				resourceId = talk.resourceId != null ? talk.resourceId : "";
				if (talk.circleId != null) {
					circleId = talk.circleId;
				}
				titleEdit.setText(talk.talkTitle);
				contentEdit.setText(talk.content);
			} else {
				BlogInfo blog = new BlogInfo();
				blog.fromJson(object);
				resourceId = blog.resourceId != null ? blog.resourceId : "";
				titleEdit.setText(blog.title);
				contentEdit.setText(blog.content);
			}
		} catch (Exception e) {
			// Parse errors are only logged; any field set before the failure keeps its value, and
			// the screen stays open.
			e.printStackTrace();
		}
	}

	/** 选择图片 */
	@Override
	public void onClick(View v) {
		// Request code 1 is the one onActivityResult matches.
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks and results without a content URI are ignored.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				// The millisecond timestamp gives each pick its own cache file name, so a second
				// pick writes a new file.
				File file = new File(getCacheDir(), "twitter_" + System.currentTimeMillis() + ".jpg");
				InputStream in = getContentResolver().openInputStream(data.getData());
				FileOutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				// Copies in 8192-byte chunks until read reports no more data.
				for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.close();
				// imageFile is set only after the copy completes, so a failed copy keeps any
				// earlier choice.
				imageFile = file.getPath();
				imageButton.setText(file.getName());
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** 保存结果 */
	public final void onSaved(boolean flag, boolean result) {
		// Closed on every outcome, because the save listener opened the dialog before starting the
		// task.
		closeProgressDialog();
		if (flag) {
			if (result) {
				Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
				// Callers that started this screen with request code 1000001 see 1000001 as the
				// result and reload.
				setResult(1000001);
				finish();
				overridePendingTransition(R.anim.nothing, R.anim.slide_out_top);
			} else {
				Toast.makeText(this, "保存失败，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
		} else {
			// result is checked only when flag is true; a false flag shows the network failure
			// text instead.
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
