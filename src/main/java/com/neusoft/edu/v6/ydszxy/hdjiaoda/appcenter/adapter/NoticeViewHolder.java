/*
 * Built once per inflated notice row and kept by NoticeListAdapter, so rebinding a recycled row
 * skips the findViewById lookups. Each field holds the view with the matching id in that layout.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

/**
 * Caches the logo, title, source and date views of one publicnotice_list_item row of the notice
 * list.
 */
final class NoticeViewHolder {

    /**
     * Back reference to the adapter that created the holder.
     */
    final NoticeListAdapter owner;
    ImageView logo;
    TextView titleView;
    TextView sourceView;
    TextView dateView;

    NoticeViewHolder(final NoticeListAdapter adapter, final View view) {
        this.owner = adapter;
        this.logo = (ImageView) view.findViewById(R.id.icon);
        this.titleView = (TextView) view.findViewById(R.id.title);
        this.sourceView = (TextView) view.findViewById(R.id.tv_notice_source);
        this.dateView = (TextView) view.findViewById(R.id.tv_notice_time);
    }
}
