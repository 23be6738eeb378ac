/*
 * Builds a two-tab filter panel for notices. One list view shows either the notice types or the
 * notice departments read from MyApplication, and each list starts with a shared first item
 * labelled 全部. The constructor shifts the given selections up by one so that position 0 means that
 * first item. The tab listeners swap the adapter's items and selected position, and selectIndex
 * records a tapped position against the active tab. The finish and cancel listeners report back,
 * shifting down again, and the listener classes read and write the package-private fields
 * directly.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.edu.model.notice.DeptInfo;
import com.neusoft.edu.model.pim.NoticeType;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;

import java.util.ArrayList;
import java.util.List;

public final class FilterLayout extends RelativeLayout {

	private ListView listView;
	private RelativeLayout cancelLayout;
	private RelativeLayout finishLayout;
	public NoticeFilterAdapter adapter;
	TextView firstButton;
	TextView secondButton;

	List typeItems = new ArrayList();
	List deptItems = new ArrayList();
	/**
	 * Decides which of typeSelection or deptSelection selectIndex writes. The two tab listeners
	 * keep it in step with the visible list.
	 */
	boolean typeTabSelected = true;

	/**
	 * When non-null, it takes precedence over the context in both the finish and cancel handlers.
	 */
	NoticeListView listener;
	Context context;

	/**
	 * Both fields are list positions, equal to the caller's index plus one, so 0 is the first
	 * item.
	 */
	int typeSelection;
	int deptSelection;

	public FilterLayout(Context context, int typeSel, int deptSel, NoticeListView nlv) {
		super(context);
		this.listener = nlv;
		this.context = context;
		// For example, typeSel -1 becomes position 0 and the first item is checked; typeSel 2
		// becomes 3, the third real type.
		this.typeSelection = (typeSel + 1);
		this.deptSelection = (deptSel + 1);
		this.init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.activities_filter_list, this);

		this.listView = ((ListView) findViewById(R.id.list_content));
		this.cancelLayout = ((RelativeLayout) findViewById(R.id.layout_cancel));
		this.finishLayout = ((RelativeLayout) findViewById(R.id.layout_finish));
		this.firstButton = ((TextView) findViewById(R.id.left_first_btn));
		this.secondButton = ((TextView) findViewById(R.id.left_second_btn));
		this.cancelLayout.setOnClickListener(new FilterCancelClickListener(this));
		this.finishLayout.setOnClickListener(new FilterFinishClickListener(this));
		this.adapter = new NoticeFilterAdapter(this, context);
		this.listView.setAdapter(this.adapter);
		// The panel opens on the type tab, so the adapter starts with the type position.
		this.adapter.selected = this.typeSelection;

		// The same item object is placed at position 0 of both lists.
		NoticeFilterItem item = new NoticeFilterItem(this);
		item.label = "全部";
		this.typeItems = new ArrayList();
		this.typeItems.add(item);
		this.deptItems = new ArrayList();
		this.deptItems.add(item);

		// context must be an Activity whose application is MyApplication, or these casts throw
		// ClassCastException. The type list is read again on each pass of the loop.
		for (int i = 0; i < ((MyApplication) ((Activity) context).getApplication()).getNoticeTypes().size(); i++) {
			item = new NoticeFilterItem(this);
			item.label = ((NoticeType) ((MyApplication) ((Activity) context).getApplication()).getNoticeTypes().get(i)).name;
			this.typeItems.add(item);
		}
		for (int i = 0; i < ((MyApplication) ((Activity) context).getApplication()).getNoticeDepartments().size(); i++) {
			item = new NoticeFilterItem(this);
			item.label = ((DeptInfo) ((MyApplication) ((Activity) context).getApplication()).getNoticeDepartments().get(i)).name;
			this.deptItems.add(item);
		}
		this.firstButton.setText("通知类型");
		this.secondButton.setText("通知部门");
		// White marks the active tab. The tab listeners make the inactive one transparent.
		this.firstButton.setBackgroundColor(Color.WHITE);
		this.typeTabSelected = true;
		this.firstButton.setOnClickListener(new FilterTypeTabClickListener(this));
		this.secondButton.setOnClickListener(new FilterDeptTabClickListener(this));
		// Shown last, after the tab state is set, so the first list drawn is the type list.
		this.adapter.setItems(this.typeItems);
	}

	/**
	 * Records index, a list position that counts the first item, for the active tab and redraws
	 * the list. A later tab switch restores the position from the stored field.
	 */
	protected void selectIndex(int index) {
		if (this.typeTabSelected) {
			this.adapter.selected = index;
			this.typeSelection = index;
			this.adapter.notifyDataSetChanged();
		} else {
			this.adapter.selected = index;
			this.deptSelection = index;
			this.adapter.notifyDataSetChanged();
		}
	}
}
