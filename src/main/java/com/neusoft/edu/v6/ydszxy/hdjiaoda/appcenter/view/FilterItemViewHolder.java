/*
 * Holds the four child views of one filter list row, looked up once by id from the row view so
 * they can be refilled later without new lookups.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

/**
 * View holder class for a filter drop-down list item.
 * 
 */
public final class FilterItemViewHolder {
    
    public TextView nameText;
    public ImageView checkIcon;
    public ImageView dividerView;
    public ImageView backgroundView;
    /**
     * The adapter the row belongs to, kept as given.
     */
    final NoticeFilterAdapter owner; 
    public FilterItemViewHolder(NoticeFilterAdapter adapter, View view) {
        this.owner = adapter;
        
        // If the row layout has no view with one of these ids, findViewById returns null and that
        // field stays null.
        this.nameText = (TextView) view.findViewById(R.id.txt_name);
        this.checkIcon = (ImageView) view.findViewById(R.id.img_choose);
        this.dividerView = (ImageView) view.findViewById(R.id.bottom_divide);
        this.backgroundView = (ImageView) view.findViewById(R.id.img_bg);
    }
}
