/*
 * Groups the four views of one OA row; OaNormalAdapter fills the fields after inflating the row
 * and stores the holder as its tag.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class OaViewHolder {
    ImageView albumImage;
    TextView nameView;
    TextView albumAuthInfo;
    Button agreeButton;
    
    final OaNormalAdapter owner;
    
    OaViewHolder(final OaNormalAdapter normalAdapter){
    	owner = normalAdapter;
    }
    
}
