/*
 * Handles the filter panel's cancel area by sending applyFilter(-100, -100) to the first target
 * found. It tries the owner's NoticeListView listener, then a FilteredNoticeActivity context, then
 * a NoticeListActivity context. If none of these applies, the click does nothing.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.FilteredNoticeActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NoticeListActivity;

final class FilterCancelClickListener implements View.OnClickListener {
	final FilterLayout owner;

	FilterCancelClickListener(FilterLayout filterLayout) {
		this.owner = filterLayout;
	}

	@Override
	public void onClick(View v) {
		if(this.owner.listener != null){
			this.owner.listener.applyFilter(-100, -100);
		}else if(this.owner.context!=null && this.owner.context instanceof FilteredNoticeActivity){
			((FilteredNoticeActivity) this.owner.context).applyFilter(-100, -100);
		}else if(this.owner.context!=null && this.owner.context instanceof NoticeListActivity){
			((NoticeListActivity) this.owner.context).applyFilter(-100, -100);
		}
	
	}
}
