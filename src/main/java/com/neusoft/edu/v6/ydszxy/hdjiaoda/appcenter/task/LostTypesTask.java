package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.neusoft.edu.lost.LostService;
import com.neusoft.edu.lost.LostTypeList;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.LostGoodsTypeView;

/**
 * 读取失物招领的分类。参数：LostGoodsTypeView。结果交给 onTypesLoaded。
 */
public final class LostTypesTask extends AsyncTask<Object, Void, LostTypeList> {
	private LostGoodsTypeView view;

	@Override
	protected LostTypeList doInBackground(Object... params) {
		view = (LostGoodsTypeView) params[0];
		try {
			return new LostService(((MyApplication) ((Activity) view.getContext()).getApplication())
					.getApiContext()).getLostTypeList();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(LostTypeList result) {
		view.onTypesLoaded(result != null, result);
	}
}
