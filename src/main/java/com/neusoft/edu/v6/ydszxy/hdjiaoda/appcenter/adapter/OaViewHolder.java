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
    
    // 私有构造函数
    private OaViewHolder(final OaNormalAdapter normalAdapter){
    	owner = normalAdapter;
    }
    
    /**
     * fillWord is never read. It only exposes a package-visible route to the private constructor.
     */
    OaViewHolder(final OaNormalAdapter normalAdapter, final byte fillWord) {
        this(normalAdapter);
    }
    
}
