/*
 * Grid form of the server's app list. It loads only page 1 through AppListTask and hands the
 * result to AppGridAdapter. It also publishes the list as AppCatalogView.catalog, so AppDetailView
 * can find the tapped app by id. A failed load leaves the grid unchanged.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.neusoft.edu.appcenter.AppInfo;
import com.neusoft.edu.appcenter.AppList;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.AppGridAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.AppListTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用列表（表格）：服务器提供的应用，点击一项显示应用详情。
 */
public final class AppGridView extends RelativeLayout implements AppListTask.Callback,
		AdapterView.OnItemClickListener {

	NewHomeActivity activity;

	GridView gridView;

	AppGridAdapter adapter;

	List apps = new ArrayList();

	public AppGridView(Context context) {
		super(context);
		activity = (NewHomeActivity) context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.app_main_grid, this);
		gridView = (GridView) findViewById(R.id.gridView1);
		adapter = new AppGridAdapter(activity, apps);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		new AppListTask().execute(activity, this, "1");
	}

	@Override
	public void onAppListLoaded(boolean success, AppList result) {
		if (success) {
			// The result is copied once, and that same copy feeds the adapter, the tap handler and
			// findApp, so a tapped position always finds its app.
			apps = new ArrayList(result.list);
			AppCatalogView.catalog = apps;
			adapter.setApps(apps);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes apps, which is the same list the adapter was given.
		activity.showAppDetail(((AppInfo) apps.get(position)).id);
	}
}
