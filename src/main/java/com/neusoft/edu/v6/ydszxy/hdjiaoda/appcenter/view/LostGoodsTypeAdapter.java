/*
 * Supplies a two-level expandable list from LostGoodsTypeView's groupNames and childNames.
 * groupNames holds one string per group, and childNames holds at the same index a List of that
 * group's child strings. Every call builds a new TextView and never reuses convertView. The child
 * matching the view's selectedGroup and selectedChild is drawn in new_text_gray_high at size 14;
 * other children use new_text_gray_low at size 13. Ids are plain positions.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.BaseActivity;

import java.util.List;

/**
 * Adapter for the lost item category drop-down list.
 */
final class LostGoodsTypeAdapter extends BaseExpandableListAdapter {

	/**
	 * Supplies the data and the current selection. Both are read on every call, so the adapter
	 * keeps no copy.
	 */
	final LostGoodsTypeView typeView;
	/**
	 * The context.
	 */
	BaseActivity context;

	public LostGoodsTypeAdapter(LostGoodsTypeView typeView, BaseActivity context) {
		this.typeView = typeView;
		this.context = context;
	}

	/**
	 * 获取子菜单对象
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// childPosition must lie within the List stored for groupPosition, or get throws
		// IndexOutOfBoundsException.
		return ((List) this.typeView.childNames.get(groupPosition))
				.get(childPosition);
	}

	/**
	 * 获取子菜单的View
	 * 
	 * @param groupPosition
	 *            父菜单的位置
	 * @param childPosition
	 *            子菜单的位置
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// convertView is ignored, so a fresh view is built for each row.
		TextView child = new TextView(this.context);

		// Both indexes must match: the same child position in another group is drawn as
		// unselected.
		if (groupPosition == this.typeView.selectedGroup
				&& this.typeView.selectedChild == childPosition) {
			String childString = (String) ((List) this.typeView.childNames
					.get(groupPosition)).get(childPosition);
			// AbsListView.LayoutParams heights are in pixels, so rows are 60 px high whatever the
			// screen density.
			child.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, 60));
			child.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			child.setPadding(20, 0, 0, 0);
			child.setText(childString);
			child.setTextColor(this.context.getResources().getColorStateList(
					R.color.new_text_gray_high));
			child.setTextSize(14);
		}

		else {
			String childString = (String) ((List) this.typeView.childNames
					.get(groupPosition)).get(childPosition);
			child.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, 60));
			child.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			child.setPadding(20, 0, 0, 0);
			child.setText(childString);
			child.setTextColor(this.context.getResources().getColorStateList(
					R.color.new_text_gray_low));
			child.setTextSize(13);
		}
		return child;
	}

	/**
	 * 获取子菜单按钮的个数
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// An empty childNames gives 0 children for every group; otherwise childNames must hold an
		// entry for groupPosition.
		if (this.typeView.childNames.size() > 0) {
			return ((List) this.typeView.childNames.get(groupPosition)).size();
		}
		return 0;
	}

	/**
	 * 获取父菜单对象
	 */
	@Override
	public Object getGroup(int groupPosition) {
		return this.typeView.groupNames.get(groupPosition);
	}

	/**
	 * 获取父级菜单按钮的个数
	 */
	@Override
	public int getGroupCount() {

		// A null groupNames counts as zero groups, so the list shows nothing.
		if (this.typeView.groupNames != null) {
			return this.typeView.groupNames.size();
		}
		return 0;
	}

	/**
	 * 获取父级按钮的View
	 * 
	 * @param groupPosition
	 *            父级按钮的位置
	 * @param isExpanded
	 *            是否展开
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Group rows are 70 px high with 10 px left padding, taller and less indented than the 60
		// px, 20 px child rows.
		String group = (String) this.typeView.groupNames.get(groupPosition);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 70);
		TextView groupText = new TextView(this.context);
		groupText.setLayoutParams(lp);
		groupText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		groupText.setPadding(10, 0, 0, 0);
		groupText.setText(group);

		groupText.setTextColor(this.context.getResources().getColorStateList(
				R.color.new_text_gray_low));

		groupText.setTextSize(16);

		return groupText;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups because they are only the position within the group.
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Position-based ids do not follow items when the data changes, so stable ids are not
		// claimed.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child reports itself selectable, which lets child clicks reach the list's child
		// click listener.
		return true;
	}
}
