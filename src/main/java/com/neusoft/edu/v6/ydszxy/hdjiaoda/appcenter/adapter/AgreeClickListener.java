/*
 * Forwards a click on one row's agree button to the OAAllListActivity that hosts the adapter,
 * passing the templateInstanceId captured when the row was built.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OAAllListActivity;

/* 同意按钮的点击监听 */
final class AgreeClickListener implements View.OnClickListener {
    
	final OaNormalAdapter adapter;
	
	private final String itemKey;
	
	AgreeClickListener(final OaNormalAdapter oaNormalAdapter, final String templateInstanceId) {
		adapter = oaNormalAdapter;
		itemKey = templateInstanceId;
	}
	
    @Override
    public final void onClick(final View view) {
    	((OAAllListActivity) adapter.context).agree(itemKey);
    }

}
