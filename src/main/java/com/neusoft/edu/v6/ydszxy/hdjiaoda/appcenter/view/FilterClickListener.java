package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;

/**
 * Title bar handler for the first open. Taps are ignored until the application holds non-empty
 * type and department lists.
 */
final class FilterClickListener implements View.OnClickListener {

    final NoticeListView owner;

    FilterClickListener(final NoticeListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (((MyApplication) (owner.activity.getApplication())).getNoticeTypes() != null
                && ((MyApplication) (owner.activity.getApplication())).getNoticeTypes().size() > 0
                && ((MyApplication) (owner.activity.getApplication())).getNoticeDepartments() != null
                && ((MyApplication) (owner.activity.getApplication())).getNoticeDepartments().size() > 0)
            owner.showFilterPopup();
    }
}
