/*
 * Opens the photo list of the album that a picture-upload stream row points to when the row's
 * single picture is tapped. onClick picks one of four routes from two tests. The first is whether
 * the current user of the adapter's NewHomeActivity created the item; the second is whether the
 * item has a non-empty circleId. Circle albums go to AlbumQuanziPhotoListActivity with circle and
 * user-type extras, and other albums go to AlbumPhotoListActivity. Items of any other type leave
 * the click with no effect.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.content.Intent;
import android.view.View;

import com.neusoft.edu.data.stream.StreamItem;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.AlbumPhotoListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.AlbumQuanziPhotoListActivity;

final class AlbumClickListener implements View.OnClickListener {
    /**
     * Used only for its activity, which supplies the current user and starts the next screen.
     */
    final StreamAdapter adapter;
    private final StreamItem item;

    AlbumClickListener(StreamAdapter streamadapter, StreamItem stream) {
        // 转入相册版块
        this.adapter = streamadapter;
        this.item = stream;
    }

    @Override
    public final void onClick(View view) {
        // StreamAdapter also attaches this listener to microblog items; for them this test fails
        // and nothing opens.
        if ("uploadPicture".equals(this.item.type)) {
            // A null creatorId never equals the user id, so such items take the other-user branch.
            if (adapter.activity.getCurrentUser().userId.equals(this.item.creatorId)) {

                // A null or empty circleId both mean the album belongs to no circle.
                if (this.item.circleId != null && !this.item.circleId.equals("")) {
                    // 上传到圈子的
                    Intent it = new Intent();
                    it.setClass(adapter.activity, AlbumQuanziPhotoListActivity.class);
                    it.putExtra("album_name", this.item.title);
                    it.putExtra("album_id", this.item.albumId);
                    it.putExtra("user_name", this.item.userName);
                    it.putExtra("user_avater", this.item.picture1);
                    // tab_type "my" marks the viewer's own album; the other-user branches send
                    // "all" or "friends" instead.
                    it.putExtra("tab_type", "my");
                    it.putExtra("get_user_type", this.item.userType);
                    it.putExtra("circle_id", this.item.circleId);
                    it.putExtra("creator_id", this.item.creatorId);
                    adapter.activity.startActivity(it);
                } else {
                    // 不是由任何组上传的
                    Intent it = new Intent();
                    it.setClass(adapter.activity, AlbumPhotoListActivity.class);
                    it.putExtra("album_name", this.item.title);
                    it.putExtra("album_id", this.item.albumId);
                    // For the viewer's own album outside a circle, the name comes from the current
                    // user rather than from the item.
                    it.putExtra("user_name", adapter.activity.getCurrentUser().userName);
                    it.putExtra("user_avater", this.item.picture1);
                    it.putExtra("tab_type", "my");
                    it.putExtra("creator_id", this.item.creatorId);
                    adapter.activity.startActivity(it);
                }

            } else {

                // 非我的照片，别人的
                if (this.item.circleId != null && !this.item.circleId.equals("")) {
                    // 有组的
                    Intent it = new Intent();
                    it.setClass(adapter.activity, AlbumQuanziPhotoListActivity.class);
                    it.putExtra("album_name", this.item.title);
                    it.putExtra("album_id", this.item.albumId);
                    it.putExtra("user_name", this.item.userName);
                    it.putExtra("user_avater", this.item.picture1);
                    // Someone else's circle album opens with tab_type "all".
                    it.putExtra("tab_type", "all");
                    it.putExtra("get_user_type", this.item.userType);
                    it.putExtra("circle_id", this.item.circleId);
                    it.putExtra("creator_id", this.item.creatorId);
                    adapter.activity.startActivity(it);

                } else {

                    // 朋友无组
                    Intent it = new Intent();
                    it.setClass(adapter.activity, AlbumPhotoListActivity.class);
                    it.putExtra("album_name", this.item.title);
                    it.putExtra("album_id", this.item.albumId);
                    it.putExtra("user_name", this.item.userName);
                    it.putExtra("user_avater", this.item.picture1);
                    // Someone else's album outside any circle opens with tab_type "friends".
                    it.putExtra("tab_type", "friends");
                    it.putExtra("creator_id", this.item.creatorId);
                    adapter.activity.startActivity(it);
                }

            }

        }
    }
}
