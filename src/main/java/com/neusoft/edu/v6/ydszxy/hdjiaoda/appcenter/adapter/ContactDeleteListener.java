package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;

/* 删除按钮的点击监听 */
final class ContactDeleteListener implements View.OnClickListener {

	final ContactGridAdapter adapter;
    private final int position;
	
	ContactDeleteListener(final ContactGridAdapter copyAdapter, final int itemPosition) {
		adapter = copyAdapter;
		position = itemPosition;
	}
	
	@Override
	public final void onClick(final View view) {
    	// Removes by index from the shared list. It reports the change first, then redraws, so rows
    	// rebind with shifted positions.
    	adapter.items.remove(position);
    	adapter.callback.onContactsChanged(null, false);
    	adapter.notifyDataSetChanged();
    }
    
}
