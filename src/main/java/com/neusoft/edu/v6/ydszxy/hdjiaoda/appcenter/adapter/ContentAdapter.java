/*
 * List adapter for content entries. Each row shows a fixed header icon, a type label chosen from
 * the entry's type code, the title, and the time passed through DateFormatter. Rows are built
 * fresh on every getView call, and their views are found through a ContentViewHolder stored as the
 * row's tag. setItems swaps the list and refreshes it. A null or empty list yields no rows.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.neusoft.edu.activity.content.ContentInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.DateFormatter;

import java.util.List;

public final class ContentAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public ContentAdapter(final Context context) {
		this.context = context;
	}

	public final void setItems(final List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		int count = 0;
		if ((this.items != null) && (this.items.size() > 0)) {
			count = this.items.size();
		}
		return count;
	}

	@Override
	public final Object getItem(final int i) {
		return this.items.get(i);
	}

	@Override
	public final long getItemId(final int i) {
		// Every position reports the same id, 0.
		return 0;
	}

	@Override
	public final View getView(final int position, final View contentView,
			final ViewGroup parent) {
		ContentViewHolder holder = null;
		View view = contentView;
		// With a null or empty list, the incoming contentView is returned untouched.
		if ((this.items != null) && (this.items.size() > 0)) {
			// Inflating with a null parent builds a detached row on each call, ignoring any
			// recycled view.
			view = ((Activity) this.context).getLayoutInflater().inflate(
					R.layout.publicnotice_list_item, null);
			holder = new ContentViewHolder(this, view);
			view.setTag(holder);
			ContentInfo info = (ContentInfo) this.items.get(position);

			holder.iconView.setImageResource(R.drawable.uum_header);
			// Codes "0" to "7" map to eight labels. A null type or any other code leaves the
			// source text as the layout defines it.
			if ((info.type != null) && (info.type.equals("0"))) {
				holder.sourceView.setText("类型：链接");
			} else if ((info.type != null) && (info.type.equals("1"))) {
				holder.sourceView.setText("类型：视频");
			} else if ((info.type != null) && (info.type.equals("2"))) {
				holder.sourceView.setText("类型：音乐");
			} else if ((info.type != null) && (info.type.equals("3"))) {
				holder.sourceView.setText("类型：Flash");
			} else if ((info.type != null) && (info.type.equals("4"))) {
				holder.sourceView.setText("类型：日志");
			} else if ((info.type != null) && (info.type.equals("5"))) {
				holder.sourceView.setText("类型：照片");
			} else if ((info.type != null) && (info.type.equals("6"))) {
				holder.sourceView.setText("类型：通知");
			} else if ((info.type != null) && (info.type.equals("7"))) {
				holder.sourceView.setText("类型：论坛");
			}

			holder.titleView.setText(info.title);

			holder.timeView.setText(DateFormatter.format(info.time));
		}
		return view;
	}
}
