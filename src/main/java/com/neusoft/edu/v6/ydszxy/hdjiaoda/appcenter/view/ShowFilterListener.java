/*
 * Title-bar tap after the popup has closed; reopens it through showFilterPopup, which checks the
 * cached lists itself.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;

final class ShowFilterListener implements View.OnClickListener {

    final NoticeListView owner;

    ShowFilterListener(final NoticeListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.showFilterPopup();
    }
}
