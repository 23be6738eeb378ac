/*
 * Grid adapter showing contact members in rows of four. The count is padded up to a multiple of
 * four, and each padded cell is inflated but left blank. Each real cell shows the trimmed name and
 * the default head icon. When an avatar URL is set, the icon is replaced through the application's
 * head image loader. setItems swaps the list and refreshes the grid, and a null list gives zero
 * cells.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.activity.contact.ContactInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;

import java.util.ArrayList;
import java.util.List;

public final class CircleMemberAdapter extends BaseAdapter {

	private List items = new ArrayList();
	private LayoutInflater inflater;
	private Context context;

	public CircleMemberAdapter(final Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public final void setItems(final List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		int result = 0;
		if (this.items != null) {
			// Pad the count up to full rows of four cells.
			if (this.items.size() % 4 == 0) {
				result = this.items.size();
			} else {
				// Example: 6 items gives 6 % 4 = 2, so 6 + (4 - 2) = 8 cells, and two blank cells
				// finish the second row.
				result = this.items.size() + (4 - this.items.size() % 4);
			}
		}
		return result;
	}

	@Override
	public final Object getItem(final int i) {
		return this.items.get(i);
	}

	@Override
	public final long getItemId(final int i) {
		return i;
	}

	@Override
	public final View getView(final int position, final View contentView,
			final ViewGroup group) {
		// A fresh view is inflated on every call, so the recycled contentView is never reused.
		View view = this.inflater.inflate(R.layout.circle_member_grid_item,
				null);

		TextView text = (TextView) view.findViewById(R.id.local_app_name);
		ImageView image = (ImageView) view.findViewById(R.id.local_app_logo);

		ImageView topDivider = (ImageView) view.findViewById(R.id.top_divide);
		// Positions 0 to 3 form the first row, and only they keep the top divider.
		if (position > 3) {
			topDivider.setVisibility(View.GONE);
		} else {
			topDivider.setVisibility(View.VISIBLE);
		}
		// Padding cells lie past the list end, so they skip this block and keep the layout's
		// default text and image.
		if (position < this.items.size()) {

			text.setText(((ContactInfo) this.items.get(position)).name.trim());
			image.setImageResource(R.drawable.head_icon);
			// The default icon is set first, so a null or empty URL still shows it; the loader
			// gets the same drawable as its fallback.
			if ((((ContactInfo) this.items.get(position)).avatarUrl != null)
					&& (!((ContactInfo) this.items.get(position)).avatarUrl.equals(""))) {

				((MyApplication) ((Activity) this.context).getApplication())
						.getHeadImageLoader()
						.displayImage(((ContactInfo) this.items.get(position)).avatarUrl,
								image, R.drawable.head_icon);
			}
		}
		return view;
	}
}
