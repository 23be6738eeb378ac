/*
 * Shows the messages of one category and tag in a PullToRefreshListView with the title bar hidden.
 * The constructor requests them at once. Each load-more pull runs a CategoryMessageTask again with
 * the same activity, layout, user, category, tag and school arguments, without any page number.
 * onDataLoaded therefore replaces items with the response's list each time. Taps go to
 * PostMessageClickListener, which reads items by position.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.neusoft.edu.model.message.MessageListResponse;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.MessageAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.CategoryMessageTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A list layout that opens the message-posting activity
 * when its list items are clicked.
 */
public final class TitledListLayout extends RelativeLayout implements
        OnLoadMoreListener {

    private PullToRefreshListView listView;
    private Title titleBar;
    private MessageAdapter adapter;
    private String category;
    private String tag;
    private UserInfo session = new UserInfo();
    /**
     * onDataLoaded replaces this with the response's list, which may be null;
     * PostMessageClickListener checks for null before use.
     */
    List items = new ArrayList();
    NewHomeActivity activity;

    public TitledListLayout(Context context, String category, String tag) {
        super(context);

        this.category = category;
        this.tag = tag;

        this.activity = (NewHomeActivity) context;
        session = this.activity.getCurrentUser();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.main_list, this);

        this.listView = ((PullToRefreshListView) findViewById(R.id.list_content));
        this.listView.setOnLoadMoreListener(this);
        this.titleBar = ((Title) findViewById(R.id.title_layout));
        this.titleBar.setVisibility(View.GONE);

        // Replaces the list's layout params with full width and 5 px side margins.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(5, 0, 5, 0);
        this.listView.setLayoutParams(lp);

        this.adapter = new MessageAdapter(this.activity);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new PostMessageClickListener(this));
        loadData(true);
    }

    private void loadData(boolean showProgress) {
        if (!this.activity.isNetworkAvailable(this.activity)) {
            // Offline, no task starts, so the load-more indicator is closed here to stop it
            // spinning.
            this.listView.onLoadMoreComplete();
            this.activity.showNetworkErrorDialog();
            return;
        }
        CategoryMessageTask t = new CategoryMessageTask();
        t.execute(this.activity, this, this.session.userId, this.category,
                this.tag, this.session.schoolId);
        // Only the constructor's load shows the dialog; load-more pulls have their own indicator.
        if (showProgress)
            this.activity.showProgressDialog();
    }

    public void onDataLoaded(boolean succeeded, MessageListResponse result) {
        this.activity.closeProgressDialog();
        // Closed before the result is checked so it never stays open after a failure.
        this.listView.onLoadMoreComplete();
        if (succeeded) {
            // The whole list is replaced, not appended, because every request fetches the same
            // data.
            items = result.items;
            adapter.setItems(items);
        } else {
            // On failure, items and the rows already shown are kept.
            Toast.makeText(this.activity, R.string.network_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more simply repeats the same request, without a progress dialog.
        loadData(false);
    }
}
