/*
 * Item click handler for one page of the face grid. It turns a cell position into an index in the
 * full face name array and appends that name to the host's edit content.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;
import android.widget.AdapterView;

final class FaceItemClickListener implements AdapterView.OnItemClickListener {
    
    private final int pageIndex;
    final FacePagerAdapter pagerAdapter;
    
    FaceItemClickListener(final FacePagerAdapter pagerAdapter, final int pageIndex) {
        this.pagerAdapter = pagerAdapter;
        this.pageIndex = pageIndex;
    }
    
    @Override
    public
    final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        
        // The global index is pageIndex * pageSize + position; with a pageSize of 20, position 2
        // on page 1 appends faceNames[22].
        this.pagerAdapter.faceView.host.appendEditContent(
                this.pagerAdapter.faceView.faceNames[this.pageIndex * this.pagerAdapter.faceView.pageSize + position]);
    }
}
