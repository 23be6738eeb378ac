/*
 * Choice handler of the activity-type dialog. Item 0 opens QuanziActivitiesCreateActivity with
 * create_type "offline"; any other index opens it with "online". Both carry the list screen's
 * userType and circleId and use request code 100001, and the dialog is then dismissed.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class QuanziActivitiesTypeChoiceListener implements
		DialogInterface.OnClickListener {
	final QuanziActivitiesTypeDialogListener owner;

	QuanziActivitiesTypeChoiceListener(QuanziActivitiesTypeDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Index 0 is the first entry of the dialog's item list, 线下活动. Every other index is treated
		// as online.
		if (0 == which) {
			Intent intent = new Intent();
			intent.setClass(owner.activity, QuanziActivitiesCreateActivity.class);
			intent.putExtra("create_type", "offline");
			intent.putExtra("get_user_type", owner.activity.userType);
			intent.putExtra("circle_id", owner.activity.circleId);
			owner.activity.startActivityForResult

			(intent, 100001);
		} else {

			Intent intent = new Intent();
			intent.setClass(owner.activity, QuanziActivitiesCreateActivity.class);
			intent.putExtra("create_type", "online");
			intent.putExtra("get_user_type", owner.activity.userType);
			intent.putExtra("circle_id", owner.activity.circleId);
			owner.activity.startActivityForResult(intent, 100001);
		}
		// A single-choice list does not close the dialog when an item is picked, so it is
		// dismissed here.
		dialog.dismiss();
	}
}
