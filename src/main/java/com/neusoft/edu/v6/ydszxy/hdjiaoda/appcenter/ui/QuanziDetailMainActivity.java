/*
 * Shows a circle's home page: a header with the circle name, icon and a three-entry shortcut grid,
 * an optional member grid, then one inflated row per activity-stream entry. renderContent rebuilds
 * the whole page from the fields quanziInfo and streamItems each time data arrives. onCreate reads
 * the circle parameters from the launching Intent and starts an InitialLoadTask, and
 * onDetailLoaded stores the circle and its first page of entries. Pull-down and pull-up refreshes,
 * and a return from another screen with one particular result code, start a StreamListTask, and
 * onStreamLoaded merges each returned page into streamItems by position.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.edu.model.stream.AlbumItem;
import com.neusoft.edu.model.comment.Commenter;
import com.neusoft.edu.model.circle.QuanziInfo;
import com.neusoft.edu.data.stream.StreamItem;
import com.neusoft.edu.model.stream.StreamPage;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.AlbumAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.CircleMemberAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.ImageGridAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.DateFormatter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.ImageLoader;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.InitialLoadTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.StreamListTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnFooterRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnHeaderRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.PullToRefreshView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.SyncHorizontalScrollView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 圈子详情
 */
public class QuanziDetailMainActivity extends BaseActivity implements OnFooterRefreshListener, OnHeaderRefreshListener {

	private String quanziName;
	/**
	 * 载入内容的布局
	 */
	private LinearLayout contentLayout;
	/**滚动视图*/
	private SyncHorizontalScrollView imageScroll;
	/**左滑图标*/
	private ImageView navLeftButton;
	/**右滑图标*/
	private ImageView navRightButton;
	
	/**
	 * Starts as an empty UserInfo so the field is never null; onCreate replaces it with the
	 * application's user, whose userId and token are sent with every load task.
	 */
	UserInfo userInfo = new UserInfo();
	
	/**
	 * Raw list holding StreamItem objects in display order; renderContent casts each element back
	 * to StreamItem.
	 */
	private List streamItems = new ArrayList();
	
	private PullToRefreshView refreshView;
	
	/**本页面圈子的id*/
	String quanziId;
	
	private QuanziInfo quanziInfo;
	
	/**
	 * Paging cursor from the last successful load; null means none was received, and callers then
	 * send an empty string.
	 */
	private String nextCursor;
	
	/**
	 * The count reported by the last non-empty stream page (10 after the initial detail load);
	 * onFooterRefresh grows the next request from it.
	 */
	private int streamLimit;
	
	String userType;
	
	/**
	 * 圈子类型
	 */
	String circleType;
	
	/**当前动态条数，用于返回后刷新*/
	int streamCount;
	
	private Title titleBar;
	Context context;
	
	/**
	 * 渲染画面
	 */
	private void renderContent() {
		// Everything below is rebuilt from scratch, so earlier rows and listeners are dropped
		// before the fresh views are added.
		contentLayout.removeAllViews();
		
		final View topLayout = getLayoutInflater().inflate(R.layout.quanzi_detail_main_top, null);
		
		// 获取控件
		ImageView backButton = (ImageView)topLayout.findViewById(R.id.back_btn);
		ImageView avatar = (ImageView)topLayout.findViewById(R.id.user_avatar);
		ImageView welcomeImage = (ImageView)topLayout.findViewById(R.id.welcome);
		
		welcomeImage.setImageResource(R.drawable.homepage_bg_2);
		
		// The bundled header image is shown as a round bitmap first, so the avatar is never blank
		// while the remote icon loads or when there is none.
		Bitmap avatarValue = BitmapFactory.decodeResource(getResources(), R.drawable.uum_header);
		avatar.setImageBitmap(ImageLoader.toRoundBitmap(avatarValue));
		
		TextView quanziNameTextView = (TextView)topLayout.findViewById(R.id.quanzi_name);
		TextView quanziFriendUnitTextView = (TextView)topLayout.findViewById(R.id.quanzi_friend_unit);
		quanziNameTextView.setText(quanziName);
		// 隐藏友信单位名称
		quanziFriendUnitTextView.setVisibility(View.GONE);
		// The icon is fetched only when the URL is non-null, non-empty and not the literal text
		// "null"; a malformed URL is only printed, and the default avatar stays.
		if (null != quanziInfo && null != quanziInfo.iconUrl && !quanziInfo.iconUrl.equals("") && !quanziInfo.iconUrl.equals("null")) {
			try {
				ImageLoader.loadImage(new URL(quanziInfo.iconUrl),new QuanziDetailMainAvatarCallback(this,avatar));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		
		backButton.setOnClickListener(new QuanziDetailMainBackListener(this));
		// 输出页面
		GridView gridView = (GridView)topLayout.findViewById(R.id.layout_img_gridview);
		
		//获取屏幕metrics，设定宽度
        DisplayMetrics dm = new DisplayMetrics();
        // The grid is sized from the real screen width: on a 1080 px wide screen each cell is 1080
        // / 4 = 270 px.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //用实际的屏幕宽度除以4，相当于每个图标占的宽度
        int itemWidth = dm.widthPixels / 4;
		
		List list = new ArrayList();
		// 顶部入口：话题、相册、活动
		AlbumItem info1 = new AlbumItem();
		// These id values are only set here; the entries are told apart by their position in list.
		info1.id = "123123123";
		info1.name = "话题";
		info1.iconRes = R.drawable.quanzi_diary_icon;
		
		AlbumItem info2 = new AlbumItem();
		info2.id = "234234234";
		info2.name = "相册";
		info2.iconRes = R.drawable.quanzi_album_icon;
		
		AlbumItem info3 = new AlbumItem();
		info3.id = "345345345";
		info3.name = "活动";
		info3.iconRes = R.drawable.quanzi_activity_icon;
		
		list.add(info1);
		list.add(info2);
		list.add(info3);
				
		// The grid width is cell width times item count, so with three items on a 1080 px screen
		// it is 3 * 270 = 810 px, one column per item and no stretching.
		AlbumAdapter adapter = new AlbumAdapter(context);
		adapter.setItems(list);
		int size=adapter.getCount();
		gridView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth * size, LinearLayout.LayoutParams.WRAP_CONTENT));
        gridView.setColumnWidth(itemWidth);
        gridView.setHorizontalSpacing(0);
        gridView.setVerticalSpacing(0);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(size);
		gridView.setAdapter(adapter);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The listener receives the same list the adapter shows, so a clicked position maps to the
		// entry drawn at that position.
		gridView.setOnItemClickListener(new ImageItemClickListener(this, list));
		
		// 获取控件
		imageScroll = (SyncHorizontalScrollView)topLayout.findViewById(R.id.layout_img);
		navLeftButton = (ImageView)topLayout.findViewById(R.id.iv_nav_left);
		navRightButton = (ImageView)topLayout.findViewById(R.id.iv_nav_right);
		
		// 设置滚动控件参数
		imageScroll.setup(gridView, navLeftButton, navRightButton,this);
		
		contentLayout.addView(topLayout);
		// 圈子成员，每行4个
		if (null != quanziInfo && quanziInfo.members.size() > 0) {
			GridView memberGrid = new GridView(context);
			CircleMemberAdapter memberAdapter = new CircleMemberAdapter(context);
			memberAdapter.setItems(quanziInfo.members);
			memberGrid.setNumColumns(4);
			memberGrid.setAdapter(memberAdapter);
			memberGrid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					memberAdapter.getCount() / 4 * (int) (90 * dm.density)));
			contentLayout.addView(memberGrid);
		}
		if (null != streamItems && streamItems.size() > 0) {
			for(int index = 0; index < streamItems.size(); index++) {
				final StreamItem streamItem = (StreamItem)streamItems.get(index);
				final View contentListItem = getLayoutInflater().inflate(R.layout.stream_item, null);
				// A new row view and holder are inflated for every entry on every render; no views
				// are reused between renders.
				QuanziDetailMainViewHolder viewHolder = new QuanziDetailMainViewHolder(this, contentListItem);
				// 上传图片和说说才显示图片区域
				if("uploadPicture".equals(streamItem.type) || "microblog".equals(streamItem.type)) {
					viewHolder.imageLayout.setVisibility(View.VISIBLE);
				} else {
					viewHolder.imageLayout.setVisibility(View.GONE);
				}

				// Seven entry types get a comment button; other types hide it, although its click
				// listener is still attached below.
				if ("uploadPicture".equals(streamItem.type) || "conversation".equals(streamItem.type)
						|| "microblog".equals(streamItem.type) || "vote".equals(streamItem.type)
						|| "state".equals(streamItem.type) || "log".equals(streamItem.type) 
						|| "activity".equals(streamItem.type)) {
					viewHolder.commentButton.setVisibility(View.VISIBLE);
				} else {
					viewHolder.commentButton.setVisibility(View.GONE);
				}
				
				viewHolder.commentButton.setOnClickListener(new CommentClickListener(this, streamItem, index));
				// The three reply rows pass comment positions 0, 1 and 2, matching the order in
				// which the comment switch fills them.
				viewHolder.commentLayout1.setOnClickListener(new ReplyClickListener(this, streamItem, index, 0));
				viewHolder.commentLayout2.setOnClickListener(new ReplyClickListener(this, streamItem, index, 1));
				viewHolder.commentLayout3.setOnClickListener(new ReplyClickListener(this, streamItem, index, 2));
				
				// The name is left as the layout default when it is empty or the literal "null".
				if(!TextUtils.isEmpty(streamItem.userName) && !"null".equals(streamItem.userName)) {
					viewHolder.nameText.setText(streamItem.userName);
				}
				
				// 单个图片的宽高
				final int gridImgWH = (int)context.getResources().getDimension(R.dimen.dp_size_80) ;
				
				// Only these two types take the picture path; every other type takes the text path
				// in the else branch.
				if("uploadPicture".equals(streamItem.type) || "microblog".equals(streamItem.type)) {
					SingleImageClickListener singleImageListener = 
						new SingleImageClickListener(this, streamItem);

					try {
						// With no first picture the whole image area is hidden, even if later
						// picture fields are set.
						if (null != streamItem.picture1 && !streamItem.picture1.equals("")) {
							// Exactly one picture (first set, second empty or null) is shown as a
							// single large image instead of a grid.
							if ((null != streamItem.picture1 && !streamItem.picture1.equals(""))
									&& (null == streamItem.picture2 || streamItem.picture2.equals(""))) {
								
								viewHolder.imageGrid.setVisibility(View.GONE);
								viewHolder.singleImage.setVisibility(View.VISIBLE);
								MyApplication app = (MyApplication) ((Activity)context).getApplication();
								app.getImageLoader().displayImage(streamItem.picture1, viewHolder.singleImage, R.drawable.album_loading);
								viewHolder.singleImage.setOnClickListener(singleImageListener);
							} else {
								viewHolder.imageGrid.setVisibility(View.VISIBLE);
								viewHolder.singleImage.setVisibility(View.GONE);
								
								// Non-empty pictures are gathered in field order 1 to 9, so an
								// empty field in the middle is skipped and the rest move up.
								List gridList = new ArrayList();
								if (null != streamItem.picture1 && !streamItem.picture1.equals("")) {
									gridList.add(streamItem.picture1);
								}
								if (null != streamItem.picture2 && !streamItem.picture2.equals("")) {
									gridList.add(streamItem.picture2);
								}
								if (null != streamItem.picture3 && !streamItem.picture3.equals("")) {
									gridList.add(streamItem.picture3);
								}
								if (null != streamItem.picture4 && !streamItem.picture4.equals("")) {
									gridList.add(streamItem.picture4);
								}
								if (null != streamItem.picture5 && !streamItem.picture5.equals("")) {
									gridList.add(streamItem.picture5);
								}
								if (null != streamItem.picture6 && !streamItem.picture6.equals("")) {
									gridList.add(streamItem.picture6);
								}
								if (null != streamItem.picture7 && !streamItem.picture7.equals("")) {
									gridList.add(streamItem.picture7);
								}
								if (null != streamItem.picture8 && !streamItem.picture8.equals("")) {
									gridList.add(streamItem.picture8);
								}
								if (null != streamItem.picture9 && !streamItem.picture9.equals("")) {
									gridList.add(streamItem.picture9);
								}
								
								ImageGridAdapter imageGridAdapter = null;
								// An empty or null pictureCount is passed as "0".
								if (null != streamItem.pictureCount && !streamItem.pictureCount.equals("")) {
									imageGridAdapter = new ImageGridAdapter(context, gridList, streamItem.pictureCount,streamItem.type);
								} else {
									imageGridAdapter = new ImageGridAdapter(context, gridList, "0", streamItem.type);
								}
								
								// 计算显示行数
								int gridImgSize = imageGridAdapter.getCount();
								// The grid is 3 columns with 6 px gaps, so width is 3 * W + 12;
								// rows are 1 for under 4 cells, 2 for 4 to 6, else 3. With W = 160
								// px and 5 cells: 492 by (160 + 6) * 2 = 332 px.
								if(gridImgSize < 4) {
									RelativeLayout.LayoutParams params =
										new RelativeLayout.LayoutParams(gridImgWH * 3 + 12, (gridImgWH + 6) * 1);
									viewHolder.imageGrid.setLayoutParams(params);
								}else if( gridImgSize<7 && gridImgSize>3 ){
									RelativeLayout.LayoutParams params =
										new RelativeLayout.LayoutParams(gridImgWH * 3 + 12, (gridImgWH + 6) * 2);
									viewHolder.imageGrid.setLayoutParams(params);
								}else {
									RelativeLayout.LayoutParams params =
										new RelativeLayout.LayoutParams(gridImgWH * 3 + 12, (gridImgWH + 6) * 3);
									viewHolder.imageGrid.setLayoutParams(params);
								}
								
								viewHolder.imageGrid.setColumnWidth(gridImgWH);
								viewHolder.imageGrid.setHorizontalSpacing(6);
								viewHolder.imageGrid.setVerticalSpacing(6);
								
								// 每行3个，规范大小。
								viewHolder.imageGrid.setStretchMode(GridView.NO_STRETCH);
								viewHolder.imageGrid.setNumColumns(3);
								viewHolder.imageGrid.setAdapter(imageGridAdapter);
								viewHolder.imageGrid.setHorizontalScrollBarEnabled(false);
								viewHolder.imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
								viewHolder.imageGrid.setOnItemClickListener(new ImageGridClickListener(this, streamItem));
							}
						} else {
							viewHolder.imageLayout.setVisibility(View.GONE);
						}
					} catch(Exception err) {
						// Any failure while building the picture area is logged and the row is
						// still added with whatever was set before the failure.
						Log.e("StreamAdapter", err.getMessage());
					}
				} else {
					// 不显示图片。

					// 添加简介信息
					if(!TextUtils.isEmpty(streamItem.text)) {
						viewHolder.contentText.setVisibility(View.VISIBLE);
						// Text is shown as HTML; when empty the view is hidden, its text cleared
						// and its background removed.
						String tempStr = streamItem.text;
						viewHolder.contentText.setText(Html.fromHtml(tempStr));
					} else {
						viewHolder.contentText.setBackgroundDrawable(null);
						viewHolder.contentText.setVisibility(View.GONE);
						viewHolder.contentText.setText(null);
					}
				}
				
				String streamTitle = streamItem.title;
				if ("uploadPicture".equals(streamItem.type)) {
					// Type-specific prefixes wrap the original title in a colored font tag; types
					// not listed here show the title unchanged as HTML.
					streamTitle = "上传了" + streamItem.pictureCount + "张照片至：<font color=\"#5A5341\">"+streamTitle + "</font>";
				}
				if ("activity".equals(streamItem.type)) {
					streamTitle = "发起了活动 <font color=\"#5A5341\">"+streamTitle + "</font>";
				}
				if ("vote".equals(streamItem.type)) {
					streamTitle = "发起了投票 <font color=\"#5A5341\">"+streamTitle + "</font>";
				}
				if ("state".equals(streamItem.type)) {
					// For state entries the title becomes fixed text and the body text is
					// rewritten here in dark color, replacing what the text path set above.
					streamTitle = "<font color=\"#999999\">更新了状态</font>";
					viewHolder.contentText.setVisibility(View.VISIBLE);
					String tempStr = "<font color=\"#111111\">" + streamItem.text + "</font>";
					viewHolder.contentText.setText(Html.fromHtml(tempStr, null, null));
				}
				if ("log".equals(streamItem.type)) {
					streamTitle = "发布了日志 <font color=\"#5A5341\">"+streamTitle + "</font>";
				}
				if ("microblog".equals(streamItem.type)) {
					// Microblog entries never reach the text path, so this is where their body
					// text is set and made visible.
					streamTitle = "<font color=\"#999999\">发表了说说</font>";
					String tempStr = "<font color=\"#111111\">" + streamItem.text + "</font>";
					viewHolder.contentText.setVisibility(View.VISIBLE);
					viewHolder.contentText.setText(Html.fromHtml(tempStr, null, null));
				}
				
				viewHolder.titleText.setText(Html.fromHtml(streamTitle));
				// The bundled head icon is set first so a row never shows an avatar left over from
				// earlier; a remote avatar is loaded only for a real URL.
				viewHolder.avatarImage.setImageResource(R.drawable.head_icon);
				if (null != streamItem.avatarUrl && !streamItem.avatarUrl.equals("") && !streamItem.avatarUrl.equals("null")) {
					MyApplication app = (MyApplication) ((Activity)context).getApplication();
					app.getImageLoader().displayImage(streamItem.avatarUrl,viewHolder.avatarImage,R.drawable.head_icon);
				}
				viewHolder.timeText.setText(DateFormatter.format(streamItem.createTime));
				
				if (null != streamItem.comments && null != streamItem.comments.items) {
					int commentSize = streamItem.comments.items.size();
					Commenter commenter = new Commenter();
					// Zero comments hide the block; one to three show that many rows, each as the
					// commenter name and content in two configured colors; more than three hide
					// the block.
					switch(commentSize) {
					case 0:
						viewHolder.commentLayout.setVisibility(View.GONE);
						break;
					case 1:
						commenter = (Commenter)streamItem.comments.items.get(0);
						viewHolder.commentLayout.setVisibility(View.VISIBLE);
						viewHolder.commentLayout1.setVisibility(View.VISIBLE);
						viewHolder.commentLayout2.setVisibility(View.GONE);
						viewHolder.commentLayout3.setVisibility(View.GONE);
						viewHolder.commentText1.setText(Html.fromHtml("<font color=\""+context.getString(R.string.stream_org_title_color_text)+"\">"
								+commenter.userName+"&nbsp;</font><font color=\""+context.getString(R.string.stream_org_name_color_text)+"\">"+commenter.content+"</font>"));
						break;
					case 2:
						viewHolder.commentLayout.setVisibility(View.VISIBLE);
						viewHolder.commentLayout1.setVisibility(View.VISIBLE);
						viewHolder.commentLayout2.setVisibility(View.VISIBLE);
						viewHolder.commentLayout3.setVisibility(View.GONE);
						commenter = (Commenter)streamItem.comments.items.get(0);
						viewHolder.commentText1.setText(Html.fromHtml("<font color=\""+context.getString(R.string.stream_org_title_color_text)+"\">"
								+commenter.userName+"&nbsp;</font><font color=\""+context.getString(R.string.stream_org_name_color_text)+"\">"+commenter.content+"</font>"));
						commenter = (Commenter)streamItem.comments.items.get(1);
						viewHolder.commentText2.setText(Html.fromHtml("<font color=\""+context.getString(R.string.stream_org_title_color_text)+"\">"
								+commenter.userName+"&nbsp;</font><font color=\""+context.getString(R.string.stream_org_name_color_text)+"\">"+commenter.content+"</font>"));
						break;
					case 3:
						viewHolder.commentLayout.setVisibility(View.VISIBLE);
						viewHolder.commentLayout1.setVisibility(View.VISIBLE);
						viewHolder.commentLayout2.setVisibility(View.VISIBLE);
						viewHolder.commentLayout3.setVisibility(View.VISIBLE);
						commenter = (Commenter)streamItem.comments.items.get(0);
						viewHolder.commentText1.setText(Html.fromHtml("<font color=\""+context.getString(R.string.stream_org_title_color_text)+"\">"
								+commenter.userName+"&nbsp;</font><font color=\""+context.getString(R.string.stream_org_name_color_text)+"\">"+commenter.content+"</font>"));
						commenter = (Commenter)streamItem.comments.items.get(1);
						viewHolder.commentText2.setText(Html.fromHtml("<font color=\""+context.getString(R.string.stream_org_title_color_text)+"\">"
								+commenter.userName+"&nbsp;</font><font color=\""+context.getString(R.string.stream_org_name_color_text)+"\">"+commenter.content+"</font>"));
						commenter = (Commenter)streamItem.comments.items.get(2);
						viewHolder.commentText3.setText(Html.fromHtml("<font color=\""+context.getString(R.string.stream_org_title_color_text)+"\">"
								+commenter.userName+"&nbsp;</font><font color=\""+context.getString(R.string.stream_org_name_color_text)+"\">"+commenter.content+"</font>"));
						break;
					default:
						viewHolder.commentLayout.setVisibility(View.GONE);
						break;
					}
					// The count text is set for any non-null comment list, including the hidden
					// cases of zero or more than three.
					viewHolder.commentCountText.setText("查看所有" + streamItem.comments.items.size() + "条评论");
				} else {
					viewHolder.commentLayout.setVisibility(View.GONE);
				}
				
				// A tap anywhere on the row opens the entry through this listener, separate from
				// the comment and reply listeners.
				viewHolder.itemLayout.setOnClickListener(new QuanziDetailMainStreamClickListener(this, streamItem));
				
				contentLayout.addView(contentListItem);
			}
		} else {
			// With no entries a single placeholder row is shown below the header.
			View emptyItem = getLayoutInflater().inflate(R.layout.no_data_list_item, null);
			contentLayout.addView(emptyItem);
		}
	}
	
	/**
	 * 加载更多动态
	 */
	@Override
	public final void onFooterRefresh() {
		// A null cursor is sent as an empty string.
		String cursor = "";
		if (null != nextCursor) {
			cursor = nextCursor;
		}
		// The requested limit is the larger of 10 and streamLimit, plus 10: streamLimit 20
		// requests 30, and streamLimit 0 or 10 requests 20.
		int limit = 10;
		if (streamLimit > 10) {
			limit = streamLimit;
		}
		StreamListTask task = new StreamListTask();
		task.execute(this,quanziId,userType,userInfo.userId,userInfo.token,cursor,limit+=10);
	}
	
	/**
	 * 获取圈子动态内容回调
	 * 
	 * @param isSuccess
	 * @param results
	 */
	public final void onStreamLoaded(boolean isSuccess,StreamPage results) {
		// The dialog and both refresh indicators are cleared before the result is checked, so a
		// failed load also ends the spinners.
		closeProgressDialog();
		refreshView.onHeaderRefreshComplete();
		refreshView.onFooterRefreshComplete();
		if (isSuccess) {
			// results.count is read as the end of a 10-item window: count 30 covers positions 20
			// to 29, filled from page items 0 to 9 through index % 10.
			int limit = results.count;
			// A count of exactly 10 means the first window, so the list is restarted and positions
			// from earlier loads are dropped.
			if (limit == 10) {
				streamItems = new ArrayList();
			}
			// An empty page keeps the old cursor and streamLimit, and the list is re-rendered
			// unchanged.
			if (null != results && null != results.streams && results.streams.size() > 0) {
				nextCursor = results.cursor;
				streamLimit = results.count;
				// Positions that already exist are replaced in place, so reloading a window never
				// duplicates items. Positions are replaced or appended only while the page still
				// has an item for them. A short last page of 4 items adds positions 20 to 23 and
				// stops there.
				for (int index = limit-10;index < limit;index++) {
					// Replacement also requires the existing item to be non-null; otherwise the
					// page item is appended at the end of the list.
					if (streamItems.size() > index && streamItems.get(index) != null && results.streams.size() > index%10) {
						streamItems.remove(index);
						streamItems.add(index, results.streams.get(index%10));
					} else {
						if(results.streams.size() > index%10) {
							streamItems.add(results.streams.get(index%10));
						}
					}
				}
			}
			// The page is redrawn after any successful load, even when nothing changed.
			renderContent();
		} else {
			Toast.makeText(context, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 获取圈子首页内容回调
	 * 
	 * @param isSuccess
	 * @param result
	 */
	public final void onDetailLoaded(boolean isSuccess,QuanziInfo result) {
		closeProgressDialog();
		if (isSuccess) {
			quanziInfo = result;
			// The detail load replaces the stream list with the circle's own entries and resets
			// streamLimit to 10, so the next pull-up requests 20.
			streamItems = new ArrayList();
			streamItems.addAll(result.streams);
			nextCursor = result.cursor;
			streamLimit = 10;
			renderContent();
		} else {
			Toast.makeText(context, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public final void onHeaderRefresh() {
		String cursor = "";
		StreamListTask task = new StreamListTask();
		// Always asks for the first 10 entries with no cursor; a page reporting count 10 makes
		// onStreamLoaded restart the list.
		task.execute(this,quanziId,userType,userInfo.userId,userInfo.token,cursor,10);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this result code triggers a reload; any other result leaves the page as it is.
		if (resultCode == 1000001) {
			// Network is checked with both the application context and this activity; either
			// failing shows the error dialog, and only the inner failure also stops the refresh
			// indicators.
			if(isNetworkAvailable(getApplicationContext())){
				if (isNetworkAvailable(context)) {
					showProgressDialog(false);
					String cursor = "";
					
					// 补足到下一个10的整数倍
					int addCount = 10 - streamCount%10;
					int limit = streamCount + addCount;
					if (null != nextCursor) {
						cursor = nextCursor;
					}
					StreamListTask task = new StreamListTask();
					// The reload sends the saved nextCursor, unlike the pull-down refresh, which
					// always sends an empty cursor.
					task.execute(this,quanziId,userType,userInfo.userId,userInfo.token,cursor,limit);
					
				} else {
					refreshView.onHeaderRefreshComplete();
					refreshView.onFooterRefreshComplete();
					showNetworkErrorDialog();
				}
			} else {
				showNetworkErrorDialog();
			}
	        
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//从系统恢复后,savedInstanceState不会为空
		if (isFromOnrestore(savedInstanceState)) {
			// On restore the method returns before setContentView, so no views, listeners or
			// fields in this class are set up on that path.
			return;
		} else {
			setContentView(R.layout.pull_refresh_scrollview);
		}
		// 接收圈子参数
		Intent intent = getIntent();
		// These Intent extras may be null if the caller omitted them; quanziId and userType are
		// sent as they are with every load.
		quanziId = intent.getStringExtra("quanzi_id");
		quanziName = intent.getStringExtra("quanzi_name");
		userType = intent.getStringExtra("get_user_type");
		circleType = intent.getStringExtra("circle_type");
		
		context = this;
		// The shared user from the application replaces the placeholder so that every task call
		// below has its userId and token.
		userInfo = ((MyApplication)getApplication()).getUserInfo();
		
		titleBar = (Title)findViewById(R.id.title_layout);
		titleBar.setTitleText("圈子主页");
		titleBar.setLeftButtonListener(new QuanziDetailMainBackListener(this));
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		
		contentLayout = (LinearLayout)findViewById(R.id.fresh_list_view);
		refreshView = (PullToRefreshView)findViewById(R.id.fresh_list_refresh_view);
		// This activity is registered for both refresh directions, so pull-up runs onFooterRefresh
		// and pull-down runs onHeaderRefresh.
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		
		// 检查网络状态
		if (isNetworkAvailable(context)) {
			// 根据圈子id获取圈子主页内容
			InitialLoadTask task = new InitialLoadTask();
			// The task is started before the progress dialog is shown; onDetailLoaded closes the
			// dialog on both success and failure.
			task.execute(this, quanziId, userType, userInfo.userId, userInfo.token);
			// 正在载入中
			showProgressDialog();
		} else {
			showNetworkErrorDialog();
		}
		
	}
}
