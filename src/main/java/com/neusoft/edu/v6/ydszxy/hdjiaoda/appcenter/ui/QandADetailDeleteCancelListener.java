/*
 * Negative-button handler of the delete confirmation dialog. It does nothing, because AlertDialog
 * dismisses itself after a button click.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.DialogInterface;

final class QandADetailDeleteCancelListener implements
		DialogInterface.OnClickListener {
	final QandADetailDeleteListener owner;

	QandADetailDeleteCancelListener(QandADetailDeleteListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int valId) {

	}

}
