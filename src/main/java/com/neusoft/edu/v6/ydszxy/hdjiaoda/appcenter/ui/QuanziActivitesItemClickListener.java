/*
 * Row-click handler for QuanziActivitesListActivity that opens QuanziActivitiesDetailActivity for
 * the clicked ActivityItem. It passes the item's resourceId, name, type and userId, plus the
 * screen's circleId and userType, as extras.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.edu.activity.ActivityItem;

final class QuanziActivitesItemClickListener implements AdapterView.OnItemClickListener {

    final QuanziActivitesListActivity activity;

    QuanziActivitesItemClickListener(QuanziActivitesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapter, View view, int position,
            long arg3) {
        // position is used as an index into activityList as it stands, so rows must line up with
        // that list. A null or empty list makes the click do nothing.
        if(activity.activityList != null && activity.activityList.size() > 0){
            Intent intent = new Intent();
            intent.setClass(activity, QuanziActivitiesDetailActivity.class);
            intent.putExtra("resource_id", ((ActivityItem)activity.activityList.get(position)).resourceId);
            intent.putExtra("name", ((ActivityItem)activity.activityList.get(position)).name);
            intent.putExtra("type", ((ActivityItem)activity.activityList.get(position)).type);
            intent.putExtra("activity_user_id", ((ActivityItem)activity.activityList.get(position)).userId);
            intent.putExtra("circle_id", activity.circleId);
            intent.putExtra("get_user_type", activity.userType);
            // Request code 100002 differs from the 100001 used when creating an activity from this
            // screen, so the two returns can be told apart.
            activity.startActivityForResult(intent, 100002);
        }

    }

}
