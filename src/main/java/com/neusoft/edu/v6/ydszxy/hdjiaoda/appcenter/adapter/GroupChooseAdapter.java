/*
 * Backs a two-level expandable list of CircleGroup rows and their entries for NewHomeActivity.
 * setGroups replaces the group list and triggers a redraw. Every child lookup goes through
 * childrenOf, so counts and bound rows always agree on which list a group shows. Each child row
 * gets a fresh CircleItemClickListener, which calls back into the activity held here.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.neusoft.edu.model.circle.CircleGroup;
import com.neusoft.edu.model.circle.CircleItem;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The circle list (圈子列表): one row per group, its circles below it. Group "999" lists its
 * circles, the other groups their sub groups. A tap on a circle opens its home page.
 */
public final class GroupChooseAdapter extends BaseExpandableListAdapter {

	/**
	 * Package-visible so CircleItemClickListener can reach the activity to open a circle.
	 */
	final NewHomeActivity activity;
	private List groups = new ArrayList();

	public GroupChooseAdapter(NewHomeActivity activity) {
		this.activity = activity;
	}

	/** groups holds CircleGroup; null shows nothing. */
	public final void setGroups(List groups) {
		this.groups = groups != null ? groups : new ArrayList();
		notifyDataSetChanged();
	}

	/** The circles shown under group groupPosition, never null. */
	final List childrenOf(int groupPosition) {
		CircleGroup group = (CircleGroup) groups.get(groupPosition);
		// Entries of either list are cast to CircleItem in getChildView, so subGroups must also
		// hold CircleItem objects.
		List children = "999".equals(group.code) ? group.circles : group.subGroups;
		// A missing list counts as no children, so getChildrenCount returns 0 instead of throwing.
		return children != null ? children : new ArrayList();
	}

	@Override
	public final int getGroupCount() {
		return groups.size();
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return childrenOf(groupPosition).size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return childrenOf(groupPosition).get(childPosition);
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// Ids are only positions and hasStableIds is false, so the list keeps no row-to-item
		// identity across setGroups.
		return childPosition;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.quanzi_group_item, parent, false);
		}
		CircleGroup group = (CircleGroup) groups.get(groupPosition);
		TextView nameView = (TextView) convertView.findViewById(R.id.txt_group_name);
		// A null name is shown as empty text, so a recycled row never keeps the previous group's
		// name.
		nameView.setText(group.name != null ? group.name : "");
		return convertView;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.quanzi_group_child_item, parent, false);
		}
		CircleItem circle = (CircleItem) getChild(groupPosition, childPosition);
		TextView nameView = (TextView) convertView.findViewById(R.id.txt_circle_name);
		nameView.setText(circle.name != null ? circle.name : "");
		// The listener is replaced on every bind, because a recycled row may now show a different
		// circle.
		convertView.setOnClickListener(new CircleItemClickListener(this, circle));
		return convertView;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
