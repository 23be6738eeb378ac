/*
 * Touch listener that calls dismissPopup on every touch event, not just taps, and consumes each
 * one.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 设置页弹出窗口：点击窗口背景关闭窗口。
 */
final class PopupTouchListener implements View.OnTouchListener {

	final NewHomeActivity activity;

	PopupTouchListener(NewHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.dismissPopup();
		return true;
	}
}
