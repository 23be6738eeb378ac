/*
 * Layout that owns a FilterListAdapter and a Handler. Selecting a filter updates and redraws the
 * adapter, then reports the chosen index to the handler.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.os.Handler;
import android.widget.RelativeLayout;

public final class FilterListContainer extends RelativeLayout {
    /**
     * Must be assigned before any row is clicked, because selectFilter uses it directly.
     */
    public FilterListAdapter adapter;
    private Handler handler;
    
    protected final void selectFilter(final int index) {
        this.adapter.selectedIndex = index;
        this.adapter.notifyDataSetChanged();
        // The index is sent as the message's what value after a 100 ms delay.
        this.handler.sendEmptyMessageDelayed(index, 100L);
    }
    
    protected FilterListContainer(final Context context, final Handler handler) {
        super(context);
        this.handler = handler;
    }
    
}
