/*
 * Routes a tap on the picker's cancel area to DateTimeWheelPicker.onCancel, which calls
 * cancelTimeChoose on each host activity it recognised.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final DateTimeWheelPicker picker;

	CancelClickListener(DateTimeWheelPicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onClick(View v) {
		this.picker.onCancel();
	}
}
