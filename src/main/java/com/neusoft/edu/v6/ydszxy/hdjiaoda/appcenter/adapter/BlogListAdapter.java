/*
 * Adapts a list of BlogInfo entries to ListView rows, each showing the title, a view count and the
 * formatted creation time. setItems swaps the list and triggers a redraw. getView reuses recycled
 * rows through a TextItemHolder kept as the row's tag.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.neusoft.edu.talk.BlogInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.DateFormatter;

import java.util.List;

/**
 * 博客列表Adapter
 * 
 */
public final class BlogListAdapter extends BaseAdapter {
    private List items;
    private Context context;

    public BlogListAdapter(Context aContext) {
        this.context = aContext;
    }

    /**
     * Keeps the list as given; null shows an empty list.
     */
    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    // ListView Item Count
    @Override
    public final int getCount() {
        // Null and empty lists both give 0 rows.
        return this.items != null && this.items.size() > 0 ? this.items.size()
                : 0;
    }

    // ListView Item Obj
    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    // ListView Item Id
    @Override
    public final long getItemId(int position) {
        return 0;
    }

    // Build ListView Item
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // With no items nothing is filled, and convertView is returned exactly as passed.
        if (this.items != null && this.items.size() > 0) {
            TextItemHolder itemHolder = null;
            // A recycled row already carries its holder as its tag, so views are looked up only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = ((Activity) this.context).getLayoutInflater()
                        .inflate(R.layout.blog_list_item, null);
                itemHolder = new TextItemHolder(this, convertView);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (TextItemHolder) convertView.getTag();
            }
            BlogInfo item = (BlogInfo) this.items
                    .get(position);
            itemHolder.nameView.setText(item.title);
            // A missing count, empty text or the text "null" shows 共0人看过; a count of "12" shows
            // 共12人看过.
            if (item.viewCount == null
                    || item.viewCount.equals("")
                    || item.viewCount.equals("null")) {
                itemHolder.commentView.setText("共0人看过");
            } else {
                itemHolder.commentView.setText("共" + item.viewCount + "人看过");
            }
            itemHolder.descView.setText(DateFormatter
                    .format(item.createTime));
        }
        return convertView;
    }
}
