/*
 * Pager adapter for the question list with two pages. instantiateItem builds a new
 * QandAListPageView from activity.allList for position 0 and from activity.myList for position 1.
 * It adds the page to the ViewPager and returns the view itself as the page key, which
 * isViewFromObject compares by identity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

final class QandAListPagerAdapter extends PagerAdapter {
    final QandAListActivity activity;

    QandAListPagerAdapter(QandAListActivity activity) {
        this.activity = activity;
    }
    
    /** 标签页视图集合  */
    private ArrayList pageViews = new ArrayList();
    /** 页面数据集  */
    private List pageData = new ArrayList();

    @Override
    public final void destroyItem(View view, int arg1, Object arg2) {
        if(pageViews.size()>arg1){
            ((ViewPager)view).removeView((View)pageViews.get(arg1));
        }
    }

    @Override
    public final void finishUpdate(View arg0) {}

    @Override
    public final int getCount() {
        // 标签页个数
        return 2;
    }

    @Override
    public final Object instantiateItem(View view, int position) {        
        // getCount returns 2, so only positions 0 and 1 arrive here. The page gets the activity's
        // list object itself, taken at the moment the page is built.
        if(position == 0){
            pageData = activity.allList;
        }else if(1 == position){
            pageData = activity.myList;
        }

        QandAListPageView pageView = new QandAListPageView(activity, activity, pageData, position);
        ((ViewPager) view).addView(pageView);
        return pageView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object arg1) {
        return view == arg1;
    }

    @Override
    public final void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public final Parcelable saveState() {
        // No adapter state is saved, so pages are always rebuilt from the activity's lists.
        return null;
    }

    @Override
    public final void startUpdate(View arg0) {    
    }

}
