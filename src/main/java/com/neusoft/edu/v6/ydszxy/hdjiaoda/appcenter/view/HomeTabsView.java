/*
 * Home screen reminder view with four tabs: a grid of tab headers in a synced horizontal scroll
 * view, above a ViewPager of reminder pages. The constructor builds the header grid and creates
 * the pager adapter and listeners. It then posts a message so the handler selects currentTab, and
 * starts a RemindListTask behind a progress dialog. onTabDataLoaded stores each reminder type in
 * its tab's list and rebuilds the pager. loadCurrentTab starts a MarkReadTask for the shown tab,
 * and onSettingsLoaded, given whether a request succeeded and was saved, reloads the reminder list
 * or reports the failure. currentTab, the four item lists and the page counters are
 * package-visible state.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.neusoft.edu.remind.RemindList;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.TabGridAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.MarkReadTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.RemindListTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;

import java.util.ArrayList;
import java.util.List;

public final class HomeTabsView extends RelativeLayout {
    
    boolean todoLoaded;
    
    boolean requestLoaded;
    
    boolean alertLoaded;
    
    boolean atLoaded;
    
    /**
     * The hosting activity. The constructor casts the context to it, so this view can only be
     * created from a NewHomeActivity.
     */
    NewHomeActivity activity;
    
    GridView gridView;
    
    ViewPager viewPager;
    
    TabGridAdapter gridAdapter;
    
    private SyncHorizontalScrollView tabScrollView;
    
    private ImageView leftArrow;
    
    private ImageView rightArrow;
    
    /**
     * Reminder lists for the four tabs in order. Each one is replaced, not appended to, when new
     * data for its type arrives.
     */
    List todoItems = new ArrayList();
    
    List requestItems = new ArrayList();
    
    List alertItems = new ArrayList();
    
    List atItems = new ArrayList();
    
    /**
     * Page counters for each tab. They start at 1, and onSettingsLoaded resets them to 1 when it
     * starts a reload.
     */
    int todoPage = 1;
    
    int requestPage = 1;
    
    int alertPage = 1;
    
    int atPage = 1;
    
    /**
     * Titles and icons are parallel arrays: index i of each describes tab i, and tab i pairs with
     * type code i+1 in loadCurrentTab.
     */
    public static String tabTitles[] = { "待办事宜", "请求", "提醒", "@吧" };
    
    public static int tabIcons[] = {
            R.drawable.alert_main_todo_icon, R.drawable.alert_main_req_icon,
            R.drawable.alert_main_alert_icon,
            R.drawable.alert_main_at_icon };
    
    /**
     * Cleared by the first onTabDataLoaded call, whether or not it succeeded.
     */
    boolean firstLoad = true;
    
    private RemindPagerAdapter pagerAdapter;
    
    /**
     * Initializes a new instance of the {@link HomeTabsView} class.
     */
    public HomeTabsView(final Context context) {
        super(context);
        
        this.activity = (NewHomeActivity) context;
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.activity_main, this);
        
        this.tabScrollView = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
        this.leftArrow = (ImageView) findViewById(R.id.iv_nav_left);
        this.rightArrow = (ImageView) findViewById(R.id.iv_nav_right);
        
        this.viewPager = (ViewPager) this.findViewById(R.id.mViewPager);
        this.gridView = (GridView) this.findViewById(R.id.layout_img_gridview);
        
        final DisplayMetrics dm = new DisplayMetrics();
        // Each header column takes a quarter of the screen width. On a 1080-pixel-wide screen that
        // is 270 pixels, so four tabs make the grid 1080 pixels wide and 120 pixels tall.
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 列宽
        int columnWidth = dm.widthPixels / 4;
        gridAdapter = new TabGridAdapter(this.activity);
        gridAdapter.setData(tabTitles, tabIcons);
        
        int mCount = gridAdapter.getCount();
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
                mCount * columnWidth, 120);
        
        gridParams.gravity = Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL;
        this.gridView.setLayoutParams(gridParams);
        this.gridView.setColumnWidth(columnWidth);
        this.gridView.setHorizontalSpacing(0);
        this.gridView.setVerticalSpacing(0);
        // A fixed column width with no stretching, and all mCount columns in one row, gives every
        // header the same width.
        this.gridView.setStretchMode(GridView.NO_STRETCH);
        this.gridView.setNumColumns(mCount);
        
        this.gridView.setAdapter(gridAdapter);
        // A transparent selector hides the grid's default press highlight.
        this.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        
        // init HorizontalScrollView
        tabScrollView.setup(gridView, leftArrow, rightArrow,
                activity);
        // The right arrow starts hidden.
        rightArrow.setVisibility(View.GONE);
        
        // initialize pager adapter
        this.setupPager();
        this.bindListeners();
        
        todoItems = new ArrayList();
        requestItems = new ArrayList();
        alertItems = new ArrayList();
        atItems = new ArrayList();
        this.viewPager.setCurrentItem(this.currentTab);
        
        // The handler is already created because field initializers run before this body. Once the
        // looper processes this message, after construction, the handler calls
        // selectTab(currentTab).
        this.handler.sendEmptyMessage(0);
        
        // RemindListTask takes the user id before the token, while MarkReadTask below takes the
        // token before the user id.
        new RemindListTask().execute(
                this.activity, this,
                ((MyApplication) this.activity.getApplication()).getUserInfo().userId,
                ((MyApplication) this.activity.getApplication()).getUserInfo().token);
        // onTabDataLoaded closes this dialog on success and on failure alike.
        this.activity.showProgressDialog();
    }
    
    /**
     * Moves the header highlight to index through the grid adapter and shows the matching page.
     */
    final void selectTab(final int index) {
        // 选择状态
        for (int i = 0; i < this.gridView.getChildCount(); i++) {
            this.gridAdapter.setSelection(index);
        }
        
        this.viewPager.setCurrentItem(index);
    }
    
    final void bindListeners() {
        // Each call creates fresh listeners bound to this view, replacing any that were set
        // earlier.
        this.viewPager.setOnPageChangeListener(new RemindPageChangeListener(this));
        this.gridView.setOnItemClickListener(new TabItemClickListener(this));
    }
    
    final void setupPager() {
        // A new adapter replaces the old one, so the pager drops its old pages and builds new
        // ones.
        this.pagerAdapter = new RemindPagerAdapter(this);
        this.viewPager.setAdapter(this.pagerAdapter);
    }
    
    /**
     * Index of the shown tab, 0 to 3; loadCurrentTab and the handler read it.
     */
    int currentTab = 0;
    
    /**
     * Created during instance initialization, before the constructor body posts its first message.
     */
    Handler handler = new HomeTabsHandler(this);
    
    public
    final void loadCurrentTab() {
        // The tab index maps to a type code: 0 to "1", 1 to "2", 2 to "3" and 3 to "4". A tab with
        // no items sends no request and opens no dialog, and any other currentTab does nothing.
        final MarkReadTask task = new MarkReadTask();
        switch (currentTab) {
            case 0: {
                if (this.todoItems != null && this.todoItems.size() > 0) {
                    this.activity.showProgressDialog();
                    task.execute(
                            this.activity, this, "1",
                            ((MyApplication) this.activity.getApplication()).getUserInfo().token,
                            ((MyApplication) this.activity.getApplication()).getUserInfo().userId);
                }
                break;
            }
            case 1: {
                if (this.requestItems != null && this.requestItems.size() > 0) {
                    this.activity.showProgressDialog();
                    task.execute(
                            this.activity, this, "2",
                            ((MyApplication) this.activity.getApplication()).getUserInfo().token,
                            ((MyApplication) this.activity.getApplication()).getUserInfo().userId);
                }
                break;
            }
            case 2: {
                if (this.alertItems != null && this.alertItems.size() > 0) {
                    this.activity.showProgressDialog();
                    task.execute(
                            this.activity, this, "3",
                            ((MyApplication) this.activity.getApplication()).getUserInfo().token,
                            ((MyApplication) this.activity.getApplication()).getUserInfo().userId);
                }
                break;
            }
            case 3: {
                if (this.atItems != null && this.atItems.size() > 0) {
                    this.activity.showProgressDialog();
                    task.execute(
                            this.activity, this, "4",
                            ((MyApplication) this.activity.getApplication()).getUserInfo().token,
                            ((MyApplication) this.activity.getApplication()).getUserInfo().userId);
                }
                break;
            }
            default:
                break;
        }
    }
    
    public
    final void onTabDataLoaded(final boolean success, final RemindList data) {
        this.firstLoad = false;
        if (success) {
            // Each list is replaced by its type's data, so a type that comes back empty (all read)
            // shows no items; a missing type keeps the items shown before.
            if (data != null && data.type1Reminds != null) {
                this.todoItems = new ArrayList();
                this.todoItems.addAll(data.type1Reminds);
            }
            if (data != null && data.type2Reminds != null) {
                this.requestItems = new ArrayList();
                this.requestItems.addAll(data.type2Reminds);
            }
            if (data != null && data.type3Reminds != null) {
                this.alertItems = new ArrayList();
                this.alertItems.addAll(data.type3Reminds);
            }
            if (data != null && data.type4Reminds != null) {
                this.atItems = new ArrayList();
                this.atItems.addAll(data.type4Reminds);
            }
            // The pager and its listeners are rebuilt so the new lists are shown. The current tab
            // is then restored, and it is re-selected through the handler.
            this.setupPager();
            this.bindListeners();
            this.viewPager.setCurrentItem(this.currentTab);
            
            this.handler.sendEmptyMessage(0);
        }
        // Runs on both outcomes, closing any dialog still showing, such as the one loadCurrentTab
        // opened before the reload.
        this.activity.closeProgressDialog();
    }
    
    public
    final void onSettingsLoaded(final boolean success, final boolean saved) {
        // When the request succeeded and was saved, the reminder list is fetched again while the
        // dialog stays open, and every page counter goes back to 1.
        if (success && saved) {
            new RemindListTask().execute(
                    this.activity, this,
                    ((MyApplication) this.activity.getApplication()).getUserInfo().userId,
                    ((MyApplication) this.activity.getApplication()).getUserInfo().token);
            
            todoPage = 1;
            requestPage = 1;
            alertPage = 1;
            atPage = 1;
        } else if (success && !saved) {
            Toast.makeText(
                    this.activity, "设置已读失败，请稍后再试！",
                    Toast.LENGTH_SHORT).show();
            this.activity.closeProgressDialog();
        } else {
            Toast.makeText(this.activity, R.string.network_failed, Toast.LENGTH_SHORT).show();
            this.activity.closeProgressDialog();
        }
    }
}
