/*
 * Shows message rows with sender, title, time and avatar, taken from a list of MessageInfo set
 * through setItems. Each bind inflates a new row, parses the HTML content through an
 * HtmlImageGetter built with this adapter, then hides the content view. The avatar starts as the
 * default head icon and is handed to the application's image loader only when avatarUrl holds a
 * real value.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.neusoft.edu.model.message.MessageInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.util.html.HtmlImageGetter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.DateFormatter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;

import java.util.List;

/**
 * 消息实体适配器
 */
public final class MessageListAdapter extends BaseAdapter {
    private List items;
    private Context context;
    
    public MessageListAdapter(Context itemContext){
    	context = itemContext;
    }
    
    public final void setItems(List list) {
        items = list;
        this.notifyDataSetChanged();
    }
    
    
    @Override
    public final int getCount() {
        // Null and empty lists both count as zero rows.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public final Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // With no items, returns convertView as given instead of building a row.
        if (items != null && items.size() > 0) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.message_list_item, parent, false);
            MessageViewHolder viewHolder = new MessageViewHolder(convertView);
            convertView.setTag(viewHolder);  // 主要用来缓存控件对象
            MessageInfo item = (MessageInfo) items.get(position);
            
            viewHolder.name.setText(item.senderName);
            viewHolder.title.setText(item.title);
            viewHolder.title.setVisibility(View.VISIBLE);
            
            if (viewHolder.imageGetter == null) {
                // A new holder starts with a null getter, so each bind builds its own
                // HtmlImageGetter for this row.
                viewHolder.imageGetter = new HtmlImageGetter(context, this);
            }
            // Parsed with the row's getter for images and no tag handler.
            viewHolder.content.setText(Html.fromHtml(item.content, viewHolder.imageGetter, null));
            viewHolder.content.setVisibility(View.GONE);
            viewHolder.time.setText(DateFormatter.format(item.sendTime));
            
         	// 头像
            viewHolder.icon.setImageResource(R.drawable.head_icon);  //默认头像
            // Null, empty and the text "null" all keep the default icon; any other URL is loaded
            // with head_icon as the fallback resource.
            if (item.avatarUrl != null && !item.avatarUrl.equals("") && !item.avatarUrl.equals("null")) {
                ((MyApplication) ((Activity) context).getApplication()).getImageLoader().loadImage(item.avatarUrl, viewHolder.icon, R.drawable.head_icon);
            } else {
            	viewHolder.icon.setImageResource(R.drawable.head_icon);
            }
        }
        
        return convertView;
    }
    
}
