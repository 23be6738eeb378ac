/*
 * Caches the icon, name, title, content and time views of one message row, plus a slot for the
 * HTML image getter that MessageListAdapter fills when binding.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

/**
 * 消息列表的缓存对象
 */
public final class MessageViewHolder {
    public ImageView icon;
    public TextView name; 
    public TextView title;
    public TextView content;
    public TextView time;
    public Html.ImageGetter imageGetter;  // 图片获取类
    
    public MessageViewHolder(final View base){
        // With a null base, every field, including imageGetter, stays null.
        if (base != null) {
        	icon = (ImageView) base.findViewById(R.id.icon);
        	name = (TextView) base.findViewById(R.id.name);
        	title = (TextView) base.findViewById(R.id.textview_title);
        	content = (TextView) base.findViewById(R.id.textview_content);
        	time = (TextView) base.findViewById(R.id.time);
           
            imageGetter = null;
        }
    }
    
}
