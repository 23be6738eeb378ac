/*
 * Data for one filter row: its title plus the background resources for its selected and normal
 * states.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

public final class FilterItem {
    public String title;
    public int selectedBackground;
    public int normalBackground;
}
