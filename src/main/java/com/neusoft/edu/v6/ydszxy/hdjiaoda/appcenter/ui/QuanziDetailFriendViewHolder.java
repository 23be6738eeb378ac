/*
 * Caches the child views of one stream_item row on the friend page. The adapter then looks them up
 * once per inflated view instead of on every bind.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

/**
 * 好友主页一行动态（stream_item）的控件。
 */
final class QuanziDetailFriendViewHolder {
	final QuanziDetailFriendActivity activity;
	View itemLayout;
	ImageView avatarImage;
	TextView titleText;
	TextView contentText;
	View imageLayout;
	/**
	 * A row has both a grid and a single image view for pictures; the code that binds the row
	 * chooses which one is used.
	 */
	GridView imageGrid;
	ImageView singleImage;
	TextView locationText;
	TextView timeText;
	View commentButton;
	View hotCommentLayout;
	/**
	 * The layout holds exactly three hot-comment rows, each with its own text view, so a row can
	 * show at most three hot comments.
	 */
	View hotCommentRow1;
	View hotCommentRow2;
	View hotCommentRow3;
	TextView hotCommentText1;
	TextView hotCommentText2;
	TextView hotCommentText3;
	TextView commentCountText;

	QuanziDetailFriendViewHolder(QuanziDetailFriendActivity activity, View view) {
		this.activity = activity;
		// Any id that is missing from the inflated layout leaves its field null. Each cast assumes
		// the id names the widget type shown.
		itemLayout = view.findViewById(R.id.stream_item_layout);
		avatarImage = (ImageView) view.findViewById(R.id.stream_avatar);
		titleText = (TextView) view.findViewById(R.id.stream_title);
		contentText = (TextView) view.findViewById(R.id.stream_content);
		imageLayout = view.findViewById(R.id.stream_image_layout);
		imageGrid = (GridView) view.findViewById(R.id.stream_image_grid);
		singleImage = (ImageView) view.findViewById(R.id.stream_single_image);
		locationText = (TextView) view.findViewById(R.id.stream_location);
		timeText = (TextView) view.findViewById(R.id.stream_time);
		commentButton = view.findViewById(R.id.stream_comment_btn);
		hotCommentLayout = view.findViewById(R.id.stream_comment_layout);
		hotCommentRow1 = view.findViewById(R.id.stream_comment_row1);
		hotCommentRow2 = view.findViewById(R.id.stream_comment_row2);
		hotCommentRow3 = view.findViewById(R.id.stream_comment_row3);
		hotCommentText1 = (TextView) view.findViewById(R.id.stream_comment_text1);
		hotCommentText2 = (TextView) view.findViewById(R.id.stream_comment_text2);
		hotCommentText3 = (TextView) view.findViewById(R.id.stream_comment_text3);
		commentCountText = (TextView) view.findViewById(R.id.stream_comment_count);
	}
}
