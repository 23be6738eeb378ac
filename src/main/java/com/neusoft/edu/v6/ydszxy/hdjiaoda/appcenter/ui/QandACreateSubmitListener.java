/*
 * Submit handler for the question-create screen. It calls submit with the selected items only when
 * at least one is chosen; with a null or empty list a click does nothing.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;

final class QandACreateSubmitListener implements View.OnClickListener {
    final QandACreateActivity activity;

    QandACreateSubmitListener(QandACreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.selectedItems != null && activity.selectedItems.size() > 0) {
            activity.submit(activity.selectedItems);
        }
    }
}
