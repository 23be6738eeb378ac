/*
 * Header pull callback; both list views implement it to reload from the start.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

public interface OnHeaderRefreshListener {
    public abstract void onHeaderRefresh();
}
