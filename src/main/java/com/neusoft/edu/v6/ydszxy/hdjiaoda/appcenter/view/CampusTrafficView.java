package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;

/**
 * 校园交通页面。
 * 
 * The first commit holds no data or page for campus traffic; the page stays empty under its
 * title.
 */
public final class CampusTrafficView extends RelativeLayout {

	NewHomeActivity activity;

	public CampusTrafficView(Context context) {
		super(context);
		activity = (NewHomeActivity) context;
	}
}
