/*
 * Feeds an expandable list of office phone groups: each PhoneGroup is a header with its groupName,
 * and its units list gives the child rows. Headers show a fold or unfold icon by expansion state.
 * Child rows are not selectable through the list. Instead, each row's background layout carries a
 * PhoneUnitClickListener that reads the unit back from groups by its two positions and opens the
 * detail screen. Both the list and the context are package-visible for that listener.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.edu.officephone.PhoneGroup;
import com.neusoft.edu.officephone.PhoneUnit;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 办公电话分组列表适配器
 */
public final class PhoneGroupAdapter extends BaseExpandableListAdapter {
	List groups;  // "组列表"对象
	Context context;
	
    public PhoneGroupAdapter(Context itemContext) {
    	context = itemContext;
    	// Starts with an empty list, so counts read zero before setGroups is called.
    	groups = new ArrayList();
    }
    
    public final void setGroups(List items) {
    	// Stores the caller's list itself; passing null gives zero groups.
    	groups = items;
    	notifyDataSetChanged();
    }

    /**
     * 获取指定的“子节点”
     * @param groupPosition 组元素位置
     * @param childPosition 子元素位置
     * @return "子节点"对象
     */
    @Override
    public final Object getChild(final int groupPosition, final int childPosition) {
    	// A null or empty group list returns null instead of indexing.
    	if (groups != null && groups.size() > 0) {
    		return ((PhoneGroup) groups.get(groupPosition)).units.get(childPosition);
    	}
    	return null;
    }

    /**
     * 获取子节点 id
     * @param groupPosition 组元素位置
     * @param childPosition 子元素位置
     * @return 子节点id
     */
    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;  // 子节点id仅在组内有意义
    }

    /**
     * 获取该位置的视图对象
     * @param groupPosition 组元素位置
     * @param childPosition 子元素位置
     * @param isLastChild 是否为最后一个子元素
     * @param convertView 转换后的子元素
     * @param parent 父元素
     * @return 视图对象
     */
    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
    		View convertView, ViewGroup parent) {
    	// Inflates a new row on each call, ignoring convertView.
    	convertView = LayoutInflater.from(context).inflate(R.layout.quanzi_group_second_text_item, null, false);
    	RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.img_bg);
        
        ImageView avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
        TextView titleText = (TextView) convertView.findViewById(R.id.title_text);
        
        // INVISIBLE hides the avatar but keeps its space in the layout.
        avatar.setVisibility(View.INVISIBLE);
        titleText.setText(((PhoneUnit) ((PhoneGroup) groups.get(groupPosition)).units.get(childPosition)).unitName);
        
        // The click is handled by this layout; isChildSelectable returns false, so the list's own
        // child click is not used.
        layout.setOnClickListener(new PhoneUnitClickListener(this, groupPosition, childPosition));
        
        return convertView;
    }
    
    /**
     * 获取“组”包含的元素数目
     * @param groupPosition 组索引
     * @return 组包含的元素数目
     */
    @Override
    public final int getChildrenCount(int groupPosition) {
    	// Expects a non-null list with a group at this index.
    	return ((PhoneGroup) groups.get(groupPosition)).units.size();
    }

    /**
     * 获取“组”根节点对象
     * @param groupPosition 组索引
     * @return 组对象
     */
    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }
    
    @Override
    public final int getGroupCount() {
        // Null groups count as zero.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    	convertView = LayoutInflater.from(context).inflate(R.layout.quanzi_group_first_item, null, false);
    	ImageView avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
    	TextView titleText = (TextView) convertView.findViewById(R.id.title_text);
        
    	// Collapsed groups show ico_fold and expanded ones ico_unfold, set as the view background.
    	if (!isExpanded) {
    		avatar.setBackgroundResource(R.drawable.ico_fold);
        } else {
    		avatar.setBackgroundResource(R.drawable.ico_unfold);
        }
    	titleText.setText(((PhoneGroup) groups.get(groupPosition)).groupName);
        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids are positions, which shift when the groups change.
        return false;
    }

    @Override
    public final boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return false;
    }
    
}
