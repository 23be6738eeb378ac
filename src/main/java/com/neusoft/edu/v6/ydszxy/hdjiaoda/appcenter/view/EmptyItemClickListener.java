/*
 * Item click listener for the stream list whose handler returns without doing anything, so taps on
 * rows have no effect.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemClickListener implements AdapterView.OnItemClickListener {

    final OpeningListView owner;

    EmptyItemClickListener(final OpeningListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
    }
}
