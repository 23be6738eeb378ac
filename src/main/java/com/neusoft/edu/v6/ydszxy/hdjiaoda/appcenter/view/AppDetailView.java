/*
 * Finds the app in AppCatalogView's last loaded catalogue and shows its details; the add button
 * puts it into the current user's stored apps. An app with nothing to download is saved at once,
 * and the view switches to My Apps. An html app or package is handed to AppDownloadService as
 * JSON, and the service saves it after the download. A duplicate, matched by LocalAppStore.keyOf
 * against a stored appKey, only shows a toast.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.edu.appcenter.AppInfo;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.db.LocalAppStore;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.update.AppDownloadService;

import java.io.File;
import java.util.List;

/**
 * 应用详情：名称、描述、版本、大小，"添加"把应用加入我的应用（html 应用和安装包先下载）。
 */
public final class AppDetailView extends RelativeLayout implements View.OnClickListener {

	NewHomeActivity activity;

	AppInfo app;

	TextView nameText;

	TextView descriptionText;

	TextView infoText;

	Button addButton;

	public AppDetailView(Context context, String appId) {
		super(context);
		activity = (NewHomeActivity) context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.app_detail, this);
		nameText = (TextView) findViewById(R.id.app_detail_name);
		descriptionText = (TextView) findViewById(R.id.app_detail_description);
		infoText = (TextView) findViewById(R.id.app_detail_info);
		addButton = (Button) findViewById(R.id.app_detail_add);
		app = AppCatalogView.findApp(appId);
		// An id missing from the catalogue hides the add button, so onClick never runs with a null
		// app.
		if (app == null) {
			nameText.setText("应用不存在");
			addButton.setVisibility(View.GONE);
			return;
		}
		nameText.setText(app.name);
		descriptionText.setText(app.description == null ? "" : app.description);
		infoText.setText("版本：" + (app.version == null ? "" : app.version) + "    大小："
				+ (app.fileSize == null ? "" : app.fileSize));
		addButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		UserInfo user = activity.getCurrentUser();
		LocalAppStore.open(activity, "LocalAppInfo");
		List<AppInfo> apps = LocalAppStore.getApps(user.userId);
		// The same key is compared with each stored appKey and also names the html app's folder; a
		// null key matches nothing.
		String key = LocalAppStore.keyOf(app);
		for (int i = 0; i < apps.size(); i++) {
			if (key != null && key.equals(apps.get(i).appKey)) {
				Toast.makeText(activity, "该应用已添加", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		File base = new File(Environment.getExternalStorageDirectory(), "testV6zip");
		String downloadUrl = null;
		// An html app without htmlUrl, or a package without apkUrl, falls through to the
		// direct-add path.
		if ("html".equals(app.type) && app.htmlUrl != null) {
			// summary is set before serialization, so the service unpacks into testV6zip/<key>
			// rather than a folder named after the file.
			app.summary = new File(base, key).getAbsolutePath();
			// htmlUrl is relative: the address is built as the API base, then "/app/", then
			// htmlUrl.
			downloadUrl = ((MyApplication) activity.getApplication()).getApiContext().baseUrl
					+ "/app/" + app.htmlUrl;
		} else if ("package".equals(app.type) && app.apkUrl != null) {
			downloadUrl = app.apkUrl;
		}
		if (downloadUrl == null) {
			// 链接等无需下载的应用直接加入
			app.sortIndex = apps.size();
			apps.add(app);
			LocalAppStore.saveApps(apps, user.userId);
			activity.showMyApps();
			return;
		}
		// The last path segment becomes the local file name: ".../files/news.zip" gives
		// "news.zip".
		String[] parts = downloadUrl.split("/");
		String filename = parts[parts.length - 1];
		if ("package".equals(app.type)) {
			// The service keeps a non-empty summary for a non-html app, so a package's stored
			// summary is the path the file will be written to.
			app.summary = new File(base, filename).getAbsolutePath();
		}
		Intent intent = new Intent(AppDownloadService.ACTION);
		intent.setClass(activity, AppDownloadService.class);
		intent.putExtra("strAppJson", LocalAppStore.toJson(app).toString());
		intent.putExtra("uid", user.userId);
		intent.putExtra("downloadUrl", downloadUrl);
		intent.putExtra("filename", filename);
		// Returns at once; the app reaches the store only when the service finishes, which it
		// announces with the SUCCEED broadcast.
		activity.startService(intent);
		Toast.makeText(activity, "正在下载 " + app.name, Toast.LENGTH_SHORT).show();
	}
}
