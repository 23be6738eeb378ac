/*
 * Grid adapter for a single page of faces. It shows the slice of faceView.faces that belongs to
 * its page index, inflating face_item cells and setting each one's image from that face's resource
 * id.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

public final class FacePageAdapter extends BaseAdapter {
    
    final FaceView faceView;
    private int pageIndex;
    
    /**
     * Initializes a new instance of the {@link FacePageAdapter} class.
     */
    protected FacePageAdapter(final FaceView faceView, final int pageIndex) {
        this.faceView = faceView;
        this.pageIndex = pageIndex;
    }
    
    @Override
    public
    final int getCount() {
        // The total page count rounds up: 45 faces at a pageSize of 20 give 45/20 + 1 = 3 pages.
        int totalPage = 0;
        if (this.faceView.faces.size() % this.faceView.pageSize > 0) {
            totalPage = this.faceView.faces.size() / this.faceView.pageSize + 1;
        } else {
            totalPage = this.faceView.faces.size() / this.faceView.pageSize;
        }
        // Every page before the last is full, and the last holds the remainder, or a full page
        // when the count divides evenly. With 45 faces and a pageSize of 20, pages 0 and 1 hold 20
        // each and page 2 holds 5.
        return this.pageIndex < totalPage - 1 ? this.faceView.pageSize
                : (this.faceView.faces.size() % this.faceView.pageSize == 0 ? this.faceView.pageSize
                        : this.faceView.faces.size() % this.faceView.pageSize);
    }
    
    @Override
    public
    final Object getItem(final int position) {
        // An out-of-range position returns null instead of reading past this page's slice.
        if (position >= 0 && position < this.getCount()) {
            return this.faceView.faces.get(this.pageIndex * this.faceView.pageSize + position);
        }
        return null;
    }
    
    @Override
    public
    final long getItemId(final int position) {
        return position;
    }
    
    @Override
    public
    final View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        // A recycled cell is reused as it is; only new cells are inflated. The cast below expects
        // the root of face_item to be an ImageView.
        if (convertView == null) {
            view = this.faceView.host.getLayoutInflater().inflate(R.layout.face_item, parent, false);
        }
        final ImageView imgView = (ImageView) view;
        // Faces are held as drawable resource ids, so the item is unboxed to an Integer to set the
        // image.
        imgView.setImageResource((Integer) this.getItem(position));
        return view;
    }
    
}
