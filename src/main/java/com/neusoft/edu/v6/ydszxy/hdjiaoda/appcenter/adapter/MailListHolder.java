package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

/**
 * Built once per inflated row and reused through the view tag.
 */
final class MailListHolder {
    public TextView nameView;
    public TextView timeView;
    
    public TextView descView;
    public ImageView lockIcon;

    final MailListAdapter owner;
    
    /**
     * base must be non-null. The four lookups use ids from office_mail_list_item.
     */
    public MailListHolder(final MailListAdapter mailListAdapter, final View base){
    	owner = mailListAdapter;
    	
    	nameView = (TextView) base.findViewById(R.id.txt_name);
        timeView = (TextView) base.findViewById(R.id.txt_time);
       
        descView = (TextView) base.findViewById(R.id.txt_des);
        lockIcon = (ImageView) base.findViewById(R.id.img_lock);
    }
    
}
