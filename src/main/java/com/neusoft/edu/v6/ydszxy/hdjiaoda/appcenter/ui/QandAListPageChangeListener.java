/*
 * Keeps the question list tabs in step with swiping. When the ViewPager selects a page, its index
 * goes to switchTab and then to currentPage. The scroll callbacks are left empty.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.support.v4.view.ViewPager;
import android.util.Log;

final class QandAListPageChangeListener implements ViewPager.OnPageChangeListener {
    final QandAListActivity activity;

    QandAListPageChangeListener(QandAListActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onPageSelected(int position) {
        Log.e("checkid",position+"");
        activity.switchTab(position);
        // currentPage is set after switchTab returns, so during that call it still holds the
        // previous page.
        activity.currentPage = position;
    }

}
