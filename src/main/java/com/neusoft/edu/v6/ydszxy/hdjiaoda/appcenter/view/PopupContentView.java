/*
 * Holds the two buttons of the settings popup. Both close the popup through NewHomeActivity, and
 * only the exit button then quits the app.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;

/**
 * 设置页的弹出窗口内容："退出程序"和"取消"。
 */
public final class PopupContentView extends RelativeLayout implements View.OnClickListener {

	NewHomeActivity activity;

	SettingsView parent;

	Button exitButton;

	Button cancelButton;

	public PopupContentView(Context context, SettingsView parent) {
		super(context);
		activity = (NewHomeActivity) context;
		this.parent = parent;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.settings_popup, this);
		exitButton = (Button) findViewById(R.id.popup_exit);
		cancelButton = (Button) findViewById(R.id.popup_cancel);
		exitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The popup is dismissed before the exit check, so the cancel button needs no branch of
		// its own, and exitApp runs with the popup already gone.
		activity.dismissPopup();
		if (v == exitButton) {
			activity.exitApp();
		}
	}
}
