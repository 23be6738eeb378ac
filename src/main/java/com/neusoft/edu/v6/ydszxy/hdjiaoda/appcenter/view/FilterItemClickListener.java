/*
 * Row click handler that remembers its row position and, when clicked, asks the adapter's parent
 * container to select that filter.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;

final class FilterItemClickListener implements View.OnClickListener {
    private final int position;
    final FilterListAdapter adapter;
    
    FilterItemClickListener(final FilterListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public
    final void onClick(final View v) {
        this.adapter.parent.selectFilter(this.position);
    }
}
