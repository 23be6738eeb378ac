/*
 * Opens an album's photo list when any thumbnail in a stream row's picture grid is tapped. The
 * tapped cell's view, position and id are ignored, so every cell leads to the same album. Routing
 * matches the single-picture listener: the viewer-versus-creator test and the circleId test choose
 * between AlbumQuanziPhotoListActivity and AlbumPhotoListActivity and decide which tab_type is
 * sent. Items whose type is not uploadPicture do nothing.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.edu.data.stream.StreamItem;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.AlbumPhotoListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.AlbumQuanziPhotoListActivity;

final class AlbumGridItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Read only for its activity, which gives the current user and starts the photo list screen.
     */
    final StreamAdapter adapter;
    private final StreamItem item;

    AlbumGridItemClickListener(StreamAdapter streamadapter, StreamItem stream) {
        // 转入相册版块
        this.adapter = streamadapter;
        this.item = stream;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if ("uploadPicture".equals(item.type)) {
            // A null creatorId never equals the user id, so such items go to the other-user
            // branch.
            if (adapter.activity.getCurrentUser().userId.equals(item.creatorId)) { // 表示自己

                // A null or empty circleId both count as no circle.
                if (item.circleId != null && !item.circleId.equals("")) {
                    // 自己的相册，上传到圈子的
                    Intent it = new Intent();
                    it.setClass(adapter.activity, AlbumQuanziPhotoListActivity.class);
                    it.putExtra("album_name", item.title);
                    it.putExtra("album_id", item.albumId);
                    it.putExtra("user_name", item.userName);
                    it.putExtra("user_avater", item.picture1);
                    it.putExtra("tab_type", "my");
                    // Only the circle screen receives get_user_type and circle_id.
                    it.putExtra("get_user_type", item.userType);
                    it.putExtra("circle_id", item.circleId);
                    it.putExtra("creator_id", item.creatorId);
                    adapter.activity.startActivity(it);

                } else {
                    // 不是由任何组上传的
                    Intent it = new Intent();
                    it.setClass(adapter.activity, AlbumPhotoListActivity.class);
                    it.putExtra("album_name", item.title);
                    it.putExtra("album_id", item.albumId);
                    // The viewer's own album outside a circle takes the name from the current
                    // user, not from the item.
                    it.putExtra("user_name", adapter.activity.getCurrentUser().userName);
                    it.putExtra("user_avater", item.picture1);
                    it.putExtra("tab_type", "my");
                    it.putExtra("creator_id", item.creatorId);
                    adapter.activity.startActivity(it);
                }

            } else {

                // 非我的照片，别人的
                if (item.circleId != null && !item.circleId.equals("")) {
                    // 有组的
                    Intent it = new Intent();
                    it.setClass(adapter.activity, AlbumQuanziPhotoListActivity.class);
                    it.putExtra("album_name", item.title);
                    it.putExtra("album_id", item.albumId);
                    it.putExtra("user_name", item.userName);
                    it.putExtra("user_avater", item.picture1);
                    // Someone else's circle album uses "all", while an album outside a circle
                    // below uses "friends".
                    it.putExtra("tab_type", "all");
                    it.putExtra("get_user_type", item.userType);
                    it.putExtra("circle_id", item.circleId);
                    it.putExtra("creator_id", item.creatorId);
                    adapter.activity.startActivity(it);

                } else {

                    // 好友无组
                    Intent it = new Intent();
                    it.setClass(adapter.activity, AlbumPhotoListActivity.class);
                    it.putExtra("album_name", item.title);
                    it.putExtra("album_id", item.albumId);
                    it.putExtra("user_name", item.userName);
                    it.putExtra("user_avater", item.picture1);
                    it.putExtra("tab_type", "friends");
                    it.putExtra("creator_id", item.creatorId);
                    adapter.activity.startActivity(it);
                }
            }

        }

    }
}
