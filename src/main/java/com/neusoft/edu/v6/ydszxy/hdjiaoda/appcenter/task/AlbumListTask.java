/*
 * Loads either the albums or the photos of one album through AlbumService, choosing the call by
 * the type of the screen passed first. The list goes back to that screen with a success flag that
 * is true when the list is not null.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import java.util.List;

import android.app.Activity;

import com.neusoft.edu.album.AlbumService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.AlbumPersonalListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.AlbumPhotoListActivity;

/**
 * 相册列表（AlbumPersonalListActivity，id 为圈子ID，空为自己的相册）或相册里的照片（AlbumPhotoListActivity，
 * id 为相册ID）。参数：(activity, id, userId, token)；回调 onItemsLoaded(成功, 列表)，失败时 (false, null)。
 */
public final class AlbumListTask extends ServiceTask<List> {

	private Object host;

	@Override
	protected List load(Object... params) throws Exception {
		host = params[0];
		AlbumService service = new AlbumService(api((Activity) host));
		// Only a photo-list screen gets getPhotoList; every other screen gets getAlbumList with
		// the same three string arguments.
		if (host instanceof AlbumPhotoListActivity) {
			return service.getPhotoList((String) params[1], (String) params[2], (String) params[3]);
		}
		return service.getAlbumList((String) params[1], (String) params[2], (String) params[3]);
	}

	@Override
	protected void onPostExecute(List list) {
		((AlbumPersonalListActivity) host).onItemsLoaded(list != null, list);
	}
}
