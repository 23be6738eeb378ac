/*
 * Caches the title, time, icon and source views of a notice row so they are looked up once, and
 * keeps the PublicNoticeAdapter passed in alongside them.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

final class PublicNoticeViewHolder {

	final PublicNoticeAdapter adapter;
	TextView titleView;
	TextView timeView;
	ImageView iconView;
	TextView sourceView;

	public PublicNoticeViewHolder(final PublicNoticeAdapter adapter,
			final View view) {
		this.adapter = adapter;
		this.titleView = ((TextView) view.findViewById(R.id.title));
		this.timeView = ((TextView) view.findViewById(R.id.tv_notice_time));
		this.iconView = ((ImageView) view.findViewById(R.id.icon));
		this.sourceView = ((TextView) view.findViewById(R.id.tv_notice_source));
	}
}
