/*
 * Row tap handler for the notice list that opens NoticeDetailActivity for the tapped notice,
 * passing its id, title, source unit, date and logo as extras.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.edu.pim.PimDetail;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NoticeDetailActivity;

final class NoticeItemClickListener implements AdapterView.OnItemClickListener {

    final NoticeListView owner;

    NoticeItemClickListener(final NoticeListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Taps are ignored while the list is null or empty; otherwise position indexes notices
        // directly.
        if (owner.notices != null && owner.notices.size() > 0) {
            Intent noticeDetail = new Intent();
            noticeDetail.setClass(owner.activity, NoticeDetailActivity.class);
            noticeDetail
                    .putExtra("resource_id", ((PimDetail) owner.notices.get(position)).resourceId);
            noticeDetail.putExtra("title", ((PimDetail) owner.notices.get(position)).title);
            // The source extra is added only for a non-null, non-empty unit name.
            if (((PimDetail) owner.notices.get(position)).unitName != null
                    && !((PimDetail) owner.notices.get(position)).unitName.equals(""))
                noticeDetail.putExtra("source", ((PimDetail) owner.notices.get(position)).unitName);

            noticeDetail
                    .putExtra("pubdate", ((PimDetail) owner.notices.get(position)).createDate);
            noticeDetail.putExtra("unitlogo", ((PimDetail) owner.notices.get(position)).unitLogo);
            // Started for a result with request code 10010, so the activity's result callback can
            // recognise the return from this screen.
            owner.activity.startActivityForResult(noticeDetail, 10010);
        }
    }
}
