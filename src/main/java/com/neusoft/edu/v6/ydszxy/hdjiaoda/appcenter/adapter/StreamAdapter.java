/*
 * Supplies the home feed list with one row per StreamItem. getView inflates a stream_item layout
 * and wraps it in a StreamViewHolder. It fills the row with the poster's name, avatar and time, an
 * HTML headline chosen by item type, a single picture or a three-column grid of up to nine
 * thumbnails, the status text and up to three comments. Each row gets new click listeners bound to
 * its item and position, and they reach back through the package-visible activity and streamView
 * fields. Nothing shows until setData supplies a list.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.neusoft.edu.model.comment.Commenter;
import com.neusoft.edu.data.stream.StreamItem;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.util.html.HtmlImageGetter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.DateFormatter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OpeningListView;

import java.util.ArrayList;
import java.util.List;

public final class StreamAdapter extends BaseAdapter {

	/**
	 * Raw list of StreamItem objects, cast per row in getView; it stays null until setData, so
	 * getCount reports 0 before then.
	 */
	private List items;
	/**
	 * Name shown for rows whose userName is empty or the literal string "null". If this text is
	 * also empty or "null", the name view keeps whatever the layout gives it.
	 */
	private String fallbackText;
	/**
	 * Set by setData; getView attaches the avatar's profile listener only while this is true.
	 */
	private boolean dataLoaded;
	/**
	 * Gap in pixels between grid cells, used both as the grid's spacing and in its size
	 * arithmetic.
	 */
	private int spacing = 6;
	/**
	 * These three fields are package-visible so the click listeners in this package can reach the
	 * context, the list view and the activity.
	 */
	Context context;
	OpeningListView streamView;
	NewHomeActivity activity;
	
	public StreamAdapter(Context c, OpeningListView sv) {
		this.context = c;
		this.streamView = sv;
		// Casts the context to NewHomeActivity, so any other Context type throws
		// ClassCastException here.
		this.activity = (NewHomeActivity) c;
	}   
	
	public final void setData(List items, String fallbackText) {
		this.items = items;
		this.fallbackText = fallbackText;
		dataLoaded = true;
		// Asks the list to redraw, so getCount and getView run against the new list.
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// A null or empty list counts as zero rows.
		return (items != null && items.size() > 0) ? items.size() : 0;
	}
	
	@Override
	public final Object getItem(int position) {
		// Valid only for positions below getCount after setData; before that the list is null.
		return items.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		// The row id is the position itself, so ids do not stay with an item when the list
		// changes.
		return position;
	}
	
	@Override
	public final View getView(final int position, View layout, ViewGroup parent) {
		// With no items, the passed view is returned as it is, possibly null.
		if (items != null && items.size() > 0) {
			
			// getDimension yields pixels, so the cell sizes and spacing below are all in pixels.
			int cellWidth = (int) context.getResources().getDimension(R.dimen.dp_size_80);
			// A new row is inflated on every call instead of reusing the passed view, so the
			// holder and listeners set below always start fresh.
			layout = ((Activity)context).getLayoutInflater().inflate(R.layout.stream_item, parent, false);
			final StreamViewHolder streamViewHolder = new StreamViewHolder(this, layout);
			layout.setTag(streamViewHolder);
			final StreamItem item = (StreamItem)items.get(position);
			// Only picture uploads and microblog posts show the picture area.
			if ("uploadPicture".equals(item.type)||"microblog".equals(item.type)) streamViewHolder.pictureContainer.setVisibility(View.VISIBLE);
			else streamViewHolder.pictureContainer.setVisibility(View.GONE);
			// Only these seven types show the comment button, but its listener is attached either
			// way.
			if ("uploadPicture".equals(item.type)||"conversation".equals(item.type)||"microblog".equals(item.type)||"vote".equals(item.type)||"state".equals(item.type)||"log".equals(item.type)||"activity".equals(item.type)) {
				streamViewHolder.commentButton.setVisibility(View.VISIBLE);
			} else {
				streamViewHolder.commentButton.setVisibility(View.GONE);
			}
			streamViewHolder.commentButton.setOnClickListener(new CommentClickListener(this, item, position));
			
			// The three comment rows reply to the comments at index 0, 1 and 2. Each row is made
			// visible only when that many comments exist.
			streamViewHolder.firstComment.setOnClickListener(new FirstCommentClickListener(this, item, position));
	    	streamViewHolder.secondComment.setOnClickListener(new SecondCommentClickListener(this, item, position));
	    	streamViewHolder.thirdComment.setOnClickListener(new ThirdCommentClickListener(this, item, position));
	    	if (dataLoaded) streamViewHolder.avatarView.setOnClickListener( new ProfileClickListener(this, item)); 
	    	else streamViewHolder.avatarView.setOnClickListener(null);
			// The literal string "null" is treated like an empty name.
			if (!TextUtils.isEmpty(item.userName) && !"null".equals(item.userName)) streamViewHolder.nameText.setText(item.userName);
			else if (!TextUtils.isEmpty(fallbackText) && !"null".equals(fallbackText)) streamViewHolder.nameText.setText(fallbackText);
			
			AlbumClickListener albumClickListener;
			StringBuffer sb;
			String content;
			
			if ("uploadPicture".equals(item.type)||"microblog".equals(item.type)) {
				// This listener is built for microblog items too, but it navigates only for
				// uploadPicture, so tapping a single microblog picture opens nothing.
				albumClickListener = new AlbumClickListener(this, item);
				try {
					// Without a first picture, the whole picture area is hidden, even if later
					// slots are filled.
					if (item.picture1 != null && !item.picture1.equals("")) {
						// 多张图片用网格显示，只有一张时单独显示
						if ((item.picture1 != null && !item.picture1.equals("")) && (item.picture2 != null && !item.picture2.equals("")) ) {
							streamViewHolder.pictureGrid.setVisibility(View.VISIBLE);
							streamViewHolder.singlePictureView.setVisibility(View.GONE);
							ArrayList<String> thumbList = new ArrayList<String>();
							if (item.picture1 != null && !item.picture1.equals("")) thumbList.add(item.picture1);
							if (item.picture2 != null && !item.picture2.equals("")) thumbList.add(item.picture2);
							if (item.picture3 != null && !item.picture3.equals("")) thumbList.add(item.picture3);
							if (item.picture4 != null && !item.picture4.equals("")) thumbList.add(item.picture4);
							if (item.picture5 != null && !item.picture5.equals("")) thumbList.add(item.picture5);
							if (item.picture6 != null && !item.picture6.equals("")) thumbList.add(item.picture6);
							if (item.picture7 != null && !item.picture7.equals("")) thumbList.add(item.picture7);
							if (item.picture8 != null && !item.picture8.equals("")) thumbList.add(item.picture8);
							if (item.picture9 != null && !item.picture9.equals("")) thumbList.add(item.picture9);
							
							ImageGridAdapter adapter;
							// A missing pictureCount is passed on as "0".
							if (item.pictureCount != null && !item.pictureCount.equals("")) adapter = new ImageGridAdapter(context, thumbList, item.pictureCount,item.type);
							else adapter = new ImageGridAdapter(context, thumbList, "0",item.type);
							
							// The grid height below depends on the grid adapter's own count, not
							// directly on thumbList.
							int picNum=adapter.getCount();
							
							// 1 to 3 pictures take one row, 4 to 6 take two, and 7 or more take
							// three. Example: cellWidth 80 and 5 pictures give a width of 80*3+6*2
							// = 252 and a height of (6+80)*2 = 172.
							if (picNum < 4) {
								RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(cellWidth*3+spacing*2, (spacing+cellWidth) * 1);
								streamViewHolder.pictureGrid.setLayoutParams(param);
							} else if (picNum <7 && picNum > 3) {
								RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(cellWidth*3+spacing*2, (spacing+cellWidth) * 2);
								streamViewHolder.pictureGrid.setLayoutParams(param);
							} else {
								RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(cellWidth*3+spacing*2, (spacing+cellWidth) * 3);
								streamViewHolder.pictureGrid.setLayoutParams(param);
							}
							streamViewHolder.pictureGrid.setColumnWidth(cellWidth);
							streamViewHolder.pictureGrid.setHorizontalSpacing(spacing);
							streamViewHolder.pictureGrid.setVerticalSpacing(spacing);
							// Three columns match the width computed above: three cells plus two
							// gaps.
							streamViewHolder.pictureGrid.setNumColumns(3);
							streamViewHolder.pictureGrid.setAdapter(adapter);
							streamViewHolder.pictureGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
							// Every grid cell opens the same album, whichever cell is tapped.
							streamViewHolder.pictureGrid.setOnItemClickListener(new AlbumGridItemClickListener(this, item));
						} else {
							streamViewHolder.pictureGrid.setVisibility(View.GONE);
							streamViewHolder.singlePictureView.setVisibility(View.VISIBLE);
							((MyApplication)((Activity)context).getApplication()).getImageLoader().loadImage(item.picture1, streamViewHolder.singlePictureView,R.drawable.album_loading);
							streamViewHolder.singlePictureView.setOnClickListener(albumClickListener);
						}
					} else {
						streamViewHolder.pictureContainer.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					// Any exception while building the picture area is logged, and the row is
					// still returned with whatever was set before the failure.
					Log.e("StreamAdapter", e.toString());
				}
			} else {
				
				// For the other types, non-empty text is rendered as HTML through an image getter
				// created once per holder, and empty text hides the status line.
				if (!TextUtils.isEmpty(item.text)) {
						streamViewHolder.statusText.setVisibility(View.VISIBLE);
						String s = item.text;
						if (streamViewHolder.imageGetter == null) streamViewHolder.imageGetter = new HtmlImageGetter(context, this);
						streamViewHolder.statusText.setText(Html.fromHtml(s,streamViewHolder. imageGetter, null));
				}else{
					streamViewHolder.statusText.setBackgroundDrawable(null);
					streamViewHolder.statusText.setVisibility(View.GONE);
					streamViewHolder.statusText.setText(null);
				}
				
			}
			
			streamViewHolder.timeText.setText(DateFormatter.format(item.createTime));
			content = item.title;
			// The headline starts as the title and is replaced per type. For example, an
			// uploadPicture item with pictureCount "3" and title "Trip" becomes 上传了3张照片至:<font
			// color="#5A5341">Trip</font>. Types not matched below keep the bare title.
			if ("uploadPicture".equals(item.type)) {
				sb = new StringBuffer(96);
				sb.append("上传了");
				sb.append(item.pictureCount);
				sb.append("张照片至:");
				sb.append("<font color=\"#5A5341\">");
				sb.append(content);
				sb.append("</font>");
				content = sb.toString();
			}
			if("activity".equals(item.type)) {
				content = "发起了活动"+" "+"<font color=\"#5A5341\">"+content+"</font>";
			}
			if("vote".equals(item.type)) {
				content = "发起了投票"+" "+"<font color=\"#5A5341\">"+content+"</font>";
			}
			if("state".equals(item.type)) {
				// State and microblog rows get a fixed grey label as the headline and show
				// item.text in a dark font in statusText, replacing what the earlier branch set
				// there.
				content = "<font color=\"#999999\">更新了状态</font>";
				streamViewHolder.statusText.setVisibility(View.VISIBLE);
				String content1 ="<font color=\"#111111\">"+item.text+"</font>";
				if (streamViewHolder.imageGetter == null) streamViewHolder.imageGetter = new HtmlImageGetter(context, this);
				streamViewHolder.statusText.setText(Html.fromHtml(content1, streamViewHolder.imageGetter, null));
			}
			if("log".equals(item.type)) {
				content = "发布了日志"+" "+"<font color=\"#5A5341\">"+content+"</font>";
			}
			
			if ("microblog".equals(item.type)) {
				content = "<font color=\"#999999\">发表了说说</font>";
				streamViewHolder.statusText.setVisibility(View.VISIBLE);
				String content1="<font color=\"#111111\">"+item.text+"</font>";
				if (streamViewHolder.imageGetter == null) streamViewHolder.imageGetter = new HtmlImageGetter(context, this);
				streamViewHolder.statusText.setText(Html.fromHtml(content1, streamViewHolder.imageGetter, null));
			}
			// The headline is parsed as HTML, so the font tags added above set its colours.
			streamViewHolder.contentText.setText(Html.fromHtml(content));
		
			// avatarUrl is used unless it is null, empty or "null"; otherwise headUrl is loaded
			// with a different placeholder image.
			if (item.avatarUrl != null && !item.avatarUrl.equals("") && !item.avatarUrl.equals("null")) ((MyApplication)((Activity)context).getApplication()).getImageLoader().loadImage(item.avatarUrl, streamViewHolder.avatarView, R.drawable.uum_header);
			else ((MyApplication)((Activity)context).getApplication()).getImageLoader().loadImage(item.headUrl, streamViewHolder.avatarView, R.drawable.head_icon);
			//是否存在评论列表数据
			if (item.comments != null && item.comments.items != null) {
				// Zero comments hides the section, and one to three comments show that many rows.
				// More than three falls to default and hides the whole section.
				int commentSize = item.comments.items.size();
				// This is only a placeholder; case 1 replaces it before use.
				Commenter commenter = new Commenter();
				switch(commentSize){
					case 0:
						streamViewHolder.commentsLayout.setVisibility(View.GONE);
						break;
					case 1:
						commenter = (Commenter)item.comments.items.get(0);
						streamViewHolder.commentsLayout.setVisibility(View.VISIBLE);
						streamViewHolder.firstComment.setVisibility(View.VISIBLE);
						streamViewHolder.secondComment.setVisibility(View.GONE);
						streamViewHolder.thirdComment.setVisibility(View.GONE);
						// Each comment reads as the user name in the title colour, then a colon
						// and the content in the name colour, with both colours taken from string
						// resources.
						streamViewHolder.firstCommentText.setText(Html.fromHtml("<font color=\"" + context.getString(R.string.stream_org_title_color_text) +"\">"+ commenter.userName + "</font>" +"<font color=\"" +context.getString(R.string.stream_org_name_color_text) +"\">"+":"+commenter.content+"</font>"));
						break;
					case 2:
						streamViewHolder.commentsLayout.setVisibility(View.VISIBLE);
						streamViewHolder.firstComment.setVisibility(View.VISIBLE);
						streamViewHolder.secondComment.setVisibility(View.VISIBLE);
						streamViewHolder.thirdComment.setVisibility(View.GONE);
						Commenter first_commenter = (Commenter)item.comments.items.get(0);
						streamViewHolder.firstCommentText.setText(Html.fromHtml("<font color=\"" + context.getString(R.string.stream_org_title_color_text) +"\">"+ first_commenter.userName + "</font>" +"<font color=\"" +context.getString(R.string.stream_org_name_color_text) +"\">"+":"+first_commenter.content+"</font>"));
						Commenter second_commenter = (Commenter)item.comments.items.get(1);
						streamViewHolder.secondCommentText.setText(Html.fromHtml("<font color=\"" + context.getString(R.string.stream_org_title_color_text) +"\">"+ second_commenter.userName + "</font>" +"<font color=\"" +context.getString(R.string.stream_org_name_color_text) +"\">"+":"+second_commenter.content+"</font>"));
						break;
					case 3:
						streamViewHolder.commentsLayout.setVisibility(View.VISIBLE);
						streamViewHolder.firstComment.setVisibility(View.VISIBLE);
						streamViewHolder.secondComment.setVisibility(View.VISIBLE);
						streamViewHolder.thirdComment.setVisibility(View.VISIBLE);
						Commenter commenter01 = (Commenter)item.comments.items.get(0);
						streamViewHolder.firstCommentText.setText(Html.fromHtml("<font color=\"" + context.getString(R.string.stream_org_title_color_text) +"\">"+ commenter01.userName + "</font>" +"<font color=\"" +context.getString(R.string.stream_org_name_color_text) +"\">"+":"+commenter01.content+"</font>"));
						Commenter commenter02 = (Commenter)item.comments.items.get(1);
						streamViewHolder.secondCommentText.setText(Html.fromHtml("<font color=\"" + context.getString(R.string.stream_org_title_color_text) +"\">"+ commenter02.userName + "</font>" +"<font color=\"" +context.getString(R.string.stream_org_name_color_text) +"\">"+":"+commenter02.content+"</font>"));
						Commenter commenter03 = (Commenter)item.comments.items.get(2);
						streamViewHolder.thirdCommentText.setText(Html.fromHtml("<font color=\"" + context.getString(R.string.stream_org_title_color_text) +"\">"+ commenter03.userName + "</font>" +"<font color=\"" +context.getString(R.string.stream_org_name_color_text) +"\">"+":"+commenter03.content+"</font>"));
						break;
					default:
						streamViewHolder.commentsLayout.setVisibility(View.GONE);
						break;
				}
				// The count here is the full list size, even when the comment rows are hidden.
				streamViewHolder.viewAllCommentsText.setText("查看所有" + item.comments.items.size() +"条评论");
			} else {
				streamViewHolder.commentsLayout.setVisibility(View.GONE);
			}
			
			streamViewHolder.contentView.setOnClickListener(new StreamItemClickListener(this, item));
			// The divider is hidden for every row.
			streamViewHolder.divider.setVisibility(View.GONE);
			
		}
		return layout;
	}
}
