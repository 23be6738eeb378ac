/*
 * Handles the filter panel's finish area by reporting the chosen type and department. The targets
 * are tried in the same order as the cancel handler: listener first, then the two activity types.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.FilteredNoticeActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NoticeListActivity;

final class FilterFinishClickListener implements View.OnClickListener {
final FilterLayout owner;

FilterFinishClickListener(FilterLayout filterLayout) {
	this.owner = filterLayout;
}

@Override
public void onClick(View v) {
	if(this.owner.listener != null){
		// Both selections are list positions in which 0 is the extra first item FilterLayout puts
		// before the real entries. Subtracting one turns that item into -1 and, for example,
		// position 3 into index 2.
		this.owner.listener.applyFilter(this.owner.typeSelection - 1, this.owner.deptSelection - 1);
	}else if(this.owner.context!=null && this.owner.context instanceof FilteredNoticeActivity){
		((FilteredNoticeActivity) this.owner.context).applyFilter(this.owner.typeSelection - 1, this.owner.deptSelection - 1);
	}else if(this.owner.context!=null && this.owner.context instanceof NoticeListActivity){
		((NoticeListActivity) this.owner.context).applyFilter(this.owner.typeSelection - 1, this.owner.deptSelection - 1);
	}

}
}
