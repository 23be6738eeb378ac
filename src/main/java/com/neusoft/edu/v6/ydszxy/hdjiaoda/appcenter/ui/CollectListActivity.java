/*
 * Shows the user's saved content in a list built in code beneath the title bar. onCreate installs
 * an empty ContentAdapter, shows a progress dialog and starts ContentListTask with the activity
 * and the current user's id. The task reports back through onItemsLoaded, which closes the dialog
 * and then either fills the adapter or shows the network error dialog.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.ContentAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.ContentListTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.util.List;

/**
 * 收藏：收藏的内容（ContentAdapter 的行），从服务器读取。
 */
public class CollectListActivity extends BaseActivity {

	Title titleBar;

	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plain_screen);
		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("收藏");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		// The list is made here rather than in the layout. It is added to the title bar's parent
		// after the title and fills the remaining space. The cast requires that parent to be a
		// LinearLayout.
		listView = new ListView(this);
		((LinearLayout) titleBar.getParent()).addView(listView, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The adapter starts with no rows so that the list is valid before the server answers.
		listView.setAdapter(new ContentAdapter(this));
		showProgressDialog();
		new ContentListTask().execute(this, getCurrentUser().userId);
	}

	/** 服务器返回的列表 */
	public void onItemsLoaded(boolean success, List items) {
		// The dialog is closed on both outcomes, matching the single showProgressDialog in
		// onCreate. On failure the adapter keeps its current, still empty rows.
		closeProgressDialog();
		if (success) {
			((ContentAdapter) listView.getAdapter()).setItems(items);
		} else {
			showNetworkErrorDialog();
		}
	}
}
