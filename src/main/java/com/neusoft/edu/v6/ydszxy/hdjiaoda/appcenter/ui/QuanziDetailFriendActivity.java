/*
 * Shows a friend's home page: a header with the friend's name, avatar and an album strip, followed
 * by one hand-built view per stream entry, all inside a pull-to-refresh scroll view. onCreate
 * reads the friend id and name from the intent, takes the user session from the application and
 * starts LoadFriendInfoTask. Its callback onFriendInfoLoaded fills streamItems and calls
 * renderContent. Pulling down or up starts LoadStreamTask, whose callback onStreamLoaded merges
 * the returned page into streamItems and redraws the whole page. streamItems, lastCursor and
 * pageSize are the state shared between these loaders and the renderer, and the friend-request
 * callbacks report server codes through toasts or a verification dialog.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.edu.model.stream.AlbumItem;
import com.neusoft.edu.model.stream.FriendHomeData;
import com.neusoft.edu.model.comment.Commenter;
import com.neusoft.edu.data.stream.StreamItem;
import com.neusoft.edu.model.stream.StreamPage;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.AlbumAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.ImageGridAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.DateFormatter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.ImageLoader;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.FriendDetailTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.LoadFriendInfoTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.LoadStreamTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.SendFriendRequestTask;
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
 * Implements both refresh listener interfaces so the PullToRefreshView found in onCreate calls
 * onHeaderRefresh and onFooterRefresh directly on this activity.
 */
public class QuanziDetailFriendActivity extends BaseActivity implements
		OnFooterRefreshListener, OnHeaderRefreshListener {

	/**
	 * Vertical container that renderContent empties and refills on every call: the header view
	 * first, then either a no-data row or one inflated view per stream item.
	 */
	private LinearLayout listContainer;
	private PullToRefreshView refreshView;
	/**
	 * Id of the friend whose page is shown, taken from the "friend_id" extra and passed to every
	 * loading task.
	 */
	String friendId;
	private String friendName;
	private FriendHomeData friendData;
	/**
	 * Untyped list of StreamItem objects. onFriendInfoLoaded replaces it, and onStreamLoaded
	 * replaces it when a page reports count 10; otherwise onStreamLoaded merges into it by
	 * position.
	 */
	private List streamItems = new ArrayList();
	/**
	 * Cursor returned with the last non-empty page; every request sends an empty string while it
	 * is still null.
	 */
	private String lastCursor;
	/**
	 * Count of the last non-empty page from onStreamLoaded, or 10 after onFriendInfoLoaded;
	 * onFooterRefresh grows its next request from this value.
	 */
	private int pageSize;
	// 存放图片信息
	private SyncHorizontalScrollView imageScroller;
	private ImageView navLeft;
	private ImageView navRight;
	private Title titleBar;
	/**
	 * Item count that onActivityResult rounds up to a multiple of 10 when it sizes a reload.
	 */
	int loadedCount;
	/**
	 * Set to this activity in onCreate; used for resources, toasts, adapters and the cast to
	 * MyApplication.
	 */
	Context context;
	/**
	 * Replaced in onCreate by the application's session; its userId and token are sent with every
	 * task.
	 */
	UserInfo userSession = new UserInfo();

	/**
	 * Acts only when resultCode is 1000001; requestCode and the returned intent are not read. It
	 * reloads the stream at a size that covers everything counted so far.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		if (resultCode == 1000001) {
			if (isNetworkAvailable(getApplicationContext())) {
				// 网络可用
				if (isNetworkAvailable(this.context)) {
					this.showProgressDialog(false);
					// Rounds loadedCount up to the next multiple of 10 strictly above it: 23 gives
					// 23 + (10 - 3) = 30, 20 gives 20 + (10 - 0) = 30, and 0 gives 10.
					int newPageSize = loadedCount % 10;
					newPageSize = 10 - newPageSize;
					newPageSize = loadedCount + newPageSize;
					String cursor = "";
					if (lastCursor != null) {
						cursor = lastCursor;
					}
					LoadStreamTask task = new LoadStreamTask();
					task.execute(this, this.friendId, userSession.userId,
							userSession.token, cursor, newPageSize);
				} else {
					// Ends both refresh animations, because no task will start here to end them
					// through onStreamLoaded.
					this.refreshView.onHeaderRefreshComplete();
					this.refreshView.onFooterRefreshComplete();
					// 网络不可用
					showNetworkErrorDialog();
				}
			} else {
				// 网络不可用
				showNetworkErrorDialog();
			}
		}
	}

	/**
	 * Rebuilds the whole page from scratch, so each load result redraws every item and no views
	 * are reused. It reads friendName, friendData and streamItems; friendData may still be null,
	 * and then the default avatar stays.
	 */
	private void renderContent() {
		listContainer.removeAllViews();
		LayoutInflater inflate = this.getLayoutInflater();
		// 顶部内容区域
		View topView = inflate.inflate(R.layout.quanzi_detail_main_top, null);
		ImageView backBtn = (ImageView) topView.findViewById(R.id.back_btn);
		// 设置背景、头像等
		ImageView avatar = (ImageView) topView.findViewById(R.id.user_avatar);
		ImageView welcome = (ImageView) topView.findViewById(R.id.welcome);
		// Fixed header art and a default avatar built from head_icon. The avatar is replaced
		// asynchronously only when friendData has a usable avatarUrl.
		welcome.setImageResource(R.drawable.homepage_bg_1);
		avatar.setImageBitmap(ImageLoader.createAvatarBitmap(BitmapFactory.decodeResource(
				this.getResources(), R.drawable.head_icon)));
		TextView title = (TextView) topView.findViewById(R.id.quanzi_name);
		TextView quanziInfo = (TextView) topView
				.findViewById(R.id.quanzi_friend_unit);
		title.setText(friendName);
		quanziInfo.setVisibility(View.GONE);
		// 设置内容区域的头像
		if (friendData != null && friendData.avatarUrl != null && !friendData.avatarUrl.equals("")
				&& !friendData.avatarUrl.equals("null")) {
			try {
				ImageLoader.loadImage(new URL(friendData.avatarUrl),
						new QuanziDetailFriendAvatarCallback(this, avatar));
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		// 返回
		backBtn.setOnClickListener(new QuanziDetailFriendBackListener(this));
		// 相册区域
		View imgFrame = topView.findViewById(R.id.layout_img);
		imgFrame.setVisibility(View.GONE);
		// The album strip stays hidden on a friend's page and is shown only when this instance is
		// the QuanziDetailMyselfActivity subclass.
		if (this instanceof QuanziDetailMyselfActivity) {
			imgFrame.setVisibility(View.VISIBLE);// 自己的主页显示入口：日志
		}
		GridView imageGrid = (GridView) topView
				.findViewById(R.id.layout_img_gridview);
		DisplayMetrics dm = new DisplayMetrics();// 获取屏幕
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取合适的View宽度
		int albumItemWidth = dm.widthPixels / 4;
		// The strip always holds exactly one fixed entry, the log ("日志") item with its icon, and
		// taps on it go to AlbumItemClickListener.
		List albumItems = new ArrayList();
		AlbumItem albumInfo = new AlbumItem();
		albumInfo.id = "123123123";
		albumInfo.name = "日志";
		albumInfo.iconRes = R.drawable.quanzi_album_icon;
		albumItems.add(albumInfo);
		AlbumAdapter adapter = new AlbumAdapter(
				context);
		adapter.setItems(albumItems);
		int count = adapter.getCount();
		// The grid is as wide as count cells, with one column per entry, so the entries lie in a
		// single row; with one entry on a 1080-px screen the grid is 270 px wide.
		imageGrid.setLayoutParams(new LinearLayout.LayoutParams(count * albumItemWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		imageGrid.setColumnWidth(albumItemWidth);
		imageGrid.setHorizontalSpacing(0);
		imageGrid.setVerticalSpacing(0);
		imageGrid.setStretchMode(GridView.NO_STRETCH);
		imageGrid.setNumColumns(count);
		imageGrid.setAdapter(adapter);
		imageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageGrid.setOnItemClickListener(new AlbumItemClickListener(this));
		// 设置相册控件
		imageScroller = (SyncHorizontalScrollView) topView
				.findViewById(R.id.layout_img);
		navLeft = (ImageView) topView.findViewById(R.id.iv_nav_left);
		navRight = (ImageView) topView.findViewById(R.id.iv_nav_right);
		// 右侧滚动按钮不可见
		navRight.setVisibility(ImageView.GONE);
		imageScroller.setup(imageGrid, navLeft, navRight, this);
		listContainer.addView(topView);
		// A null or empty list shows a single no_data_list_item row under the header.
		if (streamItems == null || streamItems.size() <= 0) {
			LayoutInflater inflater = this.getLayoutInflater();
			View noDataItem = inflater.inflate(R.layout.no_data_list_item, null);
			listContainer.addView(noDataItem);
		} else {
			for (int i = 0; i < streamItems.size(); i++) {
				StreamItem item = (StreamItem) streamItems
						.get(i);
				View view = this.getLayoutInflater().inflate(
						R.layout.stream_item, null);
				QuanziDetailFriendViewHolder holder = new QuanziDetailFriendViewHolder(this, view);
				// 图片区域的显示
				if ("uploadPicture".equals(item.type)
						|| "microblog".equals(item.type)) {
					holder.imageLayout.setVisibility(View.VISIBLE);
				} else {
					holder.imageLayout.setVisibility(View.GONE);
				}
				// 点赞按钮的处理
				if ("uploadPicture".equals(item.type)
						|| "conversation".equals(item.type)
						|| "microblog".equals(item.type)
						|| "vote".equals(item.type) || "state".equals(item.type)
						|| "log".equals(item.type) || "activity".equals(item.type)) {
					holder.commentButton.setVisibility(View.VISIBLE);
				} else {
					holder.commentButton.setVisibility(View.GONE);
				}
				holder.commentButton.setOnClickListener(new StreamCommentListener(this, item,
						i));
				holder.hotCommentRow1.setOnClickListener(new StreamReplyListener(this,
						item, i, 0));
				holder.hotCommentRow2.setOnClickListener(new StreamReplyListener(this,
						item, i, 1));
				holder.hotCommentRow3.setOnClickListener(new StreamReplyListener(this, item,
						i, 2));
				// 设置定位
				if (!TextUtils.isEmpty(item.location) && !"null".equals(item.location)) {
					holder.locationText.setText(item.location);
				}
				// Thumbnail cell size in pixels, read from the dp_size_80 dimension resource.
				int gridItemWidth = (int) context.getResources().getDimension(
						R.dimen.dp_size_80);
				if ("uploadPicture".equals(item.type)
						|| "microblog".equals(item.type)) {
					// 上传图片或者说说时的处理
					ImageClickListener imageListener = new ImageClickListener(this, item);
					// 单张图片显示ImageView，多张图片显示GridView
					try {
						// Without a first picture the image area is hidden even for picture types;
						// with one, either the single ImageView or the three-column grid is used.
						if (item.picture1 != null && !item.picture1.equals("")) {
							if (item.picture1 != null && !item.picture1.equals("")
									&& item.picture2 == null || item.picture2.equals("")) {
								holder.imageGrid.setVisibility(View.GONE);
								holder.singleImage.setVisibility(View.VISIBLE);
								MyApplication application = (MyApplication) ((Activity) context)
										.getApplication();
								application.getImageLoader().displayImage(item.picture1, holder.singleImage,
										R.drawable.album_loading);
								holder.singleImage.setOnClickListener(imageListener);
							} else {
								holder.imageGrid.setVisibility(View.VISIBLE);
								holder.singleImage.setVisibility(View.GONE);
								// 获取到所有图片的url，通过grid就可以显示
								List urls = new ArrayList();
								if (item.picture1 != null && !item.picture1.equals(""))
									urls.add(item.picture1);
								if (item.picture2 != null && !item.picture2.equals(""))
									urls.add(item.picture2);
								if (item.picture3 != null && !item.picture3.equals(""))
									urls.add(item.picture3);
								if (item.picture4 != null && !item.picture4.equals(""))
									urls.add(item.picture4);
								if (item.picture5 != null && !item.picture5.equals(""))
									urls.add(item.picture5);
								if (item.picture6 != null && !item.picture6.equals(""))
									urls.add(item.picture6);
								if (item.picture7 != null && !item.picture7.equals(""))
									urls.add(item.picture7);
								if (item.picture8 != null && !item.picture8.equals(""))
									urls.add(item.picture8);
								if (item.picture9 != null && !item.picture9.equals(""))
									urls.add(item.picture9);
								ImageGridAdapter gridAdapter;
								// pictureCount is passed to the adapter unchanged, or as "0" when
								// it is null or empty.
								if (item.pictureCount != null && !item.pictureCount.equals(""))
									gridAdapter = new ImageGridAdapter(context,
											urls, item.pictureCount, item.type);
								else
									gridAdapter = new ImageGridAdapter(context,
											urls, "0", item.type);
								// 动态改变Grid的高度
								int num = gridAdapter.getCount();
								// Grid height follows the row count: 0 to 3 images give one row, 4
								// to 6 give two, and 7 or more give three. Width is three cells
								// plus 12 px. For 240-px cells and 5 images the grid is 732 × 492
								// px.
								if (num < 4) {
									RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
											3 * gridItemWidth + 12,
											(gridItemWidth + 6) * 1);
									holder.imageGrid.setLayoutParams(lp1);
								} else if (num < 7 && num > 3) {
									RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
											3 * gridItemWidth + 12,
											(gridItemWidth + 6) * 2);
									holder.imageGrid.setLayoutParams(lp1);
								} else {
									RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
											3 * gridItemWidth + 12,
											(gridItemWidth + 6) * 3);
									holder.imageGrid.setLayoutParams(lp1);
								}
								holder.imageGrid.setColumnWidth(gridItemWidth);
								holder.imageGrid.setHorizontalSpacing(6);
								holder.imageGrid.setVerticalSpacing(6);
								holder.imageGrid.setStretchMode(GridView.NO_STRETCH);
								holder.imageGrid.setNumColumns(3);
								holder.imageGrid.setAdapter(gridAdapter);
								holder.imageGrid.setHorizontalScrollBarEnabled(false);
								holder.imageGrid.setSelector(new ColorDrawable(
										Color.TRANSPARENT));
								holder.imageGrid.setOnItemClickListener(new AlbumGridItemListener(
										this, item));
							}
						} else {
							holder.imageLayout.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						Log.e("StreamAdapter", e.getMessage());
					}
				} else {
					// Non-picture types show item.text as HTML. Empty text hides the view and
					// clears both its background and its text.
					if (!TextUtils.isEmpty(item.text)) {
						holder.contentText.setVisibility(View.VISIBLE);
						String summaryText = item.text;
						holder.contentText.setText(Html.fromHtml(summaryText));
					} else {
						holder.contentText.setBackgroundDrawable(null);
						holder.contentText.setVisibility(View.GONE);
						holder.contentText.setText(null);
					}
				}
				// Builds an HTML title for each type. For example, uploadPicture with pictureCount
				// "3" and title "Trip" becomes "上传了3张照片至：" followed by Trip in #5A5341.
				String streamTitle = item.title;
				// 改变文字颜色
				if ("uploadPicture".equals(item.type)) {
					streamTitle = "上传了" + item.pictureCount + "张照片至：<font color=\"#5A5341\">"
							+ streamTitle + "</font>";
				}
				if ("activity".equals(item.type)) {
					streamTitle = "发起了活动 <font color=\"#5A5341\">" + streamTitle
							+ "</font>";
				}
				if ("vote".equals(item.type)) {
					streamTitle = "发起了投票 <font color=\"#5A5341\">" + streamTitle
							+ "</font>";
				}
				// state and microblog replace the title with a fixed grey label and show item.text
				// in #111111 as the content. This overrides the content set earlier for state
				// items.
				if ("state".equals(item.type)) {
					streamTitle = "<font color=\"#999999\">更新了状态</font>";
					holder.contentText.setVisibility(View.VISIBLE);
					String summaryText = item.text;
					summaryText = "<font color=\"#111111\">" + summaryText
							+ "</font>";
					holder.contentText.setText(Html.fromHtml(summaryText, null, null));
				}
				if ("log".equals(item.type)) {
					streamTitle = "发布了日志 <font color=\"#5A5341\">" + streamTitle
							+ "</font>";
				}
				if ("microblog".equals(item.type)) {
					streamTitle = "<font color=\"#999999\">发表了说说</font>";
					holder.contentText.setVisibility(View.VISIBLE);
					String summaryText = item.text;
					summaryText = "<font color=\"#111111\">" + summaryText
							+ "</font>";
					holder.contentText.setText(Html.fromHtml(summaryText, null, null));
				}
				holder.titleText.setText(Html.fromHtml(streamTitle));
				// The default head icon is set first so it shows while the remote avatar loads, or
				// stays if avatarUrl is null, empty or "null".
				holder.avatarImage.setImageResource(R.drawable.head_icon);
				if (item.avatarUrl != null && !item.avatarUrl.equals("")
						&& !item.avatarUrl.equals("null")) {
					MyApplication application = (MyApplication) ((Activity) context)
							.getApplication();
					application.getImageLoader().displayImage(item.avatarUrl, holder.avatarImage,
							R.drawable.head_icon);
				}
				holder.timeText.setText(DateFormatter.format(item.createTime));
				Commenter hot;
				// 当有热门评论时候的处理
				if (item.comments != null && item.comments.items != null) {
					int commentSize = item.comments.items.size();
					switch (commentSize) {
					case 0:{
						holder.hotCommentLayout.setVisibility(View.GONE);
						break; 					
					}							
					case 1:{
						hot = (Commenter) item.comments.items.get(0);
						holder.hotCommentLayout.setVisibility(View.VISIBLE);
						holder.hotCommentRow1.setVisibility(View.VISIBLE);
						holder.hotCommentRow2.setVisibility(View.GONE);
						holder.hotCommentRow3.setVisibility(View.GONE);
						holder.hotCommentText1.setText(Html.fromHtml("<font color=\""
								+ context
										.getString(R.string.stream_org_title_color_text)
								+ "\">"
								+ hot.userName
								+ "&nbsp;</font><font color=\""
								+ context
										.getString(R.string.stream_org_name_color_text)
								+ "\">" + hot.content + "</font>"));
						break;
					}
					case 2: {
						holder.hotCommentLayout.setVisibility(View.VISIBLE);
						holder.hotCommentRow1.setVisibility(View.VISIBLE);
						holder.hotCommentRow2.setVisibility(View.VISIBLE);
						holder.hotCommentRow3.setVisibility(View.GONE);
						hot = (Commenter) item.comments.items.get(0);
						holder.hotCommentText1.setText(Html.fromHtml("<font color=\""
								+ context
										.getString(R.string.stream_org_title_color_text)
								+ "\">"
								+ hot.userName
								+ "&nbsp;</font><font color=\""
								+ context
										.getString(R.string.stream_org_name_color_text)
								+ "\">" + hot.content + "</font>"));
						hot = (Commenter) item.comments.items.get(1);
						holder.hotCommentText2.setText(Html.fromHtml("<font color=\""
								+ context
										.getString(R.string.stream_org_title_color_text)
								+ "\">"
								+ hot.userName
								+ "&nbsp;</font><font color=\""
								+ context
										.getString(R.string.stream_org_name_color_text)
								+ "\">" + hot.content + "</font>"));
						break;
					}
					case 3: {
						holder.hotCommentLayout.setVisibility(View.VISIBLE);
						holder.hotCommentRow1.setVisibility(View.VISIBLE);
						holder.hotCommentRow2.setVisibility(View.VISIBLE);
						holder.hotCommentRow3.setVisibility(View.VISIBLE);
						hot = (Commenter) item.comments.items.get(0);
						holder.hotCommentText1.setText(Html.fromHtml("<font color=\""
								+ context
										.getString(R.string.stream_org_title_color_text)
								+ "\">"
								+ hot.userName
								+ "&nbsp;</font><font color=\""
								+ context
										.getString(R.string.stream_org_name_color_text)
								+ "\">" + hot.content + "</font>"));
						hot = (Commenter) item.comments.items.get(1);
						holder.hotCommentText2.setText(Html.fromHtml("<font color=\""
								+ context
										.getString(R.string.stream_org_title_color_text)
								+ "\">"
								+ hot.userName
								+ "&nbsp;</font><font color=\""
								+ context
										.getString(R.string.stream_org_name_color_text)
								+ "\">" + hot.content + "</font>"));
						hot = (Commenter) item.comments.items.get(2);
						holder.hotCommentText3.setText(Html.fromHtml("<font color=\""
								+ context
										.getString(R.string.stream_org_title_color_text)
								+ "\">"
								+ hot.userName
								+ "&nbsp;</font><font color=\""
								+ context
										.getString(R.string.stream_org_name_color_text)
								+ "\">" + hot.content + "</font>"));
						break;
					}
					default: {
						holder.hotCommentLayout.setVisibility(View.GONE);
						break;
					}
					}
					// The "view all N comments" text uses the size of the items list and is set
					// whenever that list exists, including sizes 0 and above 3.
					holder.commentCountText
							.setText("查看所有" + item.comments.items.size() + "条评论");
				} else {
					holder.hotCommentLayout.setVisibility(View.GONE);
				}
				// A tap anywhere on the item goes to QuanziDetailFriendStreamClickListener with
				// this item.
				holder.itemLayout.setOnClickListener(new QuanziDetailFriendStreamClickListener(this,
						item));
				listContainer.addView(view);
			}
		}
	}

	/**
	 * 发送请求
	 * 
	 * @param favId
	 *            好友id
	 */
	public final void sendFriendRequest(String favId) {
		// The progress dialog opens after the task starts; onFriendRequestResult closes it when
		// the result arrives.
		SendFriendRequestTask task = new SendFriendRequestTask();
		task.execute(this, favId, userSession.userId, userSession.token);
		showProgressDialog();
	}

	/**
	 * 动态加载完成后的回调函数
	 * 
	 * @param success
	 * @param bean
	 */
	public final void onStreamLoaded(boolean success, StreamPage bean) {
		// Both refresh animations and the progress dialog are stopped first, whatever the outcome.
		this.closeProgressDialog();
		this.refreshView.onHeaderRefreshComplete();
		this.refreshView.onFooterRefreshComplete();
		if (success) {
			int itemCount = bean.count;
			// A page reporting count 10 starts the list over; larger counts are merged into the
			// existing list.
			if (itemCount == 10)
			{
				streamItems = new ArrayList();
			}
			if (bean != null && bean.streams != null && bean.streams.size() > 0) {
				// Cursor and pageSize change only when the page has entries; an empty page still
				// redraws the current list.
				this.lastCursor = bean.cursor;
				this.pageSize = bean.count;
				// Only the last ten positions of the count window are touched, and each maps to
				// page entry i % 10. With count 30, ten streams and 25 items held, indexes 20–24
				// are replaced in place and 25–29 are appended. A page of only 4 streams touches
				// just indexes 20–23.
				int startIndex = itemCount - 10;
				for (int i = startIndex; i < itemCount; i++) {
					// Existing entries are replaced in place to keep their positions. Missing ones
					// are appended. Both only while the page still has a slot for them.
					if (streamItems.size() > i && streamItems.get(i) != null && bean.streams.size() > (i % 10)) {
						
						streamItems.remove(i);
						// 如果集合中已经有该item而且不为空，则把该item删除，并把最新的加到原来的位置上
						streamItems.add(i,
								(StreamItem) bean.streams
										.get(i % 10));
					} else if (bean.streams.size() > (i % 10)) {
						streamItems.add((StreamItem) bean.streams
								.get(i % 10));
					}
				}

			}
			this.renderContent();
		} else {
			Toast.makeText(this.context, R.string.network_failed,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 加载好友说说信息的回调
	 * 
	 * @param success
	 * @param bean
	 */
	public final void onFriendInfoLoaded(boolean success, FriendHomeData bean) {
		// The list is replaced by the friend's first streams and pageSize is reset to 10. The
		// progress dialog closes on both success and failure.
		if (success) {
			this.friendData = bean;
			streamItems = new ArrayList();
			streamItems.addAll(bean.streams);
			this.lastCursor = bean.cursor;
			this.pageSize = 10;
			this.renderContent();
		} else {
			Toast.makeText(this.context, R.string.network_failed,
					Toast.LENGTH_SHORT).show();
		}
		this.closeProgressDialog();
	}

	public final void onFriendRequestResult(boolean success, String code) {
		this.closeProgressDialog();
		this.refreshView.onHeaderRefreshComplete();
		this.refreshView.onFooterRefreshComplete();
		Toast t = null;
		if (success) {
			// Server codes: "1" means the request was sent, "0" means it was already sent, "-1"
			// means already friends, and "2" means the other person has already sent a request.
			// Any other code shows no toast.
			if (code.equals("1"))
				t = Toast.makeText(this, "请求成功，待对方同意。", Toast.LENGTH_SHORT);
			else if (code.equals("0"))
				t = Toast.makeText(this, "您已经发送过好友请求。", Toast.LENGTH_SHORT);
			else if (code.equals("-1"))
				t = Toast.makeText(this, "此人已经是您的好友。", Toast.LENGTH_SHORT);
			else if (code.equals("2"))
				t = Toast.makeText(this,
						"此人已抢先向您发送了好友请求，请赶快到【好友-好友申请】页面查看吧！", Toast.LENGTH_LONG);
			if (t != null)
				t.show();
		} else {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT)
					.show();
		}
	}

	public final void onVerifyResult(boolean success, String code, String reqKey) {
		this.closeProgressDialog();
		this.refreshView.onHeaderRefreshComplete();
		this.refreshView.onFooterRefreshComplete();
		Toast t = null;
		if (success) {
			// "1" means the friend was added, "3" means the person accepts no requests, and "2"
			// opens a dialog asking for verification text. Other codes show nothing.
			if (code.equals("1"))
				t = Toast.makeText(this, "您已成功将当前人加为好友。", Toast.LENGTH_SHORT);
			else if (code.equals("2")) {
				LayoutInflater factory = (LayoutInflater) this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final LinearLayout layout = (LinearLayout) factory.inflate(
						R.layout.dialogview, null);
				AlertDialog dialog = new AlertDialog.Builder(this)
						.setView(layout).setTitle("当前人需要提供验证信息")
						.create();
				// The dialog is shown before its views are looked up. This works because the
				// inflated layout is held locally, and the send listener receives the input field,
				// reqKey and dialog.
				dialog.show();

				final EditText input = (EditText) layout
						.findViewById(R.id.searchC);

				Button send_btn = (Button) layout.findViewById(R.id.send_btn);
				Button cancel_btn = (Button) layout
						.findViewById(R.id.cancel_btn);
				send_btn.setOnClickListener(new VerifySendListener(this, input,
						reqKey, dialog));
				cancel_btn.setOnClickListener(new VerifyCancelListener(this,
						dialog));
			} else if (code.equals("3"))
				t = Toast.makeText(this, "当前人拒绝任何人加自己为好友。", Toast.LENGTH_SHORT);
			if (t != null)
				t.show();
		} else {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 好友状态加载后的回调，不是好友时显示添加好友按钮
	 * 
	 * @param success
	 * @param isFriend
	 */
	public final void onFriendStatusLoaded(boolean success, boolean isFriend) {
		// FriendDetailTask starts on every call, even when the status load failed. The add-friend
		// button appears only when the status loaded and the person is not yet a friend.
		FriendDetailTask task = new FriendDetailTask();
		task.execute(this, friendId, userSession.userId, userSession.token);
		if (success && !isFriend) {
			titleBar.setRightButtonVisibility(View.VISIBLE);
			titleBar.setRightButtonText("添加好友");
			titleBar.setRightButtonListener(new AddFriendClickListener(this));
		} else {
			titleBar.setRightButtonVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 加载好友说说信息
	 */
	@Override
	public final void onHeaderRefresh() {
		// Reloads from an empty cursor with size 10, which onStreamLoaded treats as a fresh list
		// when the returned count is 10. The network is not checked here.
		LoadStreamTask task = new LoadStreamTask();
		task.execute(this, this.friendId, userSession.userId,
				userSession.token, "", 10);
	}

	/**
	 * 加载下一页动态信息
	 */
	@Override
	public final void onFooterRefresh() {
		// Requests at least 10 more than the last page count: a pageSize of 30 asks for 40, and 0
		// or 10 asks for 20.
		int newPageSize = pageSize > 10 ? pageSize : 10;
		String cursor = "";
		if (this.lastCursor != null)
			cursor = this.lastCursor;
		LoadStreamTask task = new LoadStreamTask();
		task.execute(this, this.friendId, userSession.userId,
				userSession.token, cursor, newPageSize + 10);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup runs only when isFromOnrestore is false; otherwise no layout is set and nothing
		// loads.
		if (!this.isFromOnrestore(savedInstanceState)) {
			setContentView(R.layout.pull_refresh_scrollview);

			// 获取启动参数
			Intent i = this.getIntent();
			friendId = i.getStringExtra("friend_id");
			friendName = i.getStringExtra("friend_name");

			// context and userSession must be set before any task starts, because every task call
			// reads userSession.userId and token.
			context = this;
			userSession = ((MyApplication) this.getApplication())
					.getUserSession();

			// 设置控件
			titleBar = (Title) this
					.findViewById(R.id.title_layout);
			titleBar.setTitleText("好友主页");
			titleBar.setLeftButtonListener(new QuanziDetailFriendBackListener(this));
			titleBar.setLeftButtonVisibility(View.VISIBLE);
			titleBar.setRightButtonVisibility(View.INVISIBLE);
			listContainer = (LinearLayout) this
					.findViewById(R.id.fresh_list_view);
			refreshView = (PullToRefreshView) this
					.findViewById(R.id.fresh_list_refresh_view);
			refreshView.setOnFooterRefreshListener(this);
			refreshView.setOnHeaderRefreshListener(this);

			// 判定网络是否可用
			if (this.isNetworkAvailable(context)) {
				LoadFriendInfoTask task = new LoadFriendInfoTask();
				task.execute(this, friendId, userSession.userId,
						userSession.token);
				showProgressDialog();
			} else {
				showNetworkErrorDialog();
			}
		}
	}
}
