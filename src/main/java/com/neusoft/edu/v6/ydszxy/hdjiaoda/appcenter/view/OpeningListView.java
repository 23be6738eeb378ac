/*
 * Stream list screen that loads items in growing blocks of ten through StreamListTask and shows
 * them with StreamAdapter. Each response carries a count and a cursor; onOpeningsLoaded maps its
 * streams onto the ten slots just below count, replacing or appending, and keeps the page so the
 * next request can reuse its cursor and size. Header pulls ask for the first ten afresh, while
 * footer pulls and loadMore ask for more using the saved cursor. Requests go out only while
 * loadState is -1 and the network is available.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.neusoft.edu.data.stream.StreamItem;
import com.neusoft.edu.model.stream.StreamPage;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.StreamAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.StreamListTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;

import java.util.ArrayList;
import java.util.List;

public final class OpeningListView extends RelativeLayout implements
        OnFooterRefreshListener, OnHeaderRefreshListener {

    /**
     * Items held so far in slot order; slot i comes from index i % 10 of the streams in the
     * response whose count covers it.
     */
    private List items = new ArrayList();
    /**
     * Last response that had streams; its cursor and count shape the next footer or loadMore
     * request.
     */
    private StreamPage pageResult = new StreamPage();
    private View noDataView;
    private NewHomeActivity activity;
    private PullToRefreshView refreshView;
    private ListView listView;
    private StreamAdapter openingAdapter;
    private int loadState = -1;
    private int loadedCount = 0;
    private UserInfo userInfo = new UserInfo();
    /**
     * Read only by loadMore, to size its request.
     */
    public int itemCount = 0;

    public OpeningListView(Context context) {
        super(context);
        this.activity = (NewHomeActivity) context;
        this.userInfo = ((MyApplication) (activity.getApplication())).getUserInfo();
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.fresh_listview, this);
        this.noDataView = findViewById(R.id.no_date_view);
        this.refreshView = (PullToRefreshView) findViewById(R.id.fresh_list_refresh_view);
        this.refreshView.setOnFooterRefreshListener(this);
        this.refreshView.setOnHeaderRefreshListener(this);
        this.listView = (ListView) findViewById(R.id.fresh_list_view);
        this.openingAdapter = new StreamAdapter(
                this.activity, this);
        findViewById(R.id.opening_soon).setVisibility(View.GONE);
        this.listView.setAdapter(openingAdapter);
        listView.setOnItemClickListener(new EmptyItemClickListener(this));
        // The first load runs straight from the constructor, with a progress dialog.
        loadOpenings(true, true);
    }

    private void loadOpenings(boolean showDialog, boolean reload) {
        if (this.activity.isNetworkAvailable(this.activity)) {
            if (showDialog) {
                this.activity.showProgressDialog(true);
            }
            if (loadState == -1) {
                if (reload) {
                    // A reload asks for the first ten with an empty cursor.
                    new StreamListTask().execute(activity, this, "all", "all", userInfo.userId,
                            userInfo.token, "", Integer.valueOf(10));
                } else {
                    String keyword = "";
                    if (pageResult.cursor != null) {
                        keyword = pageResult.cursor;
                    }
                    // Request ten more items than are loaded so far
                    int next = 10;
                    // Example: a saved count of 30 gives a request for 40; a count of 10 or less
                    // gives 20.
                    if (pageResult.count > 10) {
                        next = pageResult.count;
                    }
                    new StreamListTask().execute(activity, this, "all", "all", userInfo.userId,
                            userInfo.token, keyword, Integer.valueOf(next + 10));
                }
            }

        } else {
            // Stops both pull indicators, since either pull can end up here.
            refreshView.onHeaderRefreshComplete();
            refreshView.onFooterRefreshComplete();
            this.activity.showNetworkErrorDialog();
        }

    }

    private void refreshAdapter() {
        // Hands the whole list to the adapter, with an empty second argument.
        this.openingAdapter.setData(items, "");
    }

    @Override
    public final void onFooterRefresh() {
        loadOpenings(false, false);
    }

    /**
     * Acts only when called with 1000001; any other totalCount does nothing. Unlike loadOpenings
     * it shows the dialog on every request.
     */
    public final void loadMore(int totalCount) {
        if (totalCount == 1000001) {
            if (this.activity.isNetworkAvailable(this.activity)) {
                if (this.activity.isNetworkAvailable(this.activity)) {
                    this.activity.showProgressDialog(true);
                    if (loadState == -1) {
                        // Round the current item count up to the next multiple of ten
                        int mod = itemCount % 10;
                        int len = 10 - mod;
                        len = itemCount + len;
                        String keyword = "";
                        if (pageResult.cursor != null) {
                            keyword = pageResult.cursor;
                        }
                        new StreamListTask().execute(activity, this, "all", "all", userInfo.userId,
                                userInfo.token, keyword, Integer.valueOf(len));
                    }

                } else {
                    refreshView.onHeaderRefreshComplete();
                    refreshView.onFooterRefreshComplete();
                    this.activity.showNetworkErrorDialog();
                }

            } else
                this.activity.showNetworkErrorDialog();

        }
    }

    /**
     * Merges a response of the given count; a count of 10 marks the first block and starts a fresh
     * list.
     */
    public final void onOpeningsLoaded(boolean success, StreamPage pageResult) {
        this.activity.closeProgressDialog();
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
        if (success) {
            // A null response counts as 0.
            int num = pageResult != null ? pageResult.count : 0;
            if (num == 10) {
                items = new ArrayList();
            }
            if (pageResult != null) {
                if (pageResult.streams != null) {
                    if (pageResult.streams.size() > 0) {
                        // Saved only when there are streams, so an empty reply leaves the next
                        // request's cursor and size unchanged.
                        this.pageResult = pageResult;
                        // Replace or append the last block of ten items
                        for (int i = num - 10; i < num; i++) {
                            // Existing slots are overwritten in place and missing ones are
                            // appended, both only if the page has them. With count 30 and 25 items
                            // held, slots 20-24 are replaced and 25-29 are appended.
                            if (items.size() > i && items.get(i) != null && pageResult.streams.size() > (i) % 10) {
                                items.remove(i);
                                items.add(
                                        i,
                                        (StreamItem) pageResult.streams
                                                .get(((i) % 10)));
                            } else if (pageResult.streams.size() > (i) % 10) {
                                items.add((StreamItem) pageResult.streams
                                        .get(((i) % 10)));
                            }
                        }
                        noDataView.setVisibility(GONE);
                    } else {
                        noDataView.setVisibility(VISIBLE);
                    }
                } else {
                    noDataView.setVisibility(VISIBLE);
                }
            } else {
                noDataView.setVisibility(VISIBLE);
            }
            refreshAdapter();
        } else {
            // Failure clears the items but keeps the saved page, so the next footer pull continues
            // from the last cursor.
            items = new ArrayList();
            noDataView.setVisibility(VISIBLE);
            refreshAdapter();
            Toast.makeText(activity, R.string.network_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onHeaderRefresh() {
        // Asks for the first ten with no cursor; a response count of 10 then rebuilds the list.
        loadOpenings(false, true);
    }
}
