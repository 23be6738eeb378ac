/*
 * Feeds a list view with TalkInfo rows. Callers hand a list to setItems, which triggers a redraw,
 * and getView inflates blog_list_item only when no recycled view is offered, keeping its three
 * text views in a BlogViewHolder stored as the view's tag. Each row shows the title, a view-count
 * sentence and the formatted creation time.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.neusoft.edu.talk.TalkInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.DateFormatter;

import java.util.List;

/**
 * 博文adapter
 *
 */
public final class BlogAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public BlogAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public int getCount() {
		// A null list counts as zero rows, so getItem and getView are only asked for positions of
		// a set, non-empty list.
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (items != null && items.size() > 0) {
			BlogViewHolder holder;

			if (view == null) {
				LayoutInflater inflater = ((Activity) context).getLayoutInflater();
				view = inflater.inflate(R.layout.blog_list_item, null);
				holder = new BlogViewHolder(this, view);
				view.setTag(holder);
			} else {
				holder = (BlogViewHolder) view.getTag();
			}

			TalkInfo talkinfo = (TalkInfo) items.get(position);
			holder.nameView.setText(talkinfo.talkTitle);
			// A missing count, an empty string or the literal text "null" all show as zero
			// viewers; a viewCount of "12" yields 共12人看过.
			if(talkinfo.viewCount==null||talkinfo.viewCount.equals("")||talkinfo.viewCount.equals("null")){
				holder.commentView.setText("共0人看过");
			}else{
				holder.commentView.setText("共"+talkinfo.viewCount+"人看过");
			}
			holder.descView.setText(DateFormatter.format(talkinfo.createTime));

		}

		return view;
	}

}
