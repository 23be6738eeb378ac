/*
 * Shows the user's notices ten to a page in a pull-to-refresh list, with an optional type and
 * department filter. onCreate starts two background tasks: NoticeFilterTask, whose result
 * onFilterDataLoaded caches on MyApplication, and NoticeListTask, whose page comes back through
 * onNoticeListLoaded. pageNo, hasMore and the filter fields are the shared state. A header pull, a
 * filter change and a return from a notice reset pageNo to 1, and a footer pull advances it. The
 * 筛选 button and the back key toggle a FilterLayout laid over the list, and the panel's choice
 * comes back through applyFilter.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.neusoft.edu.model.notice.DeptInfo;
import com.neusoft.edu.model.pim.NoticeType;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.pim.PimDetail;
import com.neusoft.edu.pim.PimListResponse;
import com.neusoft.edu.pim.PimQueryConditionResponse;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.NoticeListAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.NoticeFilterTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.NoticeListTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.FilterLayout;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnFooterRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnHeaderRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.PullToRefreshView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice list as a screen of its own (the notice app): pages of 10 with pull-to-refresh, the
 * 筛选 panel (通知类型, 通知部门) and the notice detail on a tap, as the home page's notice tab.
 */
public class NoticeListActivity extends BaseActivity implements OnFooterRefreshListener,
        OnHeaderRefreshListener {

    /**
     * Request code for the detail screen; any return under it reloads page 1, whatever the result
     * code.
     */
    static final int REQUEST_DETAIL = 10010;

    private Title titleBar;
    private View noDataView;
    private RelativeLayout filterContainer;
    private FilterLayout filterPopup;
    private PullToRefreshView refreshView;
    private ListView listView;
    private NoticeListAdapter adapter;
    /**
     * Replaced in onCreate by the application's user, whose userId, token and unitId go into every
     * request.
     */
    private UserInfo userInfo = new UserInfo();

    /**
     * PimDetail rows of all pages loaded so far; a list position is used directly as an index
     * here.
     */
    private List notices = new ArrayList();
    /**
     * Page to request next; overwritten by the page number the response reports.
     */
    private int pageNo = 1;
    /**
     * Whether rows exist past the last loaded page; onFooterRefresh only loads another page when
     * this is true.
     */
    private boolean hasMore = false;
    /** Positions in the cached types and departments; -1 means all. */
    private int typeIndex = -1;
    private int deptIndex = -1;
    /** "" means that field is not filtered. */
    private String typeId = "";
    private String deptId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_list);
        userInfo = ((MyApplication) getApplication()).getUserInfo();

        titleBar = (Title) findViewById(R.id.title_layout);
        titleBar.setTitleText("通知列表");
        titleBar.setLeftButtonVisibility(View.VISIBLE);
        titleBar.setRightButtonVisibility(View.VISIBLE);
        titleBar.setRightButtonText("筛选");
        titleBar.setRightImageVisibility(View.VISIBLE);
        titleBar.setRightImageResource(R.drawable.down);
        titleBar.setRightButtonListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A non-null panel means it is open, so the button closes it with -100, -100 and
                // leaves the filter as it was.
                if (filterPopup != null) {
                    applyFilter(-100, -100);
                } else {
                    showFilterPopup();
                }
            }
        });

        noDataView = findViewById(R.id.no_date_view);
        filterContainer = (RelativeLayout) findViewById(R.id.notice_main_layout);
        refreshView = (PullToRefreshView) findViewById(R.id.fresh_list_refresh_view);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        listView = (ListView) findViewById(R.id.fresh_list_view);
        adapter = new NoticeListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openNotice(position);
            }
        });

        // Filter choices and the first page load in parallel; until the choices arrive the panel
        // cannot open.
        new NoticeFilterTask().execute(this, this, userInfo.token, userInfo.userId);
        loadNotices(true);
    }

    /** Requests page pageNo with the current filter. */
    public final void loadNotices(boolean showDialog) {
        if (isNetworkAvailable(this)) {
            if (showDialog) {
                showProgressDialog(true);
            }
            new NoticeListTask().execute(this, userInfo.userId, Integer.valueOf(pageNo), typeId,
                    deptId, userInfo.unitId, userInfo.token, this);
        } else {
            // Offline, no response will arrive to end the pull indicators, so they are ended here.
            refreshView.onHeaderRefreshComplete();
            refreshView.onFooterRefreshComplete();
            showNetworkErrorDialog();
        }
    }

    /** Page 1 replaces the list, later pages append to it; 10 notices to a page. */
    public final void onNoticeListLoaded(boolean success, PimListResponse pimList) {
        // The dialog and both indicators are ended on success and failure alike, whichever of them
        // started the load.
        closeProgressDialog();
        refreshView.onHeaderRefreshComplete();
        refreshView.onFooterRefreshComplete();
        if (success) {
            // The response's page number wins; 0 or below is treated as page 1 and starts a fresh
            // list instead of appending.
            pageNo = pimList.pageNo;
            if (pageNo <= 1) {
                pageNo = 1;
                notices = new ArrayList();
            }
            if (pimList.list != null && pimList.list.size() > 0) {
                notices.addAll(pimList.list);
                // With 10 rows a page, totalCount 25 after page 2 gives 25 > 20, so there is more
                // to load; after page 3, 25 > 30 is false.
                hasMore = pimList.totalCount > pageNo * 10;
            } else {
                // An empty page stops further footer loads even if totalCount promised more.
                hasMore = false;
            }
            // The no-data view follows the whole accumulated list, not just this page.
            noDataView.setVisibility(notices.size() > 0 ? View.GONE : View.VISIBLE);
            adapter.setItems(notices);
        } else {
            // On failure the rows already shown are kept.
            Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** Caches the filter's choices on the application, where FilterLayout reads them. */
    public final void onFilterDataLoaded(boolean success, PimQueryConditionResponse filterData) {
        if (!success) {
            return;
        }
        MyApplication app = (MyApplication) getApplication();
        // Empty or missing lists do not overwrite choices cached earlier.
        if (filterData.types != null && filterData.types.size() > 0) {
            app.setNoticeTypes(filterData.types);
        }
        if (filterData.departments != null && filterData.departments.size() > 0) {
            app.setNoticeDepartments(filterData.departments);
        }
    }

    /** Opens the 筛选 panel on the current picks, once the choices are cached. */
    final void showFilterPopup() {
        MyApplication app = (MyApplication) getApplication();
        // Nothing opens while both cached lists are empty, for example before NoticeFilterTask has
        // returned.
        if (app.getNoticeTypes().size() == 0 && app.getNoticeDepartments().size() == 0) {
            return;
        }
        // The current positions are passed in so the panel can start on the active picks.
        filterPopup = new FilterLayout(this, typeIndex, deptIndex, null);
        filterPopup.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_top));
        filterContainer.addView(filterPopup, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The panel is laid over the list at full size and raised above its siblings; the title
        // arrow shows up while it is open.
        filterPopup.bringToFront();
        titleBar.setRightImageResource(R.drawable.up);
    }

    /**
     * Closes the 筛选 panel; -100 for both (取消) keeps the filter, otherwise type and department
     * positions (-1 = all) are applied and page 1 is reloaded.
     */
    public final void applyFilter(int type, int dept) {
        if (filterPopup != null) {
            filterPopup.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_top));
            // filterPopup is set to null so the title button and the back key see the panel as
            // closed.
            filterContainer.removeView(filterPopup);
            filterPopup = null;
        }
        titleBar.setRightImageResource(R.drawable.down);
        // Cancel: the panel closes, and the filter, page and list stay unchanged.
        if (type == -100 && dept == -100) {
            return;
        }
        MyApplication app = (MyApplication) getApplication();
        typeIndex = type;
        // A position outside the cached list, or a type with a null or empty id, falls back to -1
        // and "" (all types); for example, type 2 with two cached types gives typeId "".
        typeId = type >= 0 && type < app.getNoticeTypes().size()
                ? ((NoticeType) app.getNoticeTypes().get(type)).id : "";
        if (typeId == null || typeId.length() == 0) {
            typeIndex = -1;
            typeId = "";
        }
        deptIndex = dept;
        // Departments follow the same fallback rule as types.
        deptId = dept >= 0 && dept < app.getNoticeDepartments().size()
                ? ((DeptInfo) app.getNoticeDepartments().get(dept)).id : "";
        if (deptId == null || deptId.length() == 0) {
            deptIndex = -1;
            deptId = "";
        }
        // A changed filter always restarts at page 1, with the dialog.
        pageNo = 1;
        loadNotices(true);
    }

    private void openNotice(int position) {
        // Positions outside the loaded rows are ignored.
        if (position < 0 || position >= notices.size()) {
            return;
        }
        PimDetail notice = (PimDetail) notices.get(position);
        Intent intent = new Intent(this, NoticeDetailActivity.class);
        intent.putExtra("resource_id", notice.resourceId);
        intent.putExtra("title", notice.title);
        // source is only put when the notice has a non-empty unitName.
        if (notice.unitName != null && notice.unitName.length() > 0) {
            intent.putExtra("source", notice.unitName);
        }
        intent.putExtra("pubdate", notice.createDate);
        intent.putExtra("unitlogo", notice.unitLogo);
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL) {
            // Reloaded with the dialog, whatever happened on the detail screen.
            pageNo = 1;
            loadNotices(true);
        }
    }

    @Override
    public void onHeaderRefresh() {
        pageNo = 1;
        // No dialog here, because the header indicator already shows progress.
        loadNotices(false);
    }

    @Override
    public void onFooterRefresh() {
        if (hasMore) {
            pageNo++;
            loadNotices(false);
        } else {
            // With nothing more to load, the footer indicator is ended at once instead of waiting
            // for a response.
            refreshView.onFooterRefreshComplete();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open panel first and keeps the filter; only the next back leaves the
        // screen.
        if (filterPopup != null) {
            applyFilter(-100, -100);
        } else {
            super.onBackPressed();
        }
    }
}
