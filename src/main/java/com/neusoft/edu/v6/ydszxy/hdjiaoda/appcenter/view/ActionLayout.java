/*
 * Registers a NoOpClickListener in both constructors. Setting any click listener makes the layout
 * clickable, so taps on its empty area stop here.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A panel of action buttons that swallows the taps that miss its buttons, so they do not reach
 * the views below it.
 */
public class ActionLayout extends RelativeLayout {

	public ActionLayout(Context context) {
		super(context);
		setOnClickListener(new NoOpClickListener(this));
	}

	public ActionLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new NoOpClickListener(this));
	}
}
