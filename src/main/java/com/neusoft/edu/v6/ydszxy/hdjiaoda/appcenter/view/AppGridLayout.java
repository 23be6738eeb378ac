package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.neusoft.edu.appcenter.AppInfo;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.AppGridAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.db.LocalAppStore;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout view displaying the locally stored apps in a grid.
 */
public final class AppGridLayout extends RelativeLayout {

	GridView gridView;
	AppGridAdapter adapter;
	NewHomeActivity activity;
	UserInfo session = new UserInfo();
	List apps = new ArrayList();

	/**
	 * These listeners are created during field initialisation, before init runs. They read this
	 * layout's fields only when a click arrives.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AppGridClickListener(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new AppGridLongClickListener(
			this);

	public AppGridLayout(Context context) {
		super(context);

		this.init(context);
	}

	private void init(Context context) {
		this.activity = (NewHomeActivity) context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.more, this);

		this.session = ((MyApplication) this.activity.getApplication()).getUserInfo();
		this.gridView = ((GridView) findViewById(R.id.gridView1));
		this.adapter = new AppGridAdapter(activity, new ArrayList());
		this.gridView.setAdapter(adapter);
		this.gridView.setOnItemClickListener(this.itemClickListener);
		this.gridView.setOnItemLongClickListener(this.itemLongClickListener);

		// The store is opened before loadApps reads from it.
		LocalAppStore.open(activity, "LocalAppInfo");

		this.apps = LocalAppStore.getApps(this.session.userId);

		// Rank the apps by their position in the list.
		if (apps != null && apps.size() > 0) {
			// sortIndex is set to each app's index in the stored order, starting at 0.
			for (int j = 0; j < apps.size(); j++) {
				((AppInfo) apps.get(j)).sortIndex = j;
			}
		}

		// The last grid item opens the app center.
		AppInfo dummy = new AppInfo();
		// The id "-100" marks this entry as the extra tile rather than a stored app.
		dummy.id = "-100";
		dummy.name = "应用中心";
		// It is added after ranking, so it has no sortIndex. It must stay last, because
		// AppGridClickListener reacts only to the last position.
		apps.add(dummy);

		this.adapter.setApps(apps);
	}
}
