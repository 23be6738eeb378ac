/*
 * Single no-argument callback named onLoadMore that returns nothing.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

public interface OnLoadMoreListener {
    public abstract void onLoadMore();
}
