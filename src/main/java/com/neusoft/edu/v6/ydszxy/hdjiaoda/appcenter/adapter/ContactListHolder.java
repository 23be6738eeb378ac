/*
 * Looks up the checkbox, name, department and avatar views of one checkable contact row once, so
 * CheckableContactAdapter can fill them by field.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

/**
 * 联系人缓存对象
 */
final class ContactListHolder {
    CheckBox checkBox;
    TextView nameView;
    TextView depView;
    
    private ImageView avatar;
    
    public ContactListHolder(final View base){
    	checkBox = (CheckBox) base.findViewById(R.id.officeMail_list_checkbox);
        nameView = (TextView) base.findViewById(R.id.officeMail_list_name_tv);
        // depView shows the unit name with the type name in parentheses.
        depView = (TextView) base.findViewById(R.id.txt_dep);
        
        avatar = (ImageView) base.findViewById(R.id.img_avatar);
    }
}
