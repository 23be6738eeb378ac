/*
 * Routes a tap on the confirm area to DateTimeWheelPicker.onConfirm, which ignores it while any
 * wheel is still scrolling.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;

final class SureClickListener implements View.OnClickListener {
	final DateTimeWheelPicker picker;

	SureClickListener(DateTimeWheelPicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onClick(View v) {
		this.picker.onConfirm();
	}
}
