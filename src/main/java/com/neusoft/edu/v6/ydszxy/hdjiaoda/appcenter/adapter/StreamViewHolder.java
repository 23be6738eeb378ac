/*
 * Caches the views of one stream row for StreamAdapter, so a recycled row is rebound without
 * repeating findViewById. It covers the author, the title and body texts, and a picture area
 * holding either a grid or a single image. It also covers the time and a comment block with three
 * fixed rows plus a count line.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.text.Html;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

/**
 * 首页圈子一行动态（stream_item）的控件。
 */
final class StreamViewHolder {
	final StreamAdapter adapter;
	View contentView;
	ImageView avatarView;
	TextView nameText;
	/** 类型标题 */
	TextView contentText;
	/** 正文 */
	TextView statusText;
	/** 正文里图片的载入器，第一次用到时创建 */
	Html.ImageGetter imageGetter;
	View pictureContainer;
	GridView pictureGrid;
	ImageView singlePictureView;
	TextView timeText;
	View commentButton;
	View commentsLayout;
	View firstComment;
	View secondComment;
	View thirdComment;
	/**
	 * These texts pair with firstComment, secondComment and thirdComment, giving the row room for
	 * three comments inline.
	 */
	TextView firstCommentText;
	TextView secondCommentText;
	TextView thirdCommentText;
	TextView viewAllCommentsText;
	View divider;

	StreamViewHolder(StreamAdapter adapter, View view) {
		this.adapter = adapter;
		contentView = view.findViewById(R.id.stream_item_layout);
		avatarView = (ImageView) view.findViewById(R.id.stream_avatar);
		nameText = (TextView) view.findViewById(R.id.stream_name);
		// contentText is bound to the stream_title view and statusText to stream_content, so the
		// field names do not follow the ids.
		contentText = (TextView) view.findViewById(R.id.stream_title);
		statusText = (TextView) view.findViewById(R.id.stream_content);
		pictureContainer = view.findViewById(R.id.stream_image_layout);
		pictureGrid = (GridView) view.findViewById(R.id.stream_image_grid);
		singlePictureView = (ImageView) view.findViewById(R.id.stream_single_image);
		timeText = (TextView) view.findViewById(R.id.stream_time);
		commentButton = view.findViewById(R.id.stream_comment_btn);
		commentsLayout = view.findViewById(R.id.stream_comment_layout);
		firstComment = view.findViewById(R.id.stream_comment_row1);
		secondComment = view.findViewById(R.id.stream_comment_row2);
		thirdComment = view.findViewById(R.id.stream_comment_row3);
		firstCommentText = (TextView) view.findViewById(R.id.stream_comment_text1);
		secondCommentText = (TextView) view.findViewById(R.id.stream_comment_text2);
		thirdCommentText = (TextView) view.findViewById(R.id.stream_comment_text3);
		viewAllCommentsText = (TextView) view.findViewById(R.id.stream_comment_count);
		divider = view.findViewById(R.id.stream_divider);
	}
}
