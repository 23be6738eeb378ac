/*
 * Holds a blog row's three TextViews, found once by id when the row is inflated, so BlogAdapter
 * can refill a recycled row without new lookups.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

final class BlogViewHolder {
	public TextView nameView;
	public TextView commentView;
	public TextView descView;
	
	final BlogAdapter owner;

	public BlogViewHolder(BlogAdapter blogadapter,View view){
		this.owner = blogadapter;
		nameView = (TextView) view.findViewById(R.id.txt_name);
		commentView = (TextView) view.findViewById(R.id.txt_comment);
		descView = (TextView) view.findViewById(R.id.txt_des);
	}
}
