/*
 * Caches the avatar, name, phone, remark and arrow views of one office phone row for
 * PhoneListAdapter.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

/**
 * 办公电话列表的缓存对象
 */
public final class PhoneViewHolder {
    public ImageView avatar;
    public TextView nameView; 
    public TextView phoneView;
    public TextView remarkView;
    /**
     * PhoneListAdapter makes arrowIcon visible on every bind.
     */
    public ImageView arrowIcon;
    
    /**
     * With a null base, every field stays null.
     */
    public PhoneViewHolder(final View base){
        if (base != null) {
            avatar = (ImageView) base.findViewById(R.id.img_avatar);
            nameView = (TextView) base.findViewById(R.id.txt_name);
            // The phone number goes into the view with id txt_dep, and the remark into txt_ps.
            phoneView = (TextView) base.findViewById(R.id.txt_dep);
            remarkView = (TextView) base.findViewById(R.id.txt_ps);
            arrowIcon = (ImageView) base.findViewById(R.id.img_arrow);
        }
    }
}
