/*
 * Keeps the row position that was fixed when getView built the row, and on a tap forwards it
 * through the adapter's owner field to FilterLayout.selectIndex.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;

/**
 * A tap on a row of the filter panel's list picks that row (0 is "全部") on the tab shown.
 */
final class NoticeFilterItemClickListener implements View.OnClickListener {
    private final int position;
    final NoticeFilterAdapter adapter;

    NoticeFilterItemClickListener(final NoticeFilterAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        this.adapter.owner.selectIndex(this.position);
    }
}
