/*
 * Notice list screen for the home activity: it pages notices from the server ten at a time, shows
 * them through NoticeListAdapter, and lets the user narrow them by type and department through a
 * popup. Header pulls reset to page 1, and footer pulls advance pageNo while hasMore is set. The
 * title-bar button moves between three listeners: FilterClickListener at first,
 * ApplyFilterListener while the popup is open, and ShowFilterListener after it closes. Filter
 * options are cached on MyApplication by onFilterDataLoaded and read back by position, so
 * typeIndex and deptIndex are only meaningful against those cached lists.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.neusoft.edu.model.notice.DeptInfo;
import com.neusoft.edu.model.pim.NoticeCategory;
import com.neusoft.edu.model.pim.NoticeType;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.pim.PimListResponse;
import com.neusoft.edu.pim.PimQueryConditionResponse;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.NoticeListAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.NoticeListTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;

import java.util.ArrayList;
import java.util.List;

public final class NoticeListView extends RelativeLayout implements
        OnFooterRefreshListener, OnHeaderRefreshListener {

    private PimQueryConditionResponse filterData;

    /**
     * Notices held across loaded pages; replaced by a new list on page 1 or on failure, appended
     * to otherwise. Package-visible so NoticeItemClickListener can read it by tapped position.
     */
    List notices = new ArrayList();
    UserInfo userInfo = new UserInfo();
    /**
     * Page to request next; overwritten by the page number the server returns.
     */
    private int pageNo = 1;
    /**
     * Set only by a non-empty page result; footer pulls load nothing while it is false.
     */
    private boolean hasMore = false;
    /**
     * An empty deptId or typeId means that field is not filtered.
     */
    private String deptId = "";
    private String typeId = "";
    private boolean initialLoad = true;
    /**
     * Positions in the application's cached lists; -1 means nothing is selected. typeIndex is
     * the filter's first tab (通知类型, getNoticeTypes, sent as pimType) and deptIndex its second
     * tab (通知部门, getNoticeDepartments, sent as unitId).
     */
    int typeIndex = -1;
    int deptIndex = -1;
    NewHomeActivity activity;
    private View noDataView;
    RelativeLayout filterContainer;
    FilterLayout filterPopup;
    private ListView listView;
    private NoticeListAdapter noticeAdapter;
    private PullToRefreshView refreshView;

    /**
     * The context must be a NewHomeActivity, because it is cast and its title bar and dialogs are
     * used; any other context throws ClassCastException.
     */
    public NoticeListView(Context context) {
        super(context);
        this.activity = (NewHomeActivity) context;
        this.userInfo = ((MyApplication) (activity.getApplication())).getUserInfo();
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.notitle_listview, this);
        activity.titleBar.setTitleText("通知列表");
        activity.titleBar.setRightImageVisibility(View.VISIBLE);
        activity.titleBar.setRightImageResource(R.drawable.down);
        activity.titleBar.setRightButtonText("筛选");
        // The first tap opens the filter popup only once types and departments have been cached.
        activity.titleBar.setRightButtonListener(new FilterClickListener(this));
        noDataView = findViewById(R.id.no_date_view);
        filterContainer = (RelativeLayout) findViewById(R.id.notice_main_layout);
        refreshView = (PullToRefreshView) findViewById(R.id.fresh_list_refresh_view);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        listView = (ListView) findViewById(R.id.fresh_list_view);
        noticeAdapter = new NoticeListAdapter(activity);
        listView.setAdapter(noticeAdapter);
        listView.setOnItemClickListener(new NoticeItemClickListener(this));
        // Load the first page and the filter options shortly after the view is built
        new InitHandler(this).sendEmptyMessageDelayed(10000,
                100);
    }

    /**
     * Hands the current list to the adapter and redraws; needed after every result because
     * onNoticeListLoaded may have swapped in a new list object.
     */
    private void updateAdapter() {
        noticeAdapter.setItems(notices);
        noticeAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onFooterRefresh() {
        // Without network pageNo stays put, and loadNotices then only stops the indicators and
        // shows the error dialog, so the same page is tried again on the next pull.
        if (hasMore) {
            if (this.activity.isNetworkAvailable(this.activity)) {
                pageNo++;
            }
            loadNotices(false);
        } else {
            refreshView.onFooterRefreshComplete();
        }
    }

    /**
     * Closes the popup and applies the chosen indices; -1 clears a field, and any other value must
     * be a valid position in the matching cached list.
     */
    public final void applyFilter(int index, int deptIndex) {

        filterPopup
                .setAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.slide_out_top));
        filterContainer.removeView(filterPopup);
        activity.titleBar.setRightImageVisibility(View.VISIBLE);
        activity.titleBar.setRightImageResource(R.drawable.down);
        // From now on the button reopens the popup directly, and the cache check happens only
        // inside showFilterPopup.
        activity.titleBar.setRightButtonListener(new ShowFilterListener(this));

        // -100 for either index leaves the current filter unchanged
        if (index != -100 && deptIndex != -100) {
            // Each index that differs resets to page 1 and triggers its own loadNotices(true), so
            // changing both type and department sends two requests.
            if (typeIndex != index) {
                if (index != -1) {
                    typeIndex = index;
                    // Example: index 2 takes the id of the third cached NoticeType; an index past
                    // the end throws IndexOutOfBoundsException.
                    typeId = ((NoticeType) ((MyApplication) activity
                            .getApplication()).getNoticeTypes().get(typeIndex)).id;
                    pageNo = 1;
                    loadNotices(true);
                } else {
                    typeIndex = -1;
                    typeId = "";
                    pageNo = 1;
                    loadNotices(true);
                }

            }
            if (this.deptIndex != deptIndex) {
                if (deptIndex != -1) {
                    this.deptIndex = deptIndex;
                    this.deptId = ((DeptInfo) ((MyApplication) (activity
                            .getApplication())).getNoticeDepartments().get(this.deptIndex)).id;
                    pageNo = 1;
                    loadNotices(true);
                } else {
                    this.deptIndex = -1;
                    this.deptId = "";
                    pageNo = 1;
                    loadNotices(true);
                }
            }
        }
    }

    /**
     * Sends the current page and filter ids along with the user's id, unit and token; an empty
     * typeId or deptId leaves that field unfiltered.
     */
    public final void loadNotices(boolean showDialog) {

        if (this.activity.isNetworkAvailable(this.activity)) {

            if (showDialog) {
                this.activity.showProgressDialog(true);
            }

            new NoticeListTask().execute(this.activity, userInfo.userId,
                    Integer.valueOf(pageNo), typeId, deptId, userInfo.unitId, userInfo.token,
                    this);
        } else {
            // Both indicators are stopped because either a header or a footer pull may have led
            // here.
            refreshView.onHeaderRefreshComplete();
            refreshView.onFooterRefreshComplete();
            this.activity.showNetworkErrorDialog();
        }

    }

    /**
     * Caches categories, types and departments on the application for the filter popup. A null or
     * empty list leaves the earlier cache in place.
     */
    public final void onFilterDataLoaded(boolean success,
            PimQueryConditionResponse filterData) {

        // The dialog is closed whether or not the request succeeded.
        activity.closeProgressDialog();

        if (success) {
            this.filterData = filterData;

            Log.e("NoticeListView", "notice choose ok");

            if (filterData.categories != null) {
                if (filterData.categories.size() > 0) {
                    // Copies the categories one by one into a fresh list, each cast to
                    // NoticeCategory, so an element of another type fails here.
                    List channels = new ArrayList();
                    for (int i = 0; i < filterData.categories.size(); i++) {
                        channels.add(((NoticeCategory) filterData.categories
                                .get(i)));
                    }
                    ((MyApplication) (activity.getApplication()))
                            .setNoticeCategories(channels);
                }
            }

            if (filterData.types != null) {
                if (filterData.types.size() > 0) {
                    ((MyApplication) (activity.getApplication()))
                            .setNoticeTypes(filterData.types);
                }
            }

            if (filterData.departments != null) {
                if (filterData.departments.size() > 0) {
                    ((MyApplication) (activity.getApplication()))
                            .setNoticeDepartments(filterData.departments);
                }
            }
        } else {
            Toast.makeText(activity, R.string.network_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Merges one page of results: page 1 replaces the list and later pages append to it.
     */
    public final void onNoticeListLoaded(boolean success,
            PimListResponse pimList) {
        activity.closeProgressDialog();
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
        if (success) {
            if (pimList != null) {
                // The server's page number overrides the requested one; a null response keeps the
                // local pageNo.
                pageNo = pimList.pageNo;
            }
            if (pageNo == 1) {
                this.notices = new ArrayList();
            }
            if (pimList != null) {
                if (pimList.list != null) {
                    if (pimList.list.size() > 0) {
                        // Assumes ten notices per page. Example: page 2 with totalCount 25 gives
                        // pageEnd 20, so hasMore is true; page 3 gives 30, so hasMore becomes
                        // false.
                        int pageEnd = this.pageNo * 10;
                        notices.addAll(pimList.list);
                        if (pimList.totalCount > pageEnd) {
                            hasMore = true;
                        } else {
                            hasMore = false;
                        }
                        noDataView.setVisibility(GONE);
                    } else {
                        // An empty page leaves hasMore as it was; on page 1 the list was already
                        // cleared above.
                        noDataView.setVisibility(VISIBLE);
                    }
                } else {
                    noDataView.setVisibility(VISIBLE);
                }
            } else {
                noDataView.setVisibility(VISIBLE);
            }
            updateAdapter();
        } else {
            // On failure the list is cleared, so a failed footer load also empties what was shown;
            // paging then starts again from page 1.
            this.notices = new ArrayList();
            pageNo = 1;
            hasMore = false;
            noDataView.setVisibility(VISIBLE);
            updateAdapter();
            Toast.makeText(activity, R.string.network_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onHeaderRefresh() {
        // Filter ids are kept, so a pull from the top reloads page 1 of the filtered list without
        // a dialog.
        pageNo = 1;
        loadNotices(false);
    }

    /**
     * Opens the popup preselected with the current indices. Nothing happens unless the cached types
     * and departments are both non-empty.
     */
    public final void showFilterPopup() {
        if (((MyApplication) (activity.getApplication())).getNoticeTypes() != null
                && ((MyApplication) (activity.getApplication())).getNoticeTypes()
                        .size() > 0) {
            if (((MyApplication) (activity.getApplication())).getNoticeDepartments() != null
                    && ((MyApplication) (activity.getApplication()))
                            .getNoticeDepartments().size() > 0) {

                // While the popup is open the title button closes it through ApplyFilterListener,
                // and the arrow flips to point up.
                activity.titleBar.setRightButtonListener(new ApplyFilterListener(this));
                activity.titleBar.setRightImageVisibility(View.VISIBLE);
                activity.titleBar.setRightImageResource(R.drawable.up);
                // A new popup is built on each open, preselected with the current indices and
                // given this view to call back.
                filterPopup = new FilterLayout(this.activity, typeIndex,
                        deptIndex, this);
                filterPopup.setAnimation(AnimationUtils.loadAnimation(
                        this.activity, R.anim.slide_in_top));
                filterContainer.addView(filterPopup,
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT));
                // Brought to the front so it covers the list inside filterContainer.
                filterPopup.bringToFront();
                filterPopup.setVisibility(View.VISIBLE);

            }
        }
    }
}
