/*
 * Pager adapter for the face picker that makes one page per pageSize faces. Each page is inflated
 * from faceview_viewpager_item and holds a grid. That grid gets a FacePageAdapter and a
 * FaceItemClickListener built with the same page index, so the cells shown and the names appended
 * map to the same slice of faces. Pages are added to the ViewPager when they are created and
 * removed when they are destroyed, and no state is saved or restored.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

import java.util.ArrayList;

final class FacePagerAdapter extends PagerAdapter {
    private ArrayList pageViews = new ArrayList();
    final FaceView faceView;
    
    FacePagerAdapter(final FaceView faceView) {
        this.faceView = faceView;
    }
    
    @Override
    public
    final void destroyItem(final View container, final int position, final Object object) {
        // object is the page view that instantiateItem added and returned
        ((ViewPager) container).removeView((View) object);
    }
    
    @Override
    public
    final void finishUpdate(final View container) {
    }
    
    @Override
    public
    final int getCount() {
        int totalPage = 0;
        // A null face list yields zero pages. The count rounds up, so 41 faces at a pageSize of 20
        // give 3 pages.
        if (this.faceView.faces != null) {
            if (this.faceView.faces.size() % this.faceView.pageSize > 0) {
                totalPage = this.faceView.faces.size() / this.faceView.pageSize + 1;
            } else {
                totalPage = this.faceView.faces.size() / this.faceView.pageSize;
            }
        }
        return totalPage;
    }
    
    @Override
    public
    final Object instantiateItem(final View container, final int position) {
        final LayoutInflater inflater = this.faceView.host.getLayoutInflater();
        // The page is inflated with no parent because it is added to the pager explicitly a few
        // lines below.
        final View itemView = inflater.inflate(R.layout.faceview_viewpager_item, null);
        final GridView gridView = (GridView) itemView.findViewById(R.id.face_item_gridview);
        gridView.setAdapter(new FacePageAdapter(this.faceView, position));
        gridView.setOnItemClickListener(new FaceItemClickListener(this, position));
        ((ViewPager) container).addView(itemView);
        return itemView;
    }
    
    @Override
    public
    final boolean isViewFromObject(final View view, final Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison
        // matches a page to its key.
        return view == object;
    }
    
    @Override
    public
    final void restoreState(final Parcelable state, final ClassLoader loader) {
    }
    
    @Override
    public
    final Parcelable saveState() {
        return null;
    }
    
    @Override
    public
    final void startUpdate(final View container) {
        
    }
}
