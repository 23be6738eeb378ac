/*
 * Supplies the tab buttons of a grid from two parallel arrays: titles and icon resource ids. One
 * position is marked as selected. setData and setSelection each store their value and redraw.
 * getView paints the selected tab with the selected text and background colours, and every other
 * tab with the normal ones.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

/**
 * The tab buttons of the message centre: an icon over a title, the selected tab highlighted.
 */
public final class TabGridAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Empty arrays, not null, so getCount is 0 before setData.
	 */
	private String[] titles = new String[0];
	private int[] icons = new int[0];

	/** The highlighted tab; the first one until another is selected. */
	private int selection = 0;

	public TabGridAdapter(Context context) {
		this.context = context;
	}

	/** titles and icons are parallel: tab i shows titles[i] over icons[i]. */
	public final void setData(String[] titles, int[] icons) {
		// icons must be at least as long as titles: getCount uses titles.length, and getView reads
		// icons at the same position.
		this.titles = titles;
		this.icons = icons;
		notifyDataSetChanged();
	}

	public final void setSelection(int index) {
		// Not checked against the count. An index outside 0 to count-1 just leaves no tab
		// highlighted.
		this.selection = index;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return titles.length;
	}

	@Override
	public final Object getItem(int position) {
		return titles[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tab_grid_item, parent, false);
		}
		ImageView iconView = (ImageView) convertView.findViewById(R.id.img_tab_icon);
		TextView titleView = (TextView) convertView.findViewById(R.id.txt_tab_title);
		iconView.setImageResource(icons[position]);
		titleView.setText(titles[position]);
		boolean selected = position == selection;
		convertView.setSelected(selected);
		titleView.setTextColor(context.getResources().getColor(
				selected ? R.color.views_tab_text_selected : R.color.views_tab_text_normal));
		// Both branches set the colour and background, so a recycled view never keeps the
		// highlight of the tab it showed before.
		convertView.setBackgroundResource(selected ? R.color.views_tab_bg_selected : R.color.views_tab_bg_normal);
		return convertView;
	}
}
