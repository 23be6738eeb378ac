/*
 * Holds a row's txt_name, txt_comment and txt_des TextViews, looked up once by id; owner is the
 * BlogListAdapter passed in.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

final class TextItemHolder {
	public TextView nameView;
	public TextView commentView;
	public TextView descView;
	
	final BlogListAdapter owner;

	public TextItemHolder(BlogListAdapter blogadapter,View view){
		this.owner = blogadapter;
		nameView = (TextView) view.findViewById(R.id.txt_name);
		commentView = (TextView) view.findViewById(R.id.txt_comment);
		descView = (TextView) view.findViewById(R.id.txt_des);
	}
}
