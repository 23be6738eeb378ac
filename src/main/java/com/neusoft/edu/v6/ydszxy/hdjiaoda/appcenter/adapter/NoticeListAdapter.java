/*
 * Lists notices from PimDetail items set through setItems, building a new row on each bind with a
 * title, source unit and creation date. Unread notices, marked by isRead equal to "0", show their
 * title in blue with a trailing unread tag rendered from HTML. The unit logo goes through the
 * application's image loader when unitLogo is non-empty, and the logo view is then hidden.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.neusoft.edu.pim.PimDetail;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;

import java.util.List;

/**
 * 公告实体适配器
 */
public final class NoticeListAdapter extends BaseAdapter {
    private List items;
    private Context context;
    
    public NoticeListAdapter(Context itemContext){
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
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // With no items, returns convertView unchanged.
        if (items != null && items.size() > 0) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.publicnotice_list_item, null);
            NoticeViewHolder viewHolder = new NoticeViewHolder(this, convertView);
            convertView.setTag(viewHolder);  // 主要用来缓存控件对象
            PimDetail item = (PimDetail) items.get(position);
            			
            if (!item.unitLogo.equals("")) {
            	((MyApplication) ((Activity) context).getApplication()).getImageLoader().loadImage(item.unitLogo, viewHolder.logo, R.drawable.uum_header);
            } else {
            	viewHolder.logo.setImageResource(R.drawable.uum_header);
            }
            
            viewHolder.logo.setVisibility(View.GONE);
            viewHolder.titleView.setText(item.title);
            // Prefixes the unit name with a fixed label, e.g. unitName "A" shows as 来自：A.
            viewHolder.sourceView.setText("来自：" + item.unitName);
            viewHolder.dateView.setText(item.createDate);
            // Replaces the plain title set above; a null isRead or any value but "0" keeps the
            // plain title.
            if (item.isRead != null && item.isRead.equals("0")) {
            	viewHolder.titleView.setText(Html.fromHtml("<font color=\"#009beb\">"+item.title+"(未读)</font>"));
            } else {
            	viewHolder.titleView.setText(item.title);
            }
            
        }
        
        return convertView;
    }
    
}
