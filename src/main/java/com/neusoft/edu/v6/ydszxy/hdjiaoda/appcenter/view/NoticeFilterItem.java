/*
 * Holds one row of the filter panel: the label NoticeFilterAdapter shows, and the FilterLayout the
 * row belongs to.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

/**
 * Filter item model class.
 * 
 */
public final class NoticeFilterItem {
    
    public String label;
    final FilterLayout owner; 
    
    public NoticeFilterItem(FilterLayout filterLayout) {
        this.owner = filterLayout;
        // The label starts as an empty string rather than null.
        this.label = "";
    }
}
