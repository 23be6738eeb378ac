/*
 * Expandable list of lost-and-found categories. The constructor starts LostTypesTask with this
 * view, and onTypesLoaded swaps in the group and child name lists. A child tap records the
 * selected position. The adapter reads groupNames, childNames and the selection from this view, so
 * each change is followed by notifyDataSetChanged.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.neusoft.edu.lost.LostTypeList;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.LostTypesTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 失物招领的分类下拉列表：分组（groupNames）和每组的分类（childNames，每组一个列表），
 * 选中的一项（selectedGroup, selectedChild）标深色。分类从服务器读取。
 */
public final class LostGoodsTypeView extends RelativeLayout implements
		ExpandableListView.OnChildClickListener {

	/** 分组名称（String） */
	List groupNames = new ArrayList();

	/** 每个分组的分类名称（List of String），与 groupNames 顺序相同 */
	List childNames = new ArrayList();

	/**
	 * -1 in both fields means nothing is selected yet.
	 */
	int selectedGroup = -1;

	int selectedChild = -1;

	ExpandableListView listView;

	LostGoodsTypeAdapter adapter;

	public LostGoodsTypeView(BaseActivity context) {
		super(context);
		listView = new ExpandableListView(context);
		// A null group indicator hides the default expand arrow.
		listView.setGroupIndicator(null);
		adapter = new LostGoodsTypeAdapter(this, context);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(this);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		new LostTypesTask().execute(this);
	}

	/** 服务器返回的分类 */
	public void onTypesLoaded(boolean success, LostTypeList result) {
		if (!success) {
			((BaseActivity) getContext()).showNetworkErrorDialog();
			return;
		}
		groupNames = result.groupNames;
		childNames = result.childNames;
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		selectedGroup = groupPosition;
		selectedChild = childPosition;
		adapter.notifyDataSetChanged();
		// Returning true marks the click as handled.
		return true;
	}
}
