/*
 * Caches the image and text views of one activity list row, looking each up once by resource id so
 * a caller can fill them without repeated searches.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

/**
 * All fields are public and are set only by the constructor.
 */
public final class ActivityViewHolder {
	public ImageView avatarView;
	public TextView nameText;
	public TextView typeText;
	public TextView endTimeText;
	public TextView placeText;
	public TextView unitText;
	public TextView joinNumberText;
	public TextView interestNumberText;

	public ActivityViewHolder(View itemView) {
		// A null row view leaves every field null, so callers must check before using any of them.
		if (itemView != null) {
			avatarView = (ImageView) itemView.findViewById(R.id.img_avatar);
			nameText = (TextView) itemView.findViewById(R.id.name_text);
			typeText = (TextView) itemView.findViewById(R.id.type_text);
			endTimeText = (TextView) itemView.findViewById(R.id.end_time_text);
			placeText = (TextView) itemView.findViewById(R.id.place_text);
			unitText = (TextView) itemView.findViewById(R.id.unit_text);
			joinNumberText = (TextView) itemView.findViewById(R.id.join_number_text);
			interestNumberText = (TextView) itemView.findViewById(R.id.interest_number_text);
		}
	}
}
