/*
 * Fills a grid with AlbumItem entries, one icon and one name per cell. setItems swaps the list and
 * asks the grid to redraw.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.model.stream.AlbumItem;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

import java.util.List;

/**
 * 主页顶部的入口格子：每格一个图标和名称（AlbumItem）。
 */
public final class AlbumAdapter extends BaseAdapter {

    private Context context;
    private List items;

    public AlbumAdapter(Context context) {
        this.context = context;
    }

    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // A null list, before setItems has been called, shows an empty grid.
        return items == null ? 0 : items.size();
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
        View view = convertView;
        if (view == null) {
            // A recycled cell is reused as it is. Both child views are looked up again on every
            // call because no holder is kept.
            view = LayoutInflater.from(context).inflate(R.layout.quanzi_album_grid_item, parent, false);
        }
        AlbumItem item = (AlbumItem) items.get(position);
        ((ImageView) view.findViewById(R.id.album_icon)).setImageResource(item.iconRes);
        ((TextView) view.findViewById(R.id.album_name)).setText(item.name);
        return view;
    }
}
