/*
 * Lists Bulletin items with a title and an author line, and optionally an agree button on each
 * row. setItemsWithButton swaps the list and the button flag together and redraws. When the flag
 * is on, each row's button gets an AgreeClickListener holding that row's templateInstanceId, which
 * calls agree on the hosting OAAllListActivity. The context must therefore be that activity when
 * buttons are shown, and an Activity in any case, since getView casts it.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.api.office.Bulletin;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

import java.util.List;

/*
 * OA列表适配器，可为每一项显示同意按钮
 */
public final class OaNormalAdapter extends BaseAdapter {
    private List items;
    Context context;  // 放开权限以便AgreeClickListener访问
    /**
     * Read on every bind, so changing it without a redraw affects only rows built later.
     */
    boolean showButton;
    
    public OaNormalAdapter(Context context) {
        this.context = context;
    }
    
    public final void setItemsWithButton(List list, boolean showButton) {
        this.items = list;
        this.showButton = showButton;
        this.notifyDataSetChanged();
    }
    
    @Override
    public final int getCount() {
        return items != null && items.size() > 0 ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        if (items != null && items.size() > 0) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(R.layout.oa_normal_item, null);
            final Bulletin item = (Bulletin) items.get(position);
            
            OaViewHolder viewHolder = new OaViewHolder(this);
            viewHolder.agreeButton = (Button) convertView.findViewById(R.id.agree_btn);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.txt_name);
            viewHolder.albumImage = (ImageView) convertView.findViewById(R.id.img_album_image);
            viewHolder.albumAuthInfo = (TextView) convertView.findViewById(R.id.album_auth_info);
            convertView.setTag(viewHolder);  // 主要用来缓存控件对象
            
            viewHolder.nameView.setText(item.boardTitle);
            viewHolder.albumImage.setVisibility(View.GONE);
            // Author line, e.g. user U in department D at time T shows as "U--D T".
            viewHolder.albumAuthInfo.setText(item.createUserName + "--" + item.deptName + " " + item.createTime);
            
            // Captured per row, so the listener keeps this id even after the list changes.
            final String tid = item.templateInstanceId;
            if (showButton) {
            	viewHolder.agreeButton.setVisibility(View.VISIBLE);
            	viewHolder.agreeButton.setOnClickListener(new AgreeClickListener(this, tid));
            } else {
            	// Hidden rows get no listener, so a click cannot reach agree.
            	viewHolder.agreeButton.setVisibility(View.GONE);
            }
        }   

        return convertView;
    }
    
}
