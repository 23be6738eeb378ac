/*
 * Runs one download job per intent on the IntentService worker thread. It decodes the app from its
 * JSON extra and fetches the file into the testV6zip folder on external storage. An html app is
 * then unpacked into a folder, and summary is pointed at that folder. The app is merged into the
 * user's stored list, and SUCCEED is broadcast to this package. download streams the HTTP body
 * through copy, unzip feeds each zip entry through the same copy, and stripExtension supplies the
 * fallback folder name. Any failure is logged and ends the job with neither a store write nor a
 * broadcast.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.update;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.neusoft.edu.appcenter.AppInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.db.LocalAppStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 应用下载服务（action com.v6.ydszxy.hdjiaoda.appcenter.APP_DOWNLOAD_UPDATE）。
 * 
 * extras: strAppJson（应用的 JSON）、uid（用户）、downloadUrl、filename。下载文件到
 * 外部存储的 testV6zip/ 下；html 应用的 zip 解压到 summary 指定的目录（没有时为
 * testV6zip/文件名去掉扩展名），安装包的 summary 为下载的文件。然后把应用存入"我的应用"，
 * 并广播 com.neusoft.edu.ydszxy.appdownload.SUCCEED。
 */
public class AppDownloadService extends IntentService {

	public static final String ACTION = "com.v6.ydszxy.hdjiaoda.appcenter.APP_DOWNLOAD_UPDATE";

	/**
	 * Sent only after saveApps has returned, so a receiver that rereads the store already finds
	 * the new app.
	 */
	public static final String SUCCEED = "com.neusoft.edu.ydszxy.appdownload.SUCCEED";

	private static final String TAG = "AppDownloadService";

	public AppDownloadService() {
		super("AppDownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Without an intent there are no extras to work from.
		if (intent == null) {
			return;
		}
		String strAppJson = intent.getStringExtra("strAppJson");
		String uid = intent.getStringExtra("uid");
		String downloadUrl = intent.getStringExtra("downloadUrl");
		String filename = intent.getStringExtra("filename");
		try {
			// Malformed JSON throws here and lands in the catch below before anything is
			// downloaded.
			AppInfo app = LocalAppStore.fromJson(new JSONObject(strAppJson));

			File base = new File(Environment.getExternalStorageDirectory(), "testV6zip");
			// The mkdirs result is ignored; if the folder cannot be made, opening the output file
			// fails and the job ends in the catch.
			base.mkdirs();
			File file = new File(base, filename);
			// Blocks this worker thread until the whole body is written to the file.
			download(downloadUrl, file);

			// An html app arrives as a zip: it is expanded, the zip is removed, and summary then
			// holds the folder. For example, filename "news.zip" with an empty summary unpacks
			// into testV6zip/news.
			if ("html".equals(app.type)) {
				File dir = app.summary != null && app.summary.length() > 0 ? new File(app.summary)
						: new File(base, stripExtension(filename));
				unzip(file, dir);
				file.delete();
				app.summary = dir.getAbsolutePath();
			} else if (app.summary == null || app.summary.length() == 0) {
				app.summary = file.getAbsolutePath();
			}

			LocalAppStore.open(this, "LocalAppInfo");
			// Matching is by appKey, so a re-downloaded app replaces its entry in place and keeps
			// its sortIndex. The loop does not stop at the first match, so every entry with that
			// key is replaced.
			List<AppInfo> apps = LocalAppStore.getApps(uid);
			boolean replaced = false;
			for (int i = 0; i < apps.size(); i++) {
				if (app.appKey != null && app.appKey.equals(apps.get(i).appKey)) {
					app.sortIndex = apps.get(i).sortIndex;
					apps.set(i, app);
					replaced = true;
				}
			}
			if (!replaced) {
				// A new app goes last: with three stored apps it gets sortIndex 3.
				app.sortIndex = apps.size();
				apps.add(app);
			}
			LocalAppStore.saveApps(apps, uid);

			Intent done = new Intent(SUCCEED);
			// Restricting the broadcast to this package keeps other apps from receiving it.
			done.setPackage(getPackageName());
			sendBroadcast(done);
		} catch (Exception e) {
			// Bad JSON, HTTP errors, a zip entry outside the target folder and store errors all
			// end here; no broadcast is sent, so callers hear nothing of a failure.
			Log.e(TAG, "download " + downloadUrl + " failed", e);
		}
	}

	/** GET url，写入 file */
	static void download(String url, File file) throws IOException {
		// A fresh client is made per download; the outer finally shuts its connection manager down
		// even when execute throws.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(new HttpGet(url));
			// Only a 200 with a body counts as success; for example, a 404 becomes IOException
			// "HTTP 404".
			if (response.getStatusLine().getStatusCode() != 200 || response.getEntity() == null) {
				throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
			}
			InputStream in = response.getEntity().getContent();
			try {
				copy(in, file);
			} finally {
				in.close();
			}
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	/** 把 zip 解压到 dir（不允许写到 dir 以外） */
	static void unzip(File zip, File dir) throws IOException {
		// The target folder is created first so that getCanonicalPath resolves an existing
		// directory.
		dir.mkdirs();
		// The trailing separator makes the prefix check exact: with root /sd/testV6zip/news/, a
		// sibling path /sd/testV6zip/news2/x does not match.
		String root = dir.getCanonicalPath() + File.separator;
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		try {
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				File out = new File(dir, entry.getName());
				// Rejects an entry whose name climbs out of dir, such as "../x". The exception
				// aborts the whole unzip, and entries already written are left in place.
				if (!out.getCanonicalPath().startsWith(root)) {
					throw new IOException("bad zip entry " + entry.getName());
				}
				if (entry.isDirectory()) {
					out.mkdirs();
				} else {
					// ZipInputStream reports end of stream at the end of the current entry, so
					// copy writes just that entry and leaves the zip stream open for the next one.
					copy(in, out);
				}
				in.closeEntry();
			}
		} finally {
			in.close();
		}
	}

	private static void copy(InputStream in, File file) throws IOException {
		// Parent folders are made first, so a nested entry still lands even when the zip has no
		// separate directory entry for it.
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
		}
	}

	/**
	 * dot > 0 keeps a name that starts with a dot whole: ".zip" stays ".zip", while "a.b.zip"
	 * becomes "a.b".
	 */
	private static String stripExtension(String filename) {
		int dot = filename.lastIndexOf('.');
		return dot > 0 ? filename.substring(0, dot) : filename;
	}
}
