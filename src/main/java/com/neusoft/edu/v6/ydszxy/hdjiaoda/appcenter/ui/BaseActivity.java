/*
 * Base class of the screens. It reads the session user from MyApplication, keeps a single progress
 * HUD reference that show and close share and that onDestroy clears, and checks connectivity
 * before network work. It also provides app exit, launching another installed app, the restore
 * test that subclasses use to return early from onCreate, and a no-op hook for manager checks.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.webkit.WebView;

import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.ProgressHud;

/**
 * The screens' common base: the session user, the progress HUD, the network checks and leaving
 * the app.
 */
public class BaseActivity extends Activity {

	/** The HUD this screen is showing, if any. */
	private ProgressHud progressHud;

	public UserInfo getCurrentUser() {
		// The user lives in MyApplication, so every screen sees the same session user.
		return ((MyApplication) getApplication()).getCurrentUser();
	}

	/** Shows the progress HUD; BACK cancels it. */
	public void showProgressDialog() {
		showProgressDialog(true);
	}

	public void showProgressDialog(boolean cancelable) {
		// No HUD is shown for a screen that is already closing.
		if (isFinishing())
			return;
		// The reference is kept so that closeProgressDialog and onDestroy can dismiss it later.
		progressHud = ProgressHud.show(this, "", cancelable, null);
	}

	public void closeProgressDialog() {
		if (progressHud != null) {
			if (progressHud.isShowing())
				progressHud.dismiss();
			// Clearing the reference makes repeated close calls do nothing.
			progressHud = null;
		}
	}

	public void showNetworkErrorDialog() {
		if (isFinishing())
			return;
		// Same closing check as the HUD; the dialog's button only dismisses it.
		new AlertDialog.Builder(this).setTitle(R.string.prompt)
				.setMessage(R.string.network_failed)
				.setPositiveButton(R.string.yes, null).show();
	}

	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null)
			return false;
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Only a connected active network counts; a missing service or no active network returns
		// false.
		return info != null && info.isConnected();
	}

	/** Closes every screen of the app. */
	public void exitApp() {
		((MyApplication) getApplication()).exit();
	}

	/** Starts the installed app of that package (its launcher screen). */
	public void startAppByPackageName(String packageName) {
		Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
		// Null when the package is not installed or has no launcher screen, and then nothing
		// happens.
		if (intent != null) {
			// NEW_TASK starts the other app in its own task instead of on top of this screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	/** True when the screen is being restored from a saved state. */
	public boolean isFromOnrestore(Bundle savedInstanceState) {
		// Any non-null bundle counts as a restore, even an empty one, and callers then skip
		// building their views.
		return savedInstanceState != null;
	}

	/** Keeps pinch zoom but hides the built-in zoom buttons. */
	public void setZoomControlGone(WebView webView) {
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(false);
	}

	/** The result of the manager check; screens that show manager actions override it. */
	public void onManagerResult(boolean answered, boolean isManager, boolean flag2) {
	}

	@Override
	protected void onDestroy() {
		// Any HUD still showing is dismissed before the window goes away.
		closeProgressDialog();
		super.onDestroy();
	}
}
