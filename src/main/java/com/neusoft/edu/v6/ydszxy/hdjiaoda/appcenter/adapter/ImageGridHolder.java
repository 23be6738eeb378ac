/*
 * Field holder caching one grid cell's image and cover views.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class ImageGridHolder {
	ImageView imageView;
	RelativeLayout coverLayout;
}
