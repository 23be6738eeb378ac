/*
 * Click handler that, when its view is tapped, asks the face view's host to cancel the face pop-up
 * window, passing false.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;

final class ClosePopupClickListener implements View.OnClickListener {
    
    final FaceView faceView;
    
    ClosePopupClickListener(final FaceView faceView) {
        this.faceView = faceView;
    }

    @Override
    public
    final void onClick(View v) {
        this.faceView.host.cancelFacePopUpWindow(false);
    }
    
}
