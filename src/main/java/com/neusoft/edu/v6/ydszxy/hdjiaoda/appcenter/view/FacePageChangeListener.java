/*
 * Pager listener that reacts only to a page becoming selected, asking the face view to rebuild its
 * indicator for that position; scroll and scroll-state events are ignored.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.support.v4.view.ViewPager;

final class FacePageChangeListener implements ViewPager.OnPageChangeListener {
    
    final FaceView faceView;
    
    FacePageChangeListener(final FaceView faceView) {
        this.faceView = faceView;
    }
    
    @Override
    public
    final void onPageScrollStateChanged(final int state) {
    }
    
    @Override
    public
    final void onPageScrolled(final int position, final float offset, final int offsetPixels) {
    }
    
    @Override
    public
    final void onPageSelected(final int position) {
        this.faceView.buildIndicator(position);
    }
    
}
