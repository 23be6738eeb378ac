/*
 * Opens OfficePhoneDetailListActivity for one unit of a phone group, passing its id, name and type
 * as the UNIT_ID, UNIT_NAME and UNIT_TYPE extras.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.content.Intent;
import android.view.View;

import com.neusoft.edu.officephone.PhoneGroup;
import com.neusoft.edu.officephone.PhoneUnit;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OfficePhoneDetailListActivity;

/* 打开单位电话详情的点击监听 */
final class PhoneUnitClickListener implements View.OnClickListener {

    /**
     * Kept so groups and context are read at click time.
     */
    final PhoneGroupAdapter adapter;
	
	private final int groupPosition;
    private final int childPosition;
    
    PhoneUnitClickListener(final PhoneGroupAdapter phoneGroupAdapter,
    		final int group, final int child) {
    	adapter = phoneGroupAdapter;
    	groupPosition = group;
    	childPosition = child;
    }
    
    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, OfficePhoneDetailListActivity.class);
        // The unit is looked up again at click time from the adapter's current groups. If
        // setGroups replaced the list after the row was built, the stored positions index the new
        // list.
        intent.putExtra("UNIT_ID", ((PhoneUnit) ((PhoneGroup) adapter.groups.get(groupPosition)).units.get(childPosition)).unitId);
        intent.putExtra("UNIT_NAME", ((PhoneUnit) ((PhoneGroup) adapter.groups.get(groupPosition)).units.get(childPosition)).unitName);
        intent.putExtra("UNIT_TYPE", ((PhoneUnit) ((PhoneGroup) adapter.groups.get(groupPosition)).units.get(childPosition)).unitType);
        adapter.context.startActivity(intent);
    }
    
}
