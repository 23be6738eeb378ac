/*
 * Grid adapter over a list of image URL strings, loading each into a photo_grid_item cell through
 * the application's image loader. Cells are recycled: a holder with the image view and cover
 * layout is made once per inflated view and read back from its tag afterwards. Entries equal to a
 * fixed marker string show one of five fixed remote images picked by position. For all other
 * entries the string itself is loaded. The cover layout appears only in uploadPicture mode, on the
 * fourth cell, when more than four columns were given.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;

import java.util.List;

public final class ImageGridAdapter extends BaseAdapter {

	private List items;
	private Context context;
	private int columns;
	private String type;

	@SuppressLint("UseValueOf")
	public ImageGridAdapter(final Context context, final List items,
			final String numColumns, final String type) {
		this.context = context;
		this.items = items;
		// numColumns must parse as a decimal integer, or the Integer constructor throws
		// NumberFormatException. The parsed value is unboxed into columns.
		columns = new Integer(numColumns);
		this.type = type;
	}

	@Override
	public final int getCount() {
		// The list given to the constructor must not be null, since its size is read directly.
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
		// Only a null contentView triggers inflation. A recycled view must carry an
		// ImageGridHolder tag, which each view inflated here has.
		if (contentView == null) {
			holder = new ImageGridHolder();
			view = LayoutInflater.from(this.context).inflate(
					R.layout.photo_grid_item, null, false);
			holder.imageView = ((ImageView) view.findViewById(R.id.iv));
			holder.coverLayout = ((RelativeLayout) view
					.findViewById(R.id.cover_layout));
			view.setTag(holder);
		} else {
			holder = (ImageGridHolder) view.getTag();
		}
		// The context must be an Activity with a MyApplication.
		// Placeholder entries show fixed sample images by position.
		if (((String) this.items.get(position)).equals("123123")) {
			// Marker entries at position 5 or later match no case and load nothing. Marker cells
			// never touch the cover layout's visibility.
			switch (position) {
			case 0:
				((MyApplication) ((Activity) this.context).getApplication())
						.getImageLoader().displayImage("http://h.hiphotos.baidu.com/image/w%3D2048/sign=709be2c585d6277fe91235381c001e30/4e4a20a4462309f767c8db6c700e0cf3d7cad62d.jpg",
								holder.imageView);
				break;
			case 1:
				((MyApplication) ((Activity) this.context).getApplication())
						.getImageLoader().displayImage("http://g.hiphotos.baidu.com/image/w%3D2048/sign=8488206960d0f703e6b292dc3cc2503d/6159252dd42a28343a00407559b5c9ea15cebf2d.jpg",
								holder.imageView);
				break;
			case 2:
				((MyApplication) ((Activity) this.context).getApplication())
						.getImageLoader().displayImage("http://f.hiphotos.baidu.com/image/w%3D2048/sign=089d549ad739b6004dce08b7dd68342a/b90e7bec54e736d1327ddb7199504fc2d5626958.jpg",
								holder.imageView);
				break;
			case 3:
				((MyApplication) ((Activity) this.context).getApplication())
						.getImageLoader().displayImage("http://e.hiphotos.baidu.com/image/w%3D2048/sign=d579f055b251f819f125044aee8c4bed/908fa0ec08fa513dcafc1aa03f6d55fbb2fbd97e.jpg",
								holder.imageView);
				break;
			// Position 4 loads the same address as position 1.
			case 4:
				((MyApplication) ((Activity) this.context).getApplication())
						.getImageLoader().displayImage("http://g.hiphotos.baidu.com/image/w%3D2048/sign=8488206960d0f703e6b292dc3cc2503d/6159252dd42a28343a00407559b5c9ea15cebf2d.jpg",
								holder.imageView);
				break;
			default:
				break;
			}
		} else {
			((MyApplication) ((Activity) this.context).getApplication())
					.getImageLoader().displayImage((String) this.items.get(position),
							holder.imageView, R.drawable.album_loading);
			if ("uploadPicture".equals(this.type)) {
				// Example: with numColumns "5" the cell at position 3 shows the cover; with "4",
				// or at any other position, the cover is hidden.
				if ((position == 3) && (columns > 4)) {
					holder.coverLayout.setVisibility(View.VISIBLE);
				} else {
					holder.coverLayout.setVisibility(View.GONE);
				}
			} else {
				// Hiding explicitly matters because a recycled cell may still show a cover from an
				// earlier position.
				holder.coverLayout.setVisibility(View.GONE);
			}
		}
		return view;
	}
}
