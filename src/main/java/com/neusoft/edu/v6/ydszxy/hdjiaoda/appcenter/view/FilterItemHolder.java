/*
 * View holder that looks up a filter row's avatar, name and choose views once. FilterListAdapter
 * stores it in the row's tag and reads it back when the row is recycled.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

public final class FilterItemHolder {
    public ImageView avatarView;
    public TextView nameView;
    public ImageView chooseView;
    
    /**
     * Initializes a new instance of the {@link FilterItemHolder} class.
     */
    public FilterItemHolder(final FilterListAdapter adapter, final View view) {
        this.adapter = adapter;
        this.avatarView = (ImageView) view.findViewById(R.id.img_avatar);
        this.nameView = (TextView) view.findViewById(R.id.txt_name);
        this.chooseView = (ImageView) view.findViewById(R.id.img_choose);
    }
    
    /**
     * The adapter that created this holder.
     */
    final FilterListAdapter adapter;
}
