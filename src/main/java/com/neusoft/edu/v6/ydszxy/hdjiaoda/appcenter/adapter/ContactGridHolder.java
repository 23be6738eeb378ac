/*
 * Holds the name view and delete button of one contact grid cell.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 联系人缓存对象
 */
public final class ContactGridHolder {
    TextView nameView;
    ImageButton deleteButton;
}
