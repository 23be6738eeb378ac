package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import java.util.List;

import android.os.AsyncTask;

import com.neusoft.edu.album.AlbumService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.AlbumPersonalListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.AlbumPhotoListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;

/**
 * 相册列表（AlbumPersonalListActivity，id 为圈子ID，空为自己的相册）或相册里的照片（AlbumPhotoListActivity，
 * id 为相册ID）。参数：(activity, id, userId, token)；回调 onItemsLoaded(成功, 列表)，失败时 (false, null)。
 */
public final class AlbumListTask extends AsyncTask<Object, Void, List> {

	private Object host;

	@Override
	protected final List doInBackground(Object... params) {
		host = params[0];
		try {
			AlbumService service = new AlbumService(((MyApplication) ((android.app.Activity) host).getApplication())
					.getApiContext());
			if (host instanceof AlbumPersonalListActivity) {
				return service.getAlbumList((String) params[1], (String) params[2], (String) params[3]);
			}
			return service.getPhotoList((String) params[1], (String) params[2], (String) params[3]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(List list) {
		if (host instanceof AlbumPersonalListActivity) {
			((AlbumPersonalListActivity) host).onItemsLoaded(list != null, list);
		} else {
			((AlbumPhotoListActivity) host).onItemsLoaded(list != null, list);
		}
	}
}
