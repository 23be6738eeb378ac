/*
 * Click listener that does nothing. Setting it makes a view take taps without acting on them.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    
    final ActionLayout owner;
    
    NoOpClickListener(final ActionLayout owner) {
        this.owner = owner;
    }
    
    @Override
    public
    final void onClick(final View view) {
    }
    
}
