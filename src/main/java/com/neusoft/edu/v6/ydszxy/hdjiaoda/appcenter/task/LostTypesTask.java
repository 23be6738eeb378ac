/*
 * Fetches the lost-and-found categories and returns them to the view that started the task.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.app.Activity;

import com.neusoft.edu.lost.LostService;
import com.neusoft.edu.lost.LostTypeList;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.LostGoodsTypeView;

/**
 * 读取失物招领的分类。参数：LostGoodsTypeView。结果交给 onTypesLoaded。
 */
public final class LostTypesTask extends ServiceTask<LostTypeList> {
	private LostGoodsTypeView view;

	@Override
	protected LostTypeList load(Object... params) throws Exception {
		view = (LostGoodsTypeView) params[0];
		// The view's context is cast to Activity to build the service, so the view must live in an
		// Activity context.
		return new LostService(api((Activity) view.getContext())).getLostTypeList();
	}

	@Override
	protected void onPostExecute(LostTypeList result) {
		view.onTypesLoaded(result != null, result);
	}
}
