/*
 * Makes this bottom button call the home activity's showMyApps.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

/**
 * 底部按钮我的应用：显示我的应用。
 */
final class ArrangeClickListener implements View.OnClickListener {

	final NewHomeActivity activity;

	ArrangeClickListener(NewHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showMyApps();
	}
}
