/*
 * Footer pull callback; both list views implement it to load further items.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

public interface OnFooterRefreshListener {
    public abstract void onFooterRefresh();
}
