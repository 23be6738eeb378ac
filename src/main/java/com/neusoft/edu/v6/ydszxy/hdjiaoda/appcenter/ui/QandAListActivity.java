/*
 * Hosts the question lists in a two-page ViewPager tied to a radio tab bar. Page and list state
 * live in package fields that the page views, adapter, listeners and handler read and update.
 * Loading starts in onCreate and again after a create or delete screen returns with RESULT_OK, and
 * both lists are always reloaded together from page 1 with the current keyword. switchTab keeps
 * the tab and the pager in step whichever side moved.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.QandAListLoadTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.util.ArrayList;
import java.util.List;

/**
 * 你问我答：两个标签页“全部”(0，可搜索)和“我的”(1)，各自分页读取。标签和左右滑动保持一致。
 */
public class QandAListActivity extends BaseActivity {

    /** 标签栏：全部、我的 */
    static final class TabBar {
        RadioGroup group;
        RadioButton allTab;
        RadioButton myTab;
    }

    final TabBar tabBar = new TabBar();

    /** 当前标签页：0 全部，1 我的 */
    int currentPage = 0;

    /** 全部问题（QuestionDetail） */
    List allList = new ArrayList();

    /** 我的问题（QuestionDetail） */
    List myList = new ArrayList();

    /** 首次加载进行中（这时空列表不显示无数据） */
    boolean loading = false;

    /** “全部”页的搜索框和按钮，由该页设置 */
    EditText searchEdit;
    Button searchButton;

    /** 搜索关键字，空串表示全部 */
    String keyword = "";

    /**
     * Page number used in each list's requests. loadLists resets both to 1.
     */
    int allPage = 1;
    int myPage = 1;
    boolean allHasMore = false;
    boolean myHasMore = false;

    UserInfo userInfo;

    ViewPager viewPager;

    Handler handler;

    private Title titleBar;

    /** 首次加载和返回后重新加载时接收结果的页面（不显示） */
    private QandAListPageView loaderPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qanda_list);
        userInfo = ((MyApplication) getApplication()).getUserInfo();
        handler = new QandAListHandler(this);

        titleBar = (Title) findViewById(R.id.title_layout);
        titleBar.setTitleText("你问我答");
        titleBar.setLeftButtonVisibility(View.VISIBLE);
        titleBar.setLeftButtonListener(new QandAListBackListener(this));
        titleBar.setRightButtonVisibility(View.VISIBLE);
        titleBar.setRightButtonText("提问");
        titleBar.setRightButtonListener(new QandAListCreateListener(this));

        tabBar.group = (RadioGroup) findViewById(R.id.qanda_tab_group);
        tabBar.allTab = (RadioButton) findViewById(R.id.qanda_tab_all);
        tabBar.myTab = (RadioButton) findViewById(R.id.qanda_tab_my);
        tabBar.group.check(tabBar.allTab.getId());
        tabBar.group.setOnCheckedChangeListener(new QandAListCheckListener(this));

        viewPager = (ViewPager) findViewById(R.id.qanda_pager);
        viewPager.setOnPageChangeListener(new QandAListPageChangeListener(this));

        // The pager is built on the still-empty lists before any request starts.
        loading = true;
        refreshPager();
        // loaderPage is created after the pager build and before loadLists, which hands it to both
        // tasks as the receiver.
        loaderPage = new QandAListPageView(this, this, myList, 1);
        loadLists();
    }

    /** 两个列表都从第1页重新读取 */
    final void loadLists() {
        allPage = 1;
        myPage = 1;
        // One progress dialog covers both requests, which run independently of each other.
        showProgressDialog();
        // Both requests reuse the current keyword, so a reload after a search keeps the "all" list
        // filtered.
        new QandAListLoadTask().execute(this, loaderPage, "all", userInfo.userId,
                allPage, userInfo.userType, keyword);
        new QandAListLoadTask().execute(this, loaderPage, "my", userInfo.userId,
                myPage, userInfo.userType, keyword);
    }

    /** 选中 page 对应的标签并翻到该页 */
    final void switchTab(int page) {
        int id = page == 1 ? tabBar.myTab.getId() : tabBar.allTab.getId();
        // Each change is applied only when it differs, so calling this from the tab listener or
        // the page listener does not re-apply the state the call came from.
        if (tabBar.group.getCheckedRadioButtonId() != id) {
            tabBar.group.check(id);
        }
        if (viewPager.getCurrentItem() != page) {
            viewPager.setCurrentItem(page);
        }
    }

    /** 一次加载完成 */
    final void refreshData() {
        loading = false;
    }

    /** 用当前的两个列表重建两个页面 */
    final void refreshPager() {
        // A fresh adapter is set each time, which rebuilds both pages from allList and myList.
        viewPager.setAdapter(new QandAListPagerAdapter(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 提问或删除之后回来，重新读取两个列表
        if (requestCode == 100001 && resultCode == RESULT_OK) {
            loadLists();
        }
    }
}
