/*
 * Shows a list of EmailReceiver contacts, each with a checkbox, and keeps a parallel list of
 * Boolean flags in checked whose index matches the row position. Each row's checkbox gets a
 * CheckItemClickListener that flips the flag, reports the change through the ContactCheckListener
 * and redraws. The flags are sized once in the constructor, so items and checked stay aligned only
 * while the item list keeps its length.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.neusoft.edu.api.mail.EmailReceiver;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ContactCheckListener;

import java.util.ArrayList;
import java.util.List;

/* 可勾选的联系人适配器 */
public final class CheckableContactAdapter extends BaseAdapter {
	/**
	 * Index i holds the checked state of row i as a Boolean.
	 */
	public List checked;  // 对外开放
	
	private List items;
	private Context context;
	
	ContactCheckListener callback;  // 放开对内权限
	
    public CheckableContactAdapter(Context itemContext, List userItems, ContactCheckListener listener) {
    	checked = new ArrayList();
    	
        context = itemContext;        
        items = userItems;
        
        callback = listener;
        
        // Starts every contact unchecked, e.g. three users give [false, false, false].
        for (int i = 0; i < items.size(); ++i) {
        	checked.add(false);
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on each call instead of reusing convertView.
        convertView = LayoutInflater.from(context).inflate(R.layout.officemail_contant_list_item, null);
        ContactListHolder viewHolder = new ContactListHolder(convertView);
        convertView.setTag(viewHolder);
        
        EmailReceiver user = (EmailReceiver) items.get(position);
        viewHolder.checkBox.setChecked((Boolean) checked.get(position));
        viewHolder.nameView.setText(user.userName);
        viewHolder.depView.setText(user.unitName + "(" + user.typeName + ")");
        viewHolder.checkBox.setOnClickListener(new CheckItemClickListener(this, position));

        return convertView;
    }
    
}
