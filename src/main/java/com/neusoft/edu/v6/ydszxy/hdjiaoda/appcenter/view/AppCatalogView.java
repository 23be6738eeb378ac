/*
 * Shows the server's app catalogue as a paged list. The constructor asks AppListTask for page 1,
 * and onAppListLoaded appends each page as it arrives. The adapter's getView requests the next
 * page when the last row is bound. The static catalog points at the loaded list so that
 * AppDetailView can find apps by id through findApp; AppGridView also replaces it. The loading
 * flag keeps only one page request in flight, and a click opens the detail view for that row's id.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.edu.appcenter.AppInfo;
import com.neusoft.edu.appcenter.AppList;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.AppListTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用中心：服务器提供的应用列表，点击一项显示应用详情。
 */
public final class AppCatalogView extends RelativeLayout implements AppListTask.Callback,
		AdapterView.OnItemClickListener {

	/** 最近一次读到的应用，应用详情从这里取 */
	static List catalog = new ArrayList();

	NewHomeActivity activity;

	ListView listView;

	TextView emptyText;

	List apps = new ArrayList();

	CatalogAdapter adapter = new CatalogAdapter();

	/** 已读到的页、应用总数；正在读一页时不再请求 */
	int pageNo;
	int total;
	/**
	 * Starts true because the constructor has already sent the page-1 request.
	 */
	boolean loading = true;

	public AppCatalogView(Context context) {
		super(context);
		activity = (NewHomeActivity) context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.app_catalog, this);
		listView = (ListView) findViewById(R.id.app_catalog_list);
		emptyText = (TextView) findViewById(R.id.app_catalog_empty);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyText);
		listView.setOnItemClickListener(this);
		// Shown by the empty view while the first page loads; replaced once any reply arrives.
		emptyText.setText("正在加载...");
		new AppListTask().execute(activity, this, "1");
	}

	/** 按 id 找最近读到的应用 */
	static AppInfo findApp(String appId) {
		// Linear search; it returns null for an unknown id, or for an app on a page not yet
		// loaded.
		for (int i = 0; i < catalog.size(); i++) {
			AppInfo app = (AppInfo) catalog.get(i);
			if (app.id != null && app.id.equals(appId)) {
				return app;
			}
		}
		return null;
	}

	@Override
	public void onAppListLoaded(boolean success, AppList result) {
		// Cleared on failure too, so binding the last row again retries the next page.
		loading = false;
		if (success) {
			// Page 1 starts a fresh list; later pages are added to the end of the current one.
			if (result.pageNo <= 1) {
				apps = new ArrayList();
			}
			apps.addAll(result.list);
			pageNo = result.pageNo;
			total = result.totalCount;
			// catalog becomes the same list object as apps, so findApp sees every page loaded so
			// far.
			catalog = apps;
			emptyText.setText("暂无应用");
		} else {
			emptyText.setText(R.string.network_failed);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showAppDetail(((AppInfo) apps.get(position)).id);
	}

	/** 列表行：名称 + 描述 */
	final class CatalogAdapter extends BaseAdapter {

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
				view = activity.getLayoutInflater().inflate(R.layout.app_catalog_item, parent,
						false);
			}
			// 列表到了末尾而还有应用：读下一页（每页10个）
			if (position == apps.size() - 1 && apps.size() < total && !loading) {
				loading = true;
				new AppListTask().execute(activity, AppCatalogView.this, String.valueOf(pageNo + 1));
			}
			AppInfo app = (AppInfo) apps.get(position);
			((TextView) view.findViewById(R.id.app_catalog_name)).setText(app.name);
			((TextView) view.findViewById(R.id.app_catalog_description))
					.setText(app.description == null ? "" : app.description);
			return view;
		}
	}
}
