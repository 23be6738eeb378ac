/*
 * Static helpers that turn a StreamItem into an Intent for the album, detail or comment screens.
 * Each branch depends on item.type and on whether item.circleId is non-empty, which selects the
 * circle version of a screen. comment and reply start their editor for a result, with request
 * codes 1000001 and 1000002, so the caller's onActivityResult can tell them apart.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.app.Activity;
import android.content.Intent;

import com.neusoft.edu.data.stream.StreamItem;
import com.neusoft.edu.model.comment.Commenter;
import com.neusoft.edu.model.user.UserInfo;

/**
 * 动态的去处：相册、详情、评论编辑。圈子主页、好友主页和首页圈子的监听器共用。
 */
public final class StreamRoutes {

	private StreamRoutes() {
	}

	/**
	 * 打开动态所在的相册（只有上传照片的动态有相册）：自己的进“我的”，别人的圈子相册进“全部”，
	 * 别人的个人相册进“好友”。
	 */
	public static void openAlbum(Activity activity, UserInfo user, StreamItem item) {
		// Only photo uploads have an album; any other type returns without starting anything.
		if (!"uploadPicture".equals(item.type)) {
			return;
		}
		// mine is false when there is no user or user id, so a missing session falls through to
		// the other-person tabs. For example, user 42 viewing an item created by 42 gets tab "my".
		boolean mine = user != null && user.userId != null && user.userId.equals(item.creatorId);
		// An empty circle id counts as no circle, the same test that openDetail uses.
		boolean inCircle = item.circleId != null && !item.circleId.equals("");
		Intent it = new Intent();
		it.putExtra("album_name", item.title);
		it.putExtra("album_id", item.albumId);
		it.putExtra("user_avater", item.picture1);
		it.putExtra("creator_id", item.creatorId);
		if (inCircle) {
			it.setClass(activity, AlbumQuanziPhotoListActivity.class);
			it.putExtra("user_name", item.userName);
			it.putExtra("tab_type", mine ? "my" : "all");
			it.putExtra("get_user_type", item.userType);
			it.putExtra("circle_id", item.circleId);
		} else {
			it.setClass(activity, AlbumPhotoListActivity.class);
			// user.userName is read only when mine is true, and that already proved user is
			// non-null.
			it.putExtra("user_name", mine ? user.userName : item.userName);
			it.putExtra("tab_type", mine ? "my" : "friends");
		}
		activity.startActivity(it);
	}

	/**
	 * 打开动态的详情：日志进日志详情，活动进（圈子）活动详情，上传照片进相册；其他类型没有详情页。
	 */
	public static void openDetail(Activity activity, UserInfo user, StreamItem item) {
		// Types other than log, activity and uploadPicture match no branch, and nothing opens.
		if ("log".equals(item.type)) {
			Intent it = new Intent();
			it.setClass(activity, BlogPersonalDetailActivity.class);
			it.putExtra("resource_id", item.resourceId);
			it.putExtra("creator_id", item.creatorId);
			activity.startActivity(it);
		} else if ("activity".equals(item.type)) {
			// 圈子里的活动进圈子活动详情，其他进个人活动详情
			Intent it = new Intent();
			if (item.circleId != null && !item.circleId.equals("")) {
				it.setClass(activity, QuanziActivitiesDetailActivity.class);
				it.putExtra("name", item.title);
				it.putExtra("circle_id", item.circleId);
				it.putExtra("get_user_type", item.userType);
			} else {
				it.setClass(activity, ActivitiesDetailActivity.class);
			}
			// The resource id and creator go to both activity screens; only the circle screen also
			// gets name, circle_id and get_user_type.
			it.putExtra("resource_id", item.resourceId);
			it.putExtra("activity_user_id", item.creatorId);
			activity.startActivity(it);
		} else if ("uploadPicture".equals(item.type)) {
			openAlbum(activity, user, item);
		}
	}

	/** 评论这条动态，编辑页成功后返回结果码 1000001 */
	public static void comment(Activity activity, StreamItem item) {
		Intent intent = new Intent();
		intent.setClass(activity, PostCommentFreshActivity.class);
		intent.putExtra("title", item.title);
		intent.putExtra("friend_id", item.creatorId);
		// resource_id stays empty for a comment on the item itself.
		intent.putExtra("resource_id", "");
		// module_pk_id carries the item's own resource id, which identifies the item being
		// commented on.
		intent.putExtra("module_pk_id", item.resourceId);
		intent.putExtra("fresh_type", item.type);
		intent.putExtra("action_type", "comment");
		// Comments use request code 1000001, while reply uses 1000002.
		activity.startActivityForResult(intent, 1000001);
	}

	/** 回复这条动态的一条评论，编辑页成功后返回结果码 1000001 */
	public static void reply(Activity activity, StreamItem item, Commenter comment) {
		Intent intent = new Intent();
		intent.setClass(activity, PostCommentFreshActivity.class);
		intent.putExtra("title", comment.title);
		intent.putExtra("friend_id", comment.userId);
		intent.putExtra("resource_id", comment.resourceId);
		intent.putExtra("module_pk_id", item.resourceId);
		intent.putExtra("fresh_type", item.type);
		intent.putExtra("action_type", "reply");
		activity.startActivityForResult(intent, 1000002);
	}

	/** 回复第 index 条评论；没有这条评论时不做什么 */
	static void reply(Activity activity, StreamItem item, int index) {
		// Bounds check: with two comments, index 2 fails size() > index and nothing opens, while
		// index 1 opens the second comment. A null comments object or list also does nothing.
		if (item.comments != null && item.comments.items != null && item.comments.items.size() > index) {
			reply(activity, item, (Commenter) item.comments.items.get(index));
		}
	}
}
