/*
 * Builds the settings screen inside NewHomeActivity and routes each row. The password, about and
 * exit rows are opened by the activity, while the update check and the push switch are handled
 * here. The push switch is stored under "isAcceptTips" in the default shared preferences.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.update.CountLoadTask;

/**
 * 设置：消息推送开关（"isAcceptTips"）、修改密码、检查更新、关于、退出。
 */
public final class SettingsView extends RelativeLayout implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	NewHomeActivity activity;

	CheckBox tipsCheck;

	public SettingsView(Context context) {
		super(context);
		activity = (NewHomeActivity) context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.settings, this);
		tipsCheck = (CheckBox) findViewById(R.id.settings_tips);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// A missing key counts as on. The listener is attached only after this restore, so setting
		// the saved state does not write it back.
		tipsCheck.setChecked(prefs.getBoolean("isAcceptTips", true));
		tipsCheck.setOnCheckedChangeListener(this);
		findViewById(R.id.settings_password).setOnClickListener(this);
		findViewById(R.id.settings_update).setOnClickListener(this);
		findViewById(R.id.settings_about).setOnClickListener(this);
		findViewById(R.id.settings_exit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.settings_password) {
			activity.showChangePassword();
		} else if (id == R.id.settings_update) {
			// 手动检查：结果由 onUpdateChecked 提示
			UserInfo user = activity.getCurrentUser();
			// The progress dialog is shown before the task starts; the task also gets the user's
			// id and key, taken from the current user.
			activity.showProgressDialog();
			new CountLoadTask().execute(activity, user.userId, user.userKey, Boolean.TRUE);
		} else if (id == R.id.settings_about) {
			activity.showAbout();
		} else if (id == R.id.settings_exit) {
			// Exiting is not immediate: the popup asks first, and PopupContentView quits only on
			// its exit button.
			activity.showPopup(this);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// commit writes the value synchronously, so the switch's state is saved before the call
		// returns.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putBoolean("isAcceptTips", isChecked).commit();
	}

	/**
	 * 设置页启动的界面返回（请求码 1001-1004）。The settings start no screen for
	 * a result yet, so there is nothing to take back here.
	 */
	public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
