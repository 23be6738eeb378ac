/*
 * Handler that re-selects the home tabs view's current tab on any message, ignoring the message's
 * contents.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.os.Handler;
import android.os.Message;

final class HomeTabsHandler extends Handler {
    
    final HomeTabsView homeTabs;
    
    HomeTabsHandler(final HomeTabsView homeTabs) {
        this.homeTabs = homeTabs;
    }
    
    @Override
    public
    final void handleMessage(final Message msg) {
        this.homeTabs.selectTab(this.homeTabs.currentTab);
    }
    
}
