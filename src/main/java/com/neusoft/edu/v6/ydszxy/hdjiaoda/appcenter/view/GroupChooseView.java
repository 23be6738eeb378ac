/*
 * View that loads the current user's circle groups in the background and shows the usable ones in
 * an expandable list. The constructor inflates the layout and attaches a GroupChooseAdapter. If
 * the network is available, it starts a GroupListTask with this view and the user's token and id,
 * and shows a progress dialog; otherwise it shows the network error dialog. onGroupsLoaded
 * receives a result. It closes the dialog, filters the groups into the adapter and expands the
 * first one, or shows a network failure toast.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.neusoft.edu.model.circle.CircleGroup;
import com.neusoft.edu.circle.CircleListResponse;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.GroupChooseAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.GroupListTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;

import java.util.ArrayList;
import java.util.List;

public final class GroupChooseView extends RelativeLayout {
    private NewHomeActivity activity;
    private ExpandableListView groupList;
    private GroupChooseAdapter adapter;
    private UserInfo user = new UserInfo();
    private CircleListResponse response;
    
    public GroupChooseView(final Context context) {
        super(context);
        // The context must be a NewHomeActivity. user is replaced by the application's current
        // user info.
        this.activity = (NewHomeActivity) context;
        this.user = ((MyApplication) this.activity.getApplication()).getUserInfo();
        
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.quanzi_group_choose_view,
                this);
        
        this.groupList = (ExpandableListView) this.findViewById(R.id.expandableListView);
        
        this.adapter = new GroupChooseAdapter(activity);
        this.groupList.setAdapter(this.adapter);
        // Passing null removes the list's default expand and collapse indicator.
        this.groupList.setGroupIndicator(null);
        
        if (this.activity.isNetworkAvailable(this.activity)) {
            new GroupListTask().execute(
                    this.activity, this, this.user.token, this.user.userId);
            this.activity.showProgressDialog();
        } else {
            this.activity.showNetworkErrorDialog();
        }
    }
    
    public
    final void onGroupsLoaded(final boolean success, final CircleListResponse data) {
        // The dialog is closed first, so it goes away on both success and failure.
        this.activity.closeProgressDialog();
        if (success) {
            // The response is kept only on success. On failure the adapter keeps whatever groups
            // it had.
            this.response = data;
            if (this.response.groups != null) {
                // Suppose the groups are "999" with 3 circles, "10" with 2 sub groups and "11"
                // with none. The list then gets "999" and "10", in response order.
                final List list = new ArrayList();
                for (int i = 0; i < this.response.groups.size(); i++) {
                    // group "999" lists its circles, the others their sub groups
                    if (!((CircleGroup) this.response.groups.get(i)).code.equals("999")
                            && ((CircleGroup) this.response.groups.get(i)).subGroups != null
                            && ((CircleGroup) this.response.groups.get(i)).subGroups.size() > 0) {
                        list.add((CircleGroup) this.response.groups.get(i));
                    }
                    if (((CircleGroup) this.response.groups.get(i)).code.equals("999")
                            && ((CircleGroup) this.response.groups.get(i)).circles != null
                            && ((CircleGroup) this.response.groups.get(i)).circles.size() > 0) {
                        list.add((CircleGroup) this.response.groups.get(i));
                    }
                }
                this.adapter.setGroups(list);
                // Only the first group is expanded, and only when filtering left at least one.
                if (this.adapter.getGroupCount() > 0) {
                    this.groupList.expandGroup(0);
                }
            }
        } else {
            Toast.makeText(this.activity, R.string.network_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
