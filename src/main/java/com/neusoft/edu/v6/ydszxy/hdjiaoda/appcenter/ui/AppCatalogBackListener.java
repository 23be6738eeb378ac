/*
 * Makes the app catalog's left title button call the home activity's onBackPressed, so it acts
 * exactly like the back key.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

/**
 * 应用中心页面标题左按钮返回：与返回键相同。
 */
final class AppCatalogBackListener implements View.OnClickListener {

	final NewHomeActivity activity;

	AppCatalogBackListener(NewHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
