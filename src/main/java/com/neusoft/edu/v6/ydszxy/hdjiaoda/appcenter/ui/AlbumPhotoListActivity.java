package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.neusoft.edu.album.Photo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.ImageGridAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.AlbumListTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人相册的照片。启动参数：album_name、album_id。点照片看大图。
 */
public class AlbumPhotoListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	String albumName;
	String albumId;
	private Title titleBar;
	private GridView photoGrid;
	/** Photo 列表 */
	private List photos = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isFromOnrestore(savedInstanceState)) {
			return;
		}
		setContentView(R.layout.album_list);
		albumName = getIntent().getStringExtra("album_name");
		albumId = getIntent().getStringExtra("album_id");
		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText(albumName != null ? albumName : "相册");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		photoGrid = (GridView) findViewById(R.id.album_grid_view);
		photoGrid.setOnItemClickListener(this);
		if (isNetworkAvailable(this)) {
			new AlbumListTask().execute(this, albumId, getCurrentUser().userId, getCurrentUser().token);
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
		photos = list;
		List urls = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			String url = ((Photo) list.get(i)).photoIdSize100;
			urls.add(url == null ? "" : url);
		}
		photoGrid.setAdapter(new ImageGridAdapter(this, urls, String.valueOf(urls.size()), "album"));
		findViewById(R.id.album_empty_text).setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
	}

	/** 看大图 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(this, ImageDetailActivity.class);
		intent.putExtra("url", ((Photo) photos.get(position)).photoIdSize600);
		startActivity(intent);
	}
}
