/*
 * Caches the views of one private-message row for MessageAdapter: the friend's avatar, the user's
 * own avatar, the text and the date. It also holds an image getter, which starts null here.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

final class LetterViewHolder {
	public ImageView avatarView; //好友头像
	public ImageView myAvatarView; //自己头像
	public TextView infoView;
	public TextView dateView;
	public Html.ImageGetter imageGetter;
	
	/**
	 * Link back to the adapter that built the row.
	 */
	final MessageAdapter owner;

	public LetterViewHolder(MessageAdapter adapter, View view) {
		owner = adapter;
		avatarView = (ImageView) view.findViewById(R.id.img_avatar);
		myAvatarView = (ImageView) view.findViewById(R.id.img_my_avatar);
		infoView = (TextView) view.findViewById(R.id.txt_info);
		dateView = (TextView) view.findViewById(R.id.txt_date);
		imageGetter = null;
	}
}
