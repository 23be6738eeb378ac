/*
 * Lists PhoneItem entries, each as a newly inflated row whose name, phone and remark lines carry
 * fixed Chinese labels, with the default head icon and a visible arrow. setItems replaces the list
 * and redraws.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.neusoft.edu.officephone.PhoneItem;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

import java.util.List;

/**
 * 办公电话列表适配器
 */
public final class PhoneListAdapter extends BaseAdapter {
    private List items;  // 适配器的内容对象
    
    private Context context;  // 视图的上下文对象
    
    public PhoneListAdapter(Context itemContext){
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
        // With no items, returns convertView unchanged.
        if (items != null && items.size() > 0) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Inflates against parent without attaching, so the row keeps the parent's layout
            // params.
            convertView = inflater.inflate(R.layout.office_phone_item, parent, false);
            PhoneViewHolder viewHolder = new PhoneViewHolder(convertView);
            convertView.setTag(viewHolder);  // 主要用来缓存控件对象
            PhoneItem item = (PhoneItem) items.get(position);
            
            // E.g. name "A" shows as 名称：A; a null field shows as the text "null" after the label.
            viewHolder.nameView.setText("名称：" + item.name);
            viewHolder.phoneView.setText("电话：" + item.phone);
            viewHolder.remarkView.setText("备注：" + item.remark);
            
            viewHolder.arrowIcon.setVisibility(View.VISIBLE);
            // Every row gets the same default head icon; nothing is loaded per item.
            viewHolder.avatar.setImageResource(R.drawable.head_icon);
        }
        
        return convertView;
    }
    
}
