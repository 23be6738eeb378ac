/*
 * Binds RemindItem entries to rows showing the filled template text and the reminder time, each
 * shown as empty when null. setItems swaps in the list and redraws. Before the first call the
 * count is 0, so nothing is bound.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.neusoft.edu.remind.RemindItem;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

import java.util.List;

/**
 * Rows of one message-centre tab: the reminder's filled template and its time.
 */
public final class RemindItemAdapter extends BaseAdapter {

	private Context context;
	private List items;

	public RemindItemAdapter(Context context) {
		this.context = context;
	}

	public final void setItems(List list) {
		this.items = list;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items != null ? items.size() : 0;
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
		if (convertView == null) {
			// Inflates from the given Context, so any Context with resources works, not only an
			// activity.
			convertView = LayoutInflater.from(context).inflate(R.layout.remind_list_item, parent, false);
		}
		RemindItem item = (RemindItem) items.get(position);
		TextView contentView = (TextView) convertView.findViewById(R.id.txt_remind_content);
		TextView timeView = (TextView) convertView.findViewById(R.id.txt_remind_time);
		contentView.setText(item.moduleShowTemplate != null ? item.moduleShowTemplate : "");
		// Both texts are set on every bind, even to "", so a recycled row never shows the previous
		// reminder's values.
		timeView.setText(item.remindTime != null ? item.remindTime : "");
		return convertView;
	}
}
