/*
 * Grid adapter over PhotoInfo entries, loading each entry's imageUrl into an
 * activities_photo_grid_item cell through the application's image loader. album_loading serves as
 * the fallback image. Inflated cells are reused, and their ImageGridHolder is kept in the view
 * tag, so later calls skip the view lookup. The list is fixed at construction and must not be
 * null.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.neusoft.edu.activity.PhotoInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;

import java.util.List;

public final class PhotoGridAdapter extends BaseAdapter {

	private List items;
	private Context context;

	public PhotoGridAdapter(final Context context, final List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(final int i) {
		// No item object is exposed; callers keep their own list.
		return null;
	}

	@Override
	public final long getItemId(final int i) {
		return i;
	}

	@Override
	public final View getView(final int position, final View contentView,
			final ViewGroup group) {
		ImageGridHolder holder = null;
		View view = contentView;
		// Only the holder's imageView is filled here; its coverLayout stays null, as this layout
		// does not use it.
		if (contentView == null) {
			holder = new ImageGridHolder();
			view = LayoutInflater.from(this.context).inflate(
					R.layout.activities_photo_grid_item, null, false);
			holder.imageView = ((ImageView) view.findViewById(R.id.iv));
			view.setTag(holder);
		} else {
			holder = (ImageGridHolder) view.getTag();
		}
		((MyApplication) ((Activity) this.context).getApplication()).getImageLoader()
				.displayImage(((PhotoInfo) this.items.get(position)).imageUrl,
						holder.imageView, R.drawable.album_loading);
		return view;
	}
}
