/*
 * Photo grid for one album, reusing the album list screen's flow. readExtras takes the album name
 * and id, and listId makes the task load that album's photos into albums. The grid shows each
 * photo's photoIdSize100 image, and a tap opens its photoIdSize600 image in ImageDetailActivity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.neusoft.edu.album.Photo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.ImageGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人相册的照片。启动参数：album_name、album_id。点照片看大图。
 */
public class AlbumPhotoListActivity extends AlbumPersonalListActivity {

	String albumName;
	String albumId;

	@Override
	void readExtras(Intent intent) {
		albumName = intent.getStringExtra("album_name");
		albumId = intent.getStringExtra("album_id");
		// titleBar is already found when the base onCreate calls this. Without a name, the generic
		// title stays.
		titleBar.setTitleText(albumName != null ? albumName : "相册");
	}

	@Override
	String listId() {
		return albumId;
	}

	/** 照片的小图 */
	@Override
	ListAdapter gridAdapter(List list) {
		List urls = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			String url = ((Photo) list.get(i)).photoIdSize100;
			// A null URL becomes "" so the adapter always gets one entry per photo, which keeps
			// positions aligned with albums.
			urls.add(url == null ? "" : url);
		}
		return new ImageGridAdapter(this, urls, String.valueOf(urls.size()), "album");
	}

	/** 看大图 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(this, ImageDetailActivity.class);
		// albums holds Photo objects here, so the tapped position maps straight to its photo.
		intent.putExtra("url", ((Photo) albums.get(position)).photoIdSize600);
		startActivity(intent);
	}
}
