/*
 * Callback whose a() finishes the activity that hosts the given ImageDetailFragment.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import b.a.a.a.i;

final class ImageDetailCloseListener implements i {
    final ImageDetailFragment fragment;
    
    ImageDetailCloseListener(final ImageDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public
    final void a() {
        this.fragment.getActivity().finish();
    }
    
}
