/*
 * Registering any click listener makes the panel clickable, so taps inside it are consumed here
 * instead of reaching the views behind the popup.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The content panel of a popup; taps on its background are swallowed so they do not close or
 * pass through the popup.
 */
public class PopupPanel extends LinearLayout {

	public PopupPanel(Context context) {
		super(context);
		setOnClickListener(new NoOpClickListener2(this));
	}

	public PopupPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new NoOpClickListener2(this));
	}
}
