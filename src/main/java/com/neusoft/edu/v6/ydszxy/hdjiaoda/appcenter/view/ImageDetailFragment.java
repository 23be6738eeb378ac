/*
 * Fragment that shows one image from a URL passed in its arguments. newInstance stores the URL
 * under "url", and onCreate reads it back. onCreateView inflates the layout and builds a d from
 * the image view, registering an ImageDetailCloseListener on it. onActivityCreated then passes the
 * URL, the view and that d to the application's image loader. The work follows the fragment
 * lifecycle order, because the loader call needs both the URL from onCreate and the views from
 * onCreateView.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import b.a.a.a.d;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;

public final class ImageDetailFragment extends Fragment {
    private String imageUrl;
    private ImageView imageView;
    private d imageAttacher;
    
    /**
     * Use this factory instead of the constructor, so the URL is kept in the arguments bundle and
     * survives re-creation of the fragment.
     */
    public static ImageDetailFragment newInstance(final String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();
        
        final Bundle args = new Bundle();
        // The key must match the one that onCreate reads.
        args.putString("url", imageUrl);
        f.setArguments(args);
        
        return f;
    }
    
    @Override
    public
    final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MyApplication) this.getActivity().getApplication()).getImageLoader().displayImage(this.imageUrl, this.imageView, this.imageAttacher);
        this.imageAttacher.i();
    }
    
    @Override
    public
    final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Missing arguments leave imageUrl null, and that null is passed to the image loader as it
        // is.
        this.imageUrl = this.getArguments() != null ? this.getArguments().getString("url") : null;
    }
    
    @Override
    public
    final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        this.imageView = (ImageView) v.findViewById(R.id.image);
        this.imageAttacher = new d(this.imageView);
        
        this.imageAttacher.a(new ImageDetailCloseListener(this));
        
        return v;
    }
}
