/*
 * List adapter that draws filter rows from a list of FilterItem objects and highlights the row at
 * selectedIndex. Each row gets a holder kept in its tag and a FilterItemClickListener that calls
 * back into the owning FilterListContainer. That container sets selectedIndex and refreshes this
 * adapter. The context must be an Activity, because rows are inflated through its layout inflater.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

import java.util.List;

public final class FilterListAdapter extends BaseAdapter {
    
    /**
     * Position of the highlighted row. It starts at 0, so the first row is highlighted until
     * another one is picked.
     */
    public int selectedIndex;
    
    FilterListContainer parent;
    
    private Context context;
    
    private List items;
    
    public FilterListAdapter(final FilterListContainer parent, final Context context, final List items) {
        this.parent = parent;
        this.context = context;
        this.items = items;
    }
    
    @Override
    public
    final int getCount() {
        // A null item list is reported as zero rows.
        return this.items != null ? this.items.size() : 0;
    }
    
    @Override
    public
    final Object getItem(final int position) {
        return this.items.get(position);
    }
    
    @Override
    public
    final long getItemId(final int position) {
        return position;
    }
    
    @SuppressLint("ResourceAsColor")
    @Override
    public
    final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        FilterItemHolder holder = null;
        if (convertView == null) {
            final Activity activity = (Activity) this.context;
            view = activity.getLayoutInflater().inflate(R.layout.fresh_filterlist_item, parent, false);
            
            holder = new FilterItemHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (FilterItemHolder) view.getTag();
        }
        
        final FilterItem tempItem = (FilterItem) this.items.get(position);
        final Resources res = this.context.getResources();
        // The selected row uses the choose_green_text color, the item's selected background and a
        // visible choose icon. Other rows use org_name, the normal background and hide the icon
        // with GONE, so it takes no space.
        if (this.selectedIndex == position) {
            holder.nameView.setTextColor(res.getColorStateList(R.color.choose_green_text));
            holder.avatarView.setBackgroundResource(tempItem.selectedBackground);
            
            holder.chooseView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(res.getColorStateList(R.color.org_name));
            holder.avatarView.setBackgroundResource(tempItem.normalBackground);
            
            holder.chooseView.setVisibility(View.GONE);
        }
        holder.nameView.setText(tempItem.title);
        // A new listener is attached on every bind, so a recycled row always reports the position
        // it currently shows.
        view.setOnClickListener(new FilterItemClickListener(this, position));
        return view;
    }
    
}
