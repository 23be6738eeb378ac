/*
 * Feeds a grid of app entries, each an icon over a name, from a list of AppInfo that is never
 * null. The activity supplies the layout inflater and, through its MyApplication, the shared image
 * loader. setApps swaps the list and asks the grid to redraw. The entry whose id is "-100" gets a
 * bundled icon instead of a downloaded logo.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.appcenter.AppInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用图标表格的适配器：图标 + 名称。id 为 "-100" 的一项是"应用中心"。
 */
public final class AppGridAdapter extends BaseAdapter {

	NewHomeActivity activity;

	List apps;

	public AppGridAdapter(NewHomeActivity activity, List apps) {
		this.activity = activity;
		// A null list becomes an empty one, so getCount and getView never see null.
		this.apps = apps == null ? new ArrayList() : apps;
	}

	/** 换成新的应用列表并刷新表格 */
	public final void setApps(List apps) {
		this.apps = apps == null ? new ArrayList() : apps;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = activity.getLayoutInflater().inflate(R.layout.app_grid_item, parent, false);
		}
		ImageView icon = (ImageView) view.findViewById(R.id.app_grid_icon);
		TextView name = (TextView) view.findViewById(R.id.app_grid_name);
		AppInfo app = (AppInfo) apps.get(position);
		name.setText(app.name);
		if ("-100".equals(app.id)) {
			// Clearing the tag stops a pending download for this recycled icon view from landing
			// here. ImageLoader.show only sets a bitmap while the view's tag still equals the url
			// it fetched.
			icon.setTag(null);
			icon.setImageResource(R.drawable.app_center_icon);
		} else {
			((MyApplication) activity.getApplication()).getImageLoader().displayImage(
					app.logoUrl, icon, R.drawable.app_icon_default);
		}
		return view;
	}
}
