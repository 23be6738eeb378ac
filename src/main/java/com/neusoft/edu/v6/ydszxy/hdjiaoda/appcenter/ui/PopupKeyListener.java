/*
 * Key listener that dismisses the home activity's popup on the back key, on both press and
 * release, and consumes it; returning false passes other keys on.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * 设置页弹出窗口：返回键关闭窗口。
 */
final class PopupKeyListener implements View.OnKeyListener {

	final NewHomeActivity activity;

	PopupKeyListener(NewHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.dismissPopup();
			return true;
		}
		return false;
	}
}
