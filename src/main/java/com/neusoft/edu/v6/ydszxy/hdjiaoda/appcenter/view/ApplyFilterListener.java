/*
 * Title-bar tap that closes the open filter popup; passing the view's current indices makes
 * applyFilter reload nothing.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;

final class ApplyFilterListener implements View.OnClickListener {

    final NoticeListView owner;

    ApplyFilterListener(final NoticeListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.applyFilter(owner.typeIndex, owner.deptIndex);
    }
}
