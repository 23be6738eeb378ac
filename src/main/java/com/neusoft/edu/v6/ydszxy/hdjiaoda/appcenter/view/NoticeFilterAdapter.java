/*
 * Feeds rows of NoticeFilterItem labels to the filter panel's list, for whichever list
 * FilterLayout hands over, and marks one row as chosen. Each row gets a
 * NoticeFilterItemClickListener that reports the row's position back to FilterLayout.selectIndex
 * through the owner field. The chosen row is whatever index the selected field holds when the rows
 * are next drawn, so a caller changes selected and then refreshes the list.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the filtering drop-down list (type and department filters).
 * 
 */
public final class NoticeFilterAdapter extends BaseAdapter {

    /**
     * The context.
     */
    private Context context;

    /**
     * The item list.
     */
    private List items;
    /**
     * The FilterLayout that receives row taps; NoticeFilterItemClickListener reaches it through
     * this field.
     */
    final FilterLayout owner; 
    /**
     * The selected item index.
     */
    public int selected = 0;

    /**
     * Constructor.
     * 
     * @param context the context
     */
    public NoticeFilterAdapter(FilterLayout filterLayout, Context context) {
        this.owner = filterLayout;
    	// Starting with an empty list gives getView and getItem something to read before setItems
    	// is called. The raw List must hold NoticeFilterItem objects, since getView casts each
    	// one.
    	this.items = new ArrayList();
        this.context = context;
    }

    /**
     * Sets the item list.
     * 
     * @param items the item list
     */
    public void setItems(List items) {
        // The list is kept by reference, so the tab listeners hand over FilterLayout's own lists.
        this.items = items;
        // Redraws the rows, so the list shows the new items and the current selected index.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows zero rows.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so an id follows the row's place and not its item
        // across setItems calls.
        return position;
    }

    @SuppressLint("ResourceAsColor")
	@Override
    public View getView(int position, View view, ViewGroup parent) {
        
        // A row is inflated on every call and the passed view is ignored. The context must be an
        // Activity for this cast.
        view = ((Activity) context).getLayoutInflater().inflate(
                R.layout.activities_filterlist_item, parent, false);
        FilterItemViewHolder holder = new FilterItemViewHolder(this, view);
        view.setTag(holder);
        
        NoticeFilterItem item = (NoticeFilterItem) this.items.get(position);
        
        // selected is compared with the row position in the current list, so 0 checks "全部".
        if (selected == position) {
            holder.checkIcon.setImageResource(R.drawable.radio_selected);
            holder.backgroundView.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setImageResource(R.drawable.radio_normal);
            holder.backgroundView.setVisibility(View.GONE);
        }
        
        holder.nameText.setText(item.label);
        
        // Each row gets its own click listener carrying its position, instead of using the
        // ListView's item click.
        view.setOnClickListener(new NoticeFilterItemClickListener(this,position));
        
        // The divider is shown on every row, the last one included.
        holder.dividerView.setVisibility(View.VISIBLE);
        
        return view;
    }
}
