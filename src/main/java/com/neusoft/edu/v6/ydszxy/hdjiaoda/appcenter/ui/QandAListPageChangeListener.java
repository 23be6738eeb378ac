package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.support.v4.view.ViewPager;
import android.util.Log;

final class QandAListPageChangeListener implements ViewPager.OnPageChangeListener {
    final QandAListActivity activity;

    QandAListPageChangeListener(QandAListActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public final void onPageSelected(int arg0) {
        Log.e("checkid",arg0+"");
        // switchTab runs before currentPage is updated, so during switchTab currentPage still
        // holds the previous page.
        activity.switchTab(arg0);
        activity.currentPage = arg0;
    }

}
