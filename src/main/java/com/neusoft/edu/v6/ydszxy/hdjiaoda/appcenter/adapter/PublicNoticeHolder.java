/*
 * Keeps the icon, title, time and source views of a shared-content row, found by id once;
 * PublicNoticeAdapter fills timeView with the type label and sourceView with the share count.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

final class PublicNoticeHolder {
	TextView timeView;
	TextView titleView;
	ImageView iconView;
	TextView sourceView;
	
	final PublicNoticeAdapter owner;

	public PublicNoticeHolder(PublicNoticeAdapter adapter,View view){
		owner = adapter;
		titleView = (TextView) view.findViewById(R.id.title);
		timeView = (TextView) view.findViewById(R.id.tv_notice_time);
		iconView = (ImageView) view.findViewById(R.id.icon);
		sourceView = (TextView) view.findViewById(R.id.tv_notice_source);
	}
}
