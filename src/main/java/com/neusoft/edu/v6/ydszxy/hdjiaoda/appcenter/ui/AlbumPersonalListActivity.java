/*
 * Grid of the user's albums, or of a circle's albums when circle_id is given. onCreate calls
 * readExtras and listId, which subclasses override, to decide what AlbumListTask loads.
 * onItemsLoaded stores the result in albums and builds the grid through gridAdapter. A tap reads
 * albums at the tapped position and opens the matching photo screen with the album's details. The
 * photo screens reuse this whole flow with Photo objects in place of Album.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.neusoft.edu.album.Album;
import com.neusoft.edu.model.stream.AlbumItem;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.AlbumAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.AlbumListTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表：我的相册；带 circle_id（和 get_user_type）启动时是这个圈子的相册。点相册看它的照片。
 */
public class AlbumPersonalListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Null or empty means personal albums. A non-empty id sends taps to the circle photo screen
	 * along with userType.
	 */
	String circleId;
	String userType;
	Title titleBar;
	private GridView albumGrid;
	/** Album 列表（照片页 AlbumPhotoListActivity 里为 Photo 列表） */
	List albums = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFromOnrestore(savedInstanceState)) {
			return;
		}
		setContentView(R.layout.album_list);
		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("相册");
		// readExtras runs after titleBar is found, because the photo subclass sets the title
		// inside it.
		readExtras(getIntent());
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		albumGrid = (GridView) findViewById(R.id.album_grid_view);
		albumGrid.setOnItemClickListener(this);
		if (isNetworkAvailable(this)) {
			// listId is null here for the user's own albums; subclasses return an album id
			// instead.
			new AlbumListTask().execute(this, listId(), getCurrentUser().userId, getCurrentUser().token);
			showProgressDialog();
		} else {
			showNetworkErrorDialog();
		}
	}

	public final void onItemsLoaded(boolean success, List list) {
		closeProgressDialog();
		if (!success) {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		// The whole list is replaced, and onItemClick indexes into it, so grid positions and list
		// entries stay in step.
		albums = list;
		albumGrid.setAdapter(gridAdapter(list));
		findViewById(R.id.album_empty_text).setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
	}

	/** 打开相册：圈子的相册进圈子相册页，否则进个人相册页 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Album album = (Album) albums.get(position);
		// mine decides tab_type: "my" for the user's own album, otherwise "all" inside a circle or
		// "friends" for personal albums.
		boolean mine = getCurrentUser().userId.equals(album.creatorId);
		Intent intent = new Intent();
		intent.putExtra("album_name", album.name);
		intent.putExtra("album_id", album.resourceId);
		intent.putExtra("user_name", album.creatorName);
		intent.putExtra("user_avater", album.cover);
		intent.putExtra("creator_id", album.creatorId);
		if (circleId != null && circleId.length() > 0) {
			intent.setClass(this, AlbumQuanziPhotoListActivity.class);
			intent.putExtra("tab_type", mine ? "my" : "all");
			intent.putExtra("get_user_type", userType);
			intent.putExtra("circle_id", circleId);
		} else {
			intent.setClass(this, AlbumPhotoListActivity.class);
			intent.putExtra("tab_type", mine ? "my" : "friends");
		}
		startActivity(intent);
	}

	void readExtras(Intent intent) {
		circleId = intent.getStringExtra("circle_id");
		userType = intent.getStringExtra("get_user_type");
	}

	/** 读谁的列表：圈子ID，空为我的相册 */
	String listId() {
		// A null value asks the task for the user's own albums.
		return circleId;
	}

	/** 相册格子 */
	ListAdapter gridAdapter(List list) {
		List cells = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			// Every album gets the same icon; only the id and the name come from the Album.
			AlbumItem cell = new AlbumItem();
			cell.id = ((Album) list.get(i)).resourceId;
			cell.name = ((Album) list.get(i)).name;
			cell.iconRes = R.drawable.quanzi_album_icon;
			cells.add(cell);
		}
		AlbumAdapter adapter = new AlbumAdapter(this);
		adapter.setItems(cells);
		return adapter;
	}
}
