/*
 * One page of the question list ViewPager, used for both tabs. Index 1 shows the user's own
 * questions without the search bar; any other index shows all questions with it. The constructor
 * inflates the shared layout, binds the given items to a QandAListAdapter and registers the page
 * for pull-down and pull-up refresh. Refreshes start a QandAListLoadTask with this page passed in.
 * handleResult applies a loaded page to the activity's page counters, lists and has-more flags,
 * then has the activity rebuild its pager. All paging state lives in the activity, and both page
 * views share it.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.neusoft.edu.qa.PagedResult;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.QandAListAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.QandAListLoadTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnFooterRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OnHeaderRefreshListener;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public final class QandAListPageView extends RelativeLayout
implements
    OnFooterRefreshListener, OnHeaderRefreshListener {
    final QandAListActivity activity;
    /**
     * Sends its header and footer refresh gestures to this page. handleResult and onFooterRefresh
     * close its indicators again.
     */
    private PullToRefreshView     refreshView;    
    private ListView              listView;
    private QandAListAdapter      adapter;
    private boolean               hideSearch;
    /**
     * Package-visible so QandAListItemClickListener can index into it. It keeps the list object
     * passed in, so it is the same object the pager adapter took from the activity when the page
     * was built.
     */
    List                       items;
       
    private View                  noDataView;
    private View                  chooseLayout;
    

    // 构造函数
    public QandAListPageView(QandAListActivity activity,
            Context context,
            List items,
            int index) {
        super(context);
        this.activity = activity;
        // 设置显示数据
        this.items = items;
        // 我的问题列表，不需要显示搜索框
        if(index == 1){
            hideSearch = true;
        } else {
            hideSearch = false;
        }
        
        LayoutInflater inflater =
            (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout to the page, so the findViewById calls
        // below search it.
        inflater.inflate(R.layout.fragment_selection_common, this);
        // 获取无数据页面组件
        noDataView = findViewById(R.id.no_date_view);
        if(this.items != null  && this.items.size()>0){
            noDataView.setVisibility(View.GONE);
        }else{
            // While activity.loading is true an empty list leaves the no-data placeholder hidden,
            // so no message shows before the first load has finished.
            if(activity.loading){
                noDataView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        }
        // 获取选项组件
        chooseLayout = findViewById(R.id.choose_layout);
        if(hideSearch){
            chooseLayout.setVisibility(View.GONE);
        } else {
            chooseLayout.setVisibility(View.VISIBLE);
            // Only the all page writes these into the activity, and each newly built all page
            // overwrites them. Putting back the saved keyword lets a rebuilt page keep the search
            // text.
            activity.searchEdit = (EditText) findViewById(R.id.name_edit);
            activity.searchButton = (Button) findViewById(R.id.search_btn);
            if(activity.keyword != null){
                activity.searchEdit.setText(activity.keyword);
            }
            activity.searchButton.setOnClickListener(new QandAListSearchListener(this));
        }
        // 获取下拉刷新布局
        refreshView = (PullToRefreshView) findViewById(R.id.fresh_list_refresh_view);
        // 获取列表组件
        listView    = (ListView) findViewById(R.id.fresh_list_view);
        
        // Both gestures come back to onHeaderRefresh and onFooterRefresh below.
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // 创建并设置列表适配器
        adapter = new QandAListAdapter(activity);
        listView.setAdapter(adapter);
        // 将数据集赋给适配器
        adapter.setData(this.items);
        // 设置页面监听事件
        listView.setOnItemClickListener(new QandAListItemClickListener(this));
        listView.setOnItemLongClickListener(new QandAListItemLongClickListener(this));
    }
    /** 处理列表加载结果   */
        public final void handleResult(boolean success, PagedResult result, String type) {
                // 如果结果成功则执行以下操作
                if (success && result != null) {
                        // 如果类型为all，更新全部问题列表
                        if (type.equals("all")) {
                                // The page number is taken from the result rather than from the
                                // request. type must not be null, because equals is called on it.
                                activity.allPage = result.pageNo;
                                if (activity.allPage == 1) {
                                        // Page 1 starts a new list, so a pull-down refresh drops
                                        // all pages loaded before it.
                                        activity.allList = new ArrayList();
                                        activity.allHasMore = false;
                                }
                                // An empty page adds nothing and leaves allHasMore as it was. Page 1
                                // still resets the list and allHasMore.
                                if (result.list != null && result.list.size() > 0) {
                                        // Ten items per page is assumed. After page 2 with
                                        // totalCount 25, count is 20 and 25 > 20 sets the flag, so
                                        // a pull-up may ask for page 3. With totalCount 20 the
                                        // flag is cleared instead.
                                        int count = activity.allPage * 10;
                                        activity.allList.addAll(result.list);
                                        if (result.totalCount > count) {
                                                activity.allHasMore = true;
                                        } else {
                                                activity.allHasMore = false;
                                        }
                                }
                        // 否则更新我的问题列表
                        } else {
                                // Any type other than "all" lands here and follows the same steps
                                // with myPage, myList and myHasMore.
                                activity.myPage = result.pageNo;
                                if (activity.myPage == 1) {
                                        activity.myList = new ArrayList();
                                        activity.myHasMore = false;
                                }
                                if (result.list != null && result.list.size() > 0) {
                                        int count = activity.myPage * 10;
                                        activity.myList.addAll(result.list);
                                        if (result.totalCount > count) {
                                                activity.myHasMore = true;
                                        } else {
                                                activity.myHasMore = false;
                                        }
                                }
                        }
                        // Runs only on success, after the list is updated, so the pager is rebuilt
                        // from the new data. setCurrentItem then returns to the tab the user was
                        // on.
                        activity.refreshData();
                        activity.refreshPager();
                        // 切换到当前标签页
                        activity.viewPager.setCurrentItem(activity.currentPage);
                        activity.handler.sendEmptyMessage(0);
                } else {
                        // On failure the lists are left unchanged and only a toast is shown. A
                        // failed pull-up gives its page back, so the next one asks for it again.
                        if (type.equals("all")) {
                                // For example, a failed load of page 3 sets allPage back to 2.
                                // Math.max keeps the counter at 1 or more when page 1 fails.
                                activity.allPage = Math.max(1, activity.allPage - 1);
                        } else {
                                activity.myPage = Math.max(1, activity.myPage - 1);
                        }
                        Toast.makeText(activity, R.string.network_failed, Toast.LENGTH_SHORT).show();
                }
                // 刷新界面元素
                refreshView.onHeaderRefreshComplete();
                refreshView.onFooterRefreshComplete();
                // 关闭进度窗口
                activity.closeProgressDialog();
        }
    

    @Override
    public final void onHeaderRefresh() {
        // A pull-down always reloads from page 1 of the current tab. Resetting the counter here
        // matches the page-1 reset in handleResult. A currentPage other than 0 or 1 starts no
        // load.
        switch(activity.currentPage){              
            case 0:
                activity.allPage = 1;
                new QandAListLoadTask().execute(activity, 
                        QandAListPageView.this, 
                        "all", 
                        activity.userInfo.userId, 
                        activity.allPage,
                        activity.userInfo.userType,
                        activity.keyword);
                break;
            case 1:
                activity.myPage = 1;
                new QandAListLoadTask().execute(activity, 
                        QandAListPageView.this, 
                        "my", 
                        activity.userInfo.userId, 
                        activity.myPage,
                        activity.userInfo.userType,
                        activity.keyword);
                break;
        }
    }
    @Override
    public final void onFooterRefresh() {
        // A pull-up asks for the next page only while that tab's has-more flag is set. The counter
        // is raised before the request, and handleResult lowers it again if the load fails.
        QandAListLoadTask task= new QandAListLoadTask();
        switch(activity.currentPage){
            case 0:
                if(activity.allHasMore){
                    activity.allPage = activity.allPage + 1;
                    task.execute(activity, 
                            QandAListPageView.this, 
                            "all", 
                            activity.userInfo.userId, 
                            activity.allPage,
                            activity.userInfo.userType,
                            activity.keyword);
                } else {
                    // Nothing is left to load, so the footer indicator closes at once instead of
                    // waiting for a result.
                    refreshView.onFooterRefreshComplete();
                }
                break;
            case 1:
                if(activity.myHasMore){
                    activity.myPage = activity.myPage + 1;
                    task.execute(activity, 
                            QandAListPageView.this, 
                            "my", 
                            activity.userInfo.userId, 
                            activity.myPage,
                            activity.userInfo.userType,
                            activity.keyword);
                }else{
                    refreshView.onFooterRefreshComplete();
                }
                break;
        }
    }

}
