/*
 * Shows a mailbox as a list of EmailSummary rows in one of two modes fixed at construction. Inbox
 * rows show the sender and a closed or open envelope by read state; outbox rows show the receiver
 * and an open envelope. Data comes in through setItems, which replaces the list and redraws. Rows
 * reuse convertView with a MailListHolder stored as its tag, so every field must be set on each
 * bind, or text from a recycled row stays visible.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.neusoft.edu.api.mail.EmailSummary;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.DateFormatter;

import java.util.List;

/**
 * 邮件列表适配器
 */
public final class MailListAdapter extends BaseAdapter{
    private List items;
    private int viewType; // 0:收件箱, 1:发件箱
    
    private Context context;
    
    public MailListAdapter(Context itemContext, int type) {
    	context = itemContext;
    	viewType = type;
    }
    
    public final void setItems(List list) {
        items = list;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list and an empty list both give a count of zero, so setItems(null) clears the
        // list.
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (items != null && items.size() > 0) {
        	MailListHolder viewHolder;
            if (convertView == null) {
            	LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(R.layout.office_mail_list_item, null);
                viewHolder = new MailListHolder(this, convertView);
                convertView.setTag(viewHolder);  // 缓存，提高效率
            }
            else {
            	viewHolder = (MailListHolder) convertView.getTag();  // 直接读取缓存
            }   
            
            EmailSummary item = (EmailSummary) items.get(position);
            viewHolder.descView.setText(item.title);
            
            // Any viewType other than 0 or 1 sets only the title and time; the name and icon keep
            // what the reused view held.
            switch (viewType) {
            case 0:
            	// A null or empty name, or the text "null", shows no name.
            	if (item.sendorUserName != null && !item.sendorUserName.equals("") && !item.sendorUserName.equals("null")) {
            		viewHolder.nameView.setText(item.sendorUserName);
            	} else {
            		viewHolder.nameView.setText("");
            	}
                // Only the exact text "0" counts as unread; null, empty or any other value shows
                // the open envelope.
                if (item.isRead != null && !item.isRead.equals("") && item.isRead.equals("0"))
                	viewHolder.lockIcon.setImageResource(R.drawable.ico_mail_close);
                else 
                	viewHolder.lockIcon.setImageResource(R.drawable.ico_mail_open);
                break;
                
            case 1:
            	// Receiver names follow the same blank rule as sender names.
            	if (item.receiveUserName != null && !item.receiveUserName.equals("") && !item.receiveUserName.equals("null")) {
            		viewHolder.nameView.setText(item.receiveUserName);
            	} else {
            		viewHolder.nameView.setText("");
            	}
                viewHolder.lockIcon.setImageResource(R.drawable.ico_mail_open);
                break;
                
            default:
                break;
            }
            
            // Formatted by DateFormatter from createTime in both modes.
            viewHolder.timeView.setText(DateFormatter.format(item.createTime));        
        }

        return convertView;
    }
    
}
