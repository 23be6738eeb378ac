package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;

/* 复选框的点击监听 */
final class CheckItemClickListener implements View.OnClickListener {
    
	final CheckableContactAdapter adapter;  // 放开内部权限
	
	private final int position;
	
	CheckItemClickListener(final CheckableContactAdapter contactAdapter, final int itemPosition) {
        adapter = contactAdapter;
        position = itemPosition;
	}
	
	@Override
    public final void onClick(View v) {
        // Both branches flip the flag at position, report the row and its new state, then redraw so
        // the checkbox matches the stored value.
        if (!(Boolean) adapter.checked.get(position)){
        	adapter.checked.set(position, true);
        	adapter.callback.onContactChecked(position, true);
            adapter.notifyDataSetChanged();
        }
        else{
        	adapter.checked.set(position, false);
        	adapter.callback.onContactChecked(position, false);
            adapter.notifyDataSetChanged();
        }
    }

}
