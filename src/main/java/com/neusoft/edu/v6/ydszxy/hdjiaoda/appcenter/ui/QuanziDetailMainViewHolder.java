/*
 * Caches the child views of one stream_item row on the circle page, including the poster's name.
 * The adapter then looks them up once per inflated view instead of on every bind.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

/**
 * 圈子主页一行动态（stream_item）的控件。
 */
final class QuanziDetailMainViewHolder {
	final QuanziDetailMainActivity activity;
	View itemLayout;
	ImageView avatarImage;
	TextView nameText;
	TextView titleText;
	TextView contentText;
	View imageLayout;
	/**
	 * A row has both a grid and a single image view for pictures; the code that binds the row
	 * chooses which one is used.
	 */
	GridView imageGrid;
	ImageView singleImage;
	TextView timeText;
	View commentButton;
	View commentLayout;
	/**
	 * The layout holds exactly three hot-comment rows, each with its own text view, so a row can
	 * show at most three hot comments.
	 */
	View commentLayout1;
	View commentLayout2;
	View commentLayout3;
	TextView commentText1;
	TextView commentText2;
	TextView commentText3;
	TextView commentCountText;

	QuanziDetailMainViewHolder(QuanziDetailMainActivity activity, View view) {
		this.activity = activity;
		// Any id that is missing from the inflated layout leaves its field null. Each cast assumes
		// the id names the widget type shown.
		itemLayout = view.findViewById(R.id.stream_item_layout);
		avatarImage = (ImageView) view.findViewById(R.id.stream_avatar);
		nameText = (TextView) view.findViewById(R.id.stream_name);
		titleText = (TextView) view.findViewById(R.id.stream_title);
		contentText = (TextView) view.findViewById(R.id.stream_content);
		imageLayout = view.findViewById(R.id.stream_image_layout);
		imageGrid = (GridView) view.findViewById(R.id.stream_image_grid);
		singleImage = (ImageView) view.findViewById(R.id.stream_single_image);
		timeText = (TextView) view.findViewById(R.id.stream_time);
		commentButton = view.findViewById(R.id.stream_comment_btn);
		commentLayout = view.findViewById(R.id.stream_comment_layout);
		commentLayout1 = view.findViewById(R.id.stream_comment_row1);
		commentLayout2 = view.findViewById(R.id.stream_comment_row2);
		commentLayout3 = view.findViewById(R.id.stream_comment_row3);
		commentText1 = (TextView) view.findViewById(R.id.stream_comment_text1);
		commentText2 = (TextView) view.findViewById(R.id.stream_comment_text2);
		commentText3 = (TextView) view.findViewById(R.id.stream_comment_text3);
		commentCountText = (TextView) view.findViewById(R.id.stream_comment_count);
	}
}
