/*
 * Finds the name text view of a group row once; a null view leaves it null.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

public final class FriendGroupViewHolder {
	public TextView nameView;

	public FriendGroupViewHolder(final View view) {
		if (view != null) {
			nameView = (TextView) view.findViewById(R.id.txt_name);
		}
	}
}
