/*
 * Looks up the views of one comment row once by resource id, so BlogDetailAdapter can fill the
 * avatar, name, text and time and wire the reply button.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

final class CommentViewHolder {
    final BlogDetailAdapter adapter;
    TextView timeText;
    ImageView avatarView;
    TextView nameText;
    TextView infoText;
    /**
     * A layout used as a button; the adapter hides it on the user's own comments.
     */
    RelativeLayout replyButton;

    public CommentViewHolder(BlogDetailAdapter aAdapter, View itemView) {
        this.adapter = aAdapter;
        timeText = (TextView) itemView.findViewById(R.id.txt_time);
        avatarView = (ImageView) itemView.findViewById(R.id.img_avatar);
        nameText = (TextView) itemView.findViewById(R.id.txt_name);
        infoText = (TextView) itemView.findViewById(R.id.txt_info);
        replyButton = (RelativeLayout) itemView.findViewById(R.id.img_reply);
    }
}
