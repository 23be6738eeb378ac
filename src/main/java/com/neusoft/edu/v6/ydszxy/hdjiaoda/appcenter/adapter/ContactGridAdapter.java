/*
 * Shows the chosen contacts as grid cells with a name and a delete button. The items list is
 * shared by reference with ContactDeleteListener, which removes an entry by index, tells the
 * ContactsChangedListener and asks the grid to redraw. Because the constructor stores the caller's
 * list itself, those removals change the caller's list in place.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.neusoft.edu.api.mail.EmailReceiver;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ContactsChangedListener;

import java.util.ArrayList;

/**
 * 联系人列表适配器
 */
public final class ContactGridAdapter extends BaseAdapter {
    /**
     * Package-visible so ContactDeleteListener can remove entries; holds EmailReceiver objects.
     */
    ArrayList items;
    ContactsChangedListener callback;  // 放开权限，用于ContactDeleteListener访问

    private Context context;

    /**
     * 构造方法
     * @param context 上下文
     * @param items ArrayList对象
     * @param callback ContactsChangedListener对象
     */
    @SuppressLint("UseValueOf")
    public ContactGridAdapter(final Context context, final ArrayList items, final ContactsChangedListener callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(final int position) {
        // Returns null for every position; rows read their EmailReceiver from items directly.
        return null;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        ContactGridHolder holder = new ContactGridHolder();
        convertView = LayoutInflater.from(this.context).inflate(R.layout.officemail_contant_grid_item, null, false);
        holder.nameView = (TextView) convertView.findViewById(R.id.officeMail_contant_name_tv);
        holder.deleteButton = (ImageButton) convertView.findViewById(R.id.officeMail_contant_delete_ib);
        // Each cell's listener captures its current position; after a removal, the redraw builds
        // new listeners with the shifted positions.
        holder.deleteButton.setOnClickListener(new ContactDeleteListener(this, position));
        convertView.setTag(holder);
        holder.nameView.setText(((EmailReceiver) this.items.get(position)).userName);
        
        return convertView;
    }

}
