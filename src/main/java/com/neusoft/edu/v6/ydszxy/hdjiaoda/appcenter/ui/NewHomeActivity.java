/*
 * Runs the home screen: a title bar, a bottom bar of five tab buttons and one RelativeLayout,
 * pageContainer, to which every page is added as a full-size child view. Each show method finds or
 * builds its page view and makes it the visible one by setting every other child to GONE. It then
 * records a page code in currentPage and, for tab-level pages, calls selectTab to restyle the
 * title and the bottom bar. onBackPressed and onKeyDown read currentPage to choose the next page
 * or to lead toward exiting. onCreate wires the views, opens My Apps, registers push and a
 * download-finished receiver, and posts a startup message; onResume starts a count load each time.
 * initLocalApps keeps the per-user list of built-in apps in LocalAppStore in step with the user
 * type.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.edu.appcenter.AppInfo;
import com.neusoft.edu.data.stream.StreamItem;
import com.neusoft.edu.model.comment.Commenter;
import com.neusoft.edu.model.message.MessageInfo;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.AssetExtractor;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.db.LocalAppStore;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.update.CountLoadTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.AppCatalogView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.AppDetailView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.AppGridLayout;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.AppGridView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.CampusTrafficView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.FilterListContainer;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.GroupChooseView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.HomeTabsView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.MyAppsGridView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.NoticeListView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.OpeningListView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.PasswordView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.PopupContentView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.RefreshableListLayout;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.SchoolIntroView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.SettingsView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.TitledListLayout;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.WebContainerView;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

import geniuz.myPathbutton.composerLayout;

import java.util.List;

/**
 * Pages live as views inside this activity, not as separate activities, so the state of each page
 * is held by the view objects kept in the fields below. The exceptions are friend details, circle
 * details and the register screen, each of which starts its own activity.
 */
public class NewHomeActivity extends BaseActivity {
	/**
	 * Page changes rewrite its title, buttons and listeners through selectTab or the show methods,
	 * so nothing set on it by one page survives a switch to another.
	 */
	public Title titleBar;
	RelativeLayout pageContainer;
	/**
	 * Read once in onCreate; onResume passes its userId and userKey to CountLoadTask on every
	 * resume.
	 */
	UserInfo appSession;
	/**
	 * Filled from msgNum in onUpdateChecked, while unreadAlertCount is filled from alertNum there
	 * and in setUnreadAlertCount; both are shown only for a positive count and are never hidden
	 * again by this class.
	 */
	TextView unreadNoticeCount;
	TextView unreadAlertCount;
	composerLayout composer;
	// 弹出菜单背景
	View overlayView;
	/**
	 * While true, the back key closes the composer and the overlay instead of changing page;
	 * hideOverlay resets it to false.
	 */
	boolean overlayVisible;

	/**
	 * Tab indices passed to selectTab; each one highlights exactly one bottom button (for example
	 * tabCircle highlights noticeButton, and tabMessages highlights freshButton).
	 */
	final static int tabNotice = 0;
	final static int tabMyApps = 1;
	final static int tabCircle = 2;
	final static int tabMessages = 3;
	final static int tabSettings = 4;
	/**
	 * Starts at tabMyApps, matching the My Apps page that onCreate shows first.
	 */
	private int currentTab = 1; // 当前在哪个标签页

	/**
	 * Page codes stored in currentPage; onBackPressed switches on them to decide where the back
	 * key leads, and onKeyDown treats five of them as exit points.
	 */
	final static int pageNoticeList = 10001;
	final static int pageMainPage = 10004;
	final static int pageReserved10005 = 10005;
	final static int pageReserved10006 = 10006;
	final static int pageReserved10007 = 10007;
	final static int pageSettings = 10008;
	final static int pageAbout = 10009;
	final static int pageReserved10010 = 10010;
	final static int pageReserved10011 = 10011;
	final static int pagePassword = 10012;
	final static int pageReserved10014 = 10014;
	final static int pageReserved10015 = 10015;
	final static int pageReserved10016 = 10016;
	final static int pageReserved10017 = 10017;
	final static int pageSlide = 10018;
	final static int pageMessages = 10019;
	final static int pageMessageDetail = 10020;
	final static int pageReserved10021 = 10021;
	final static int pageReserved10022 = 10022;
	final static int pageHomeCover = 10023;
	final static int pageReserved10024 = 10024;
	final static int pageReserved10025 = 10025;
	final static int pageReserved10026 = 10026;
	final static int pageReserved10027 = 10027;
	final static int pageCircleList = 10030;
	final static int pageAppGrid = 10031;
	final static int pageMyApps = 10032;
	final static int pageAppCatalog = 10033;
	final static int pageAppDetail = 10034;
	final static int pageReserved10035 = 10035;
	final static int pageCircle = 10036;
	final static int pageCampusTraffic = 10037;
	final static int pageSchoolIntro = 10038;
	private int currentPage; // 当前在哪个页面
	/**
	 * Starts at -1, which matches none of the values 0, 1 or 2 that onBackPressed compares it
	 * with.
	 */
	private int previousPage = -1;

	MyAppsGridView appHomeView; // 我的应用
	OpeningListView circleView; // 圈子
	private SchoolIntroView schoolIntroView; // 学校简介
	private CampusTrafficView campusTrafficView; // 校园交通
	NoticeListView noticeListView; // 通知列表
	AppGridLayout mainPageView;
	SettingsView settingsView; // 设置
	WebContainerView aboutView; // 关于
	PasswordView passwordView; // 修改密码
	FilterListContainer slideView;
	RefreshableListLayout messageView; // 站内信
	TitledListLayout messageDetailView; // 站内信详情
	HomeTabsView homeCoverView; // 消息中心
	GroupChooseView circleListView; // 圈子列表
	AppGridView appGridView; // 应用列表
	AppDetailView appDetailView; // 应用详细
	private PopupWindow popupWindow; // 设置页面弹出窗口
	AppCatalogView appCatalogView;
	RelativeLayout noticeNewButton; // 底部按钮：通知
	ImageView noticeNewIcon; // 底部按钮图标：通知
	TextView noticeNewText; // 底部按钮文字：通知
	RelativeLayout freshButton; // 底部按钮：消息
	ImageView freshIcon; // 底部按钮图标：消息
	TextView freshText; // 底部按钮文字：消息
	RelativeLayout noticeButton; // 底部按钮：圈子
	ImageView noticeIcon; // 底部按钮图标：圈子
	TextView noticeText; // 底部按钮文字：圈子
	RelativeLayout arrangeButton; // 底部按钮：我的应用
	ImageView arrangeIcon; // 底部按钮图标：我的应用
	TextView arrangeText; // 底部按钮文字：我的应用
	RelativeLayout moreButton; // 底部按钮：设置
	ImageView moreIcon; // 底部按钮图标：设置
	TextView moreText; // 底部按钮文字：设置

	/**
	 * Starts at 0, so the first back press on an exit page is always outside the 2000 ms window
	 * and only shows the toast.
	 */
	private long lastBackPressTime; // 上次按返回键的时间

	public boolean coverPending; // 为 true 时重新创建消息中心页面

	private int savedTab;
	/**
	 * Set from the slide page adapter's selectedIndex when back leaves the slide page while
	 * previousPage is 2.
	 */
	private int savedDetailId = 0; // 从滑动页返回站内信时保存的ID
	public int pendingTab;

	// 应用下载完成广播接收器
	private UpdateReceiver updateReceiver;

	/**
	 * Static nested receiver that holds the activity explicitly. The IntentFilter built in
	 * onCreate limits it to the download-succeeded action, so every delivery means a finished
	 * download.
	 */
	public static class UpdateReceiver extends BroadcastReceiver {
		final NewHomeActivity activity;

		public UpdateReceiver(NewHomeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// showMyApps reloads the local app grid if it already exists and makes My Apps the
			// current page, so a finished download moves the user off whatever page was open.
			activity.showMyApps();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).addActivity(this);
		// The layout must be inflated before any findViewById call below, or every lookup would
		// return null.
		setContentView(R.layout.newhome);
		appSession = ((MyApplication) getApplication()).getUserInfo();
		titleBar = (Title) findViewById(R.id.title_layout);
		// Both title buttons start hidden; selectTab(tabMyApps) below sets the title text and
		// leaves them hidden for this tab.
		titleBar.setLeftButtonVisibility(View.INVISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		unreadNoticeCount = (TextView) findViewById(R.id.unread_notice_number);
		unreadAlertCount = (TextView) findViewById(R.id.unread_alert_number);
		composer = (composerLayout) findViewById(R.id.test);
		noticeNewButton = (RelativeLayout) findViewById(R.id.newhome_btn_notice_new);
		noticeNewIcon = (ImageView) findViewById(R.id.newhome_img_notice_new);
		noticeNewText = (TextView) findViewById(R.id.newhome_notice_text_new);
		freshButton = (RelativeLayout) findViewById(R.id.newhome_btn_fresh);
		freshIcon = (ImageView) findViewById(R.id.newhome_img_fresh);
		freshText = (TextView) findViewById(R.id.newhome_fresh_text);
		noticeButton = (RelativeLayout) findViewById(R.id.newhome_btn_notice);
		noticeIcon = (ImageView) findViewById(R.id.newhome_img_notice);
		noticeText = (TextView) findViewById(R.id.newhome_notice_text);
		arrangeButton = (RelativeLayout) findViewById(R.id.newhome_btn_arrange);
		arrangeIcon = (ImageView) findViewById(R.id.newhome_img_arrange);
		arrangeText = (TextView) findViewById(R.id.newhome_arrange_text);
		moreButton = (RelativeLayout) findViewById(R.id.newhome_btn_more);
		moreIcon = (ImageView) findViewById(R.id.newhome_img_more);
		moreText = (TextView) findViewById(R.id.newhome_more_text);
		pageContainer = (RelativeLayout) findViewById(R.id.newhome_pageview);
		// 默认加载应用
		appHomeView = new MyAppsGridView(this);
		// My Apps is the first child of the container. currentPage and currentTab are set before
		// selectTab so that back handling and the bottom-bar highlight agree from the start.
		pageContainer.addView(appHomeView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		currentPage = pageMyApps;
		currentTab = tabMyApps;
		selectTab(currentTab);

		// 弹出菜单半径为屏幕宽度的 2/5
		int radius = AssetExtractor.getScreenWidth(getApplicationContext()) / 5 * 2;
		// The radius is computed with integer division before doubling: a width of 1080 gives 1080
		// / 5 = 216, then 432; a width of 1083 also gives 432, because the remainder is dropped
		// first.
		Log.d("dev", "radious : " + radius);
		// The composer starts invisible; both its callback and its listener receive this activity.
		composer.setVisibility(View.INVISIBLE);
		composer.a(new int[] { 0, R.drawable.poststatus_tab,
				R.drawable.postphoto_tab, R.drawable.postblog_tab,
				R.drawable.posttwitter_tab, 0 }, composerLayout.b, radius);

		ComposerCallback callback = new ComposerCallback(this);
		composer.a(callback);

		composer.a(new ComposerListener(this));
		// Each bottom button gets a listener bound to this activity; the tab each one opens
		// follows the field comments above.
		noticeNewButton.setOnClickListener(new NoticeNewClickListener(this));
		freshButton.setOnClickListener(new FreshClickListener(this));
		noticeButton.setOnClickListener(new NoticeClickListener(this));
		arrangeButton.setOnClickListener(new ArrangeClickListener(this));
		moreButton.setOnClickListener(new MoreClickListener(this));

		// Push is on by default: a missing preference or a null preference object both leave tips
		// true.
		boolean tips = true;
		SharedPreferences mPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		if (mPref != null) {
			tips = mPref.getBoolean("isAcceptTips", true);
		}
		if (tips) {
			XGPushConfig.enableDebug(this, true);
			// Registration happens only with a non-null userId and tagging only with a non-null
			// userType, but the push service is started whenever tips is on, whichever of the two
			// is present.
			if (this.getCurrentUser().userId != null) {
				XGPushManager.registerPush(getApplicationContext(),
						this.getCurrentUser().userId);
			}
			if (this.getCurrentUser().userType != null) {
				XGPushManager.setTag(getApplicationContext(),
						this.getCurrentUser().userType);
			}
			// 启动推送服务
			startService(new Intent(getApplicationContext(),
					XGPushService.class));
			Log.e("devdevdev", XGPushConfig.getToken(getApplicationContext()));
		}

		// 注册应用下载完成的广播接收器
		updateReceiver = new UpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.neusoft.edu.ydszxy.appdownload.SUCCEED");
		// Registered here and unregistered in onDestroy; the two calls must stay paired, because
		// unregistering a receiver that was never registered throws.
		registerReceiver(updateReceiver, filter);
		Intent i = getIntent();
		// When launched from the pull service, My Apps is shown first and the catalog is then
		// built on top of it, so back from the catalog lands on My Apps.
		if (i.getBooleanExtra("fromPullService", false)) {
			showMyApps();
			showAppCatalog();
		}
		StartupHandler handler = new StartupHandler(this);
		// Posts message 10000 to StartupHandler after 100 ms, so onCreate returns before that work
		// runs.
		handler.sendEmptyMessageDelayed(10000, 100L);
	}

	// 同步本地内置应用：补充缺失项，按用户类型增删，移除已停用的应用
	final void initLocalApps() {
		// The store is opened before any read or write below; every later call in this method goes
		// through it.
		LocalAppStore.open(this, "LocalAppInfo");
		// The list is edited in place by addApp and removeApps and saved once at the end. Each
		// stored entry's appKey must be non-null, because containsApp and removeApps call equals
		// on it.
		List<AppInfo> apps = LocalAppStore.getApps(getCurrentUser().userId);

		// Apps meant for all users are added only when missing, so an existing entry keeps its
		// stored fields and sortIndex; in that case the fresh AppInfo is used only for its appKey.
		AppInfo officeMail = newLocalApp("办公邮件", "办公邮件应用，面向全部用户", "officeMailLocalApp");
		if (!containsApp(apps, officeMail.appKey)) {
			addApp(apps, officeMail);
		}

		AppInfo salary = newLocalApp("工资查询", "工资查询应用，面向登录用户", "gzcxLocalApp");
		// userType must be non-null here. Trace for userType "3": missing means added, present
		// means left alone. For any other type the app is dropped from the list whether or not it
		// was there.
		if (!containsApp(apps, salary.appKey) && getCurrentUser().userType.equals("3")) {
			addApp(apps, salary);
		} else if (!getCurrentUser().userType.equals("3")) {
			// With false, only the in-memory list loses the entry; LocalAppStore.deleteApp is not
			// called, and what is stored afterwards comes from saveApps below.
			removeApps(apps, salary.appKey, false);
		}

		AppInfo projectFunds = newLocalApp("项目经费", "项目经费应用，面向登录用户", "xmjfLocalApp");
		if (!containsApp(apps, projectFunds.appKey) && getCurrentUser().userType.equals("3")) {
			addApp(apps, projectFunds);
		} else if (!getCurrentUser().userType.equals("3")) {
			removeApps(apps, projectFunds.appKey, false);
		}

		AppInfo officePhone = newLocalApp("办公电话", "办公电话应用，面向所有用户", "officePhoneLocalApp");
		if (!containsApp(apps, officePhone.appKey)) {
			addApp(apps, officePhone);
		}

		AppInfo library = newLocalApp("图书借阅", "图书借阅应用，面向登录用户", "tsjyLocalApp");
		if (!containsApp(apps, library.appKey)) {
			addApp(apps, library);
		}

		AppInfo mobileOa = newLocalApp("移动OA", "移动OA应用，面向登录用户", "ydoaLocalApp");
		if (!containsApp(apps, mobileOa.appKey) && getCurrentUser().userType.equals("3")) {
			addApp(apps, mobileOa);
		} else if (!getCurrentUser().userType.equals("3")) {
			removeApps(apps, mobileOa.appKey, false);
		}

		AppInfo schoolMail = newLocalApp("校园邮箱", "校园邮箱应用，面向登录用户", "jdyxLocalApp");
		if (!containsApp(apps, schoolMail.appKey)) {
			addApp(apps, schoolMail);
		}

		AppInfo calendar = newLocalApp("日程", "日程应用，面向全部用户", "calendarLocalApp");
		if (!containsApp(apps, calendar.appKey)) {
			addApp(apps, calendar);
		}

		AppInfo album = newLocalApp("相册", "相册应用，面向教工", "xiangceLocalApp");
		if (!containsApp(apps, album.appKey)) {
			addApp(apps, album);
		}

		AppInfo lostFound = newLocalApp("失物招领", "失物招领应用，面向全部用户", "lostLocalApp");
		if (!containsApp(apps, lostFound.appKey)) {
			addApp(apps, lostFound);
		}

		AppInfo questionAnswer = newLocalApp("你问我答", "你问我答应用，面向所有用户", "QandALocalApp");
		if (!containsApp(apps, questionAnswer.appKey)) {
			addApp(apps, questionAnswer);
		}

		AppInfo personal = newLocalApp("个人主页", "个人主页应用，面向全部用户", "personalLocalApp");
		if (!containsApp(apps, personal.appKey)) {
			addApp(apps, personal);
		}

		AppInfo friend = newLocalApp("好友", "好友应用，面向全部用户", "friendLocalApp");
		if (!containsApp(apps, friend.appKey)) {
			addApp(apps, friend);
		}

		AppInfo activityApp = newLocalApp("活动", "活动应用，面向全部用户", "huodongLocalApp");
		if (!containsApp(apps, activityApp.appKey)) {
			addApp(apps, activityApp);
		}

		AppInfo vote = newLocalApp("投票", "投票应用，面向所有用户", "voteLocalApp");
		if (!containsApp(apps, vote.appKey)) {
			addApp(apps, vote);
		}

		AppInfo questionnaire = newLocalApp("问卷调查", "问卷调查应用，面向所有用户", "QuestionnaireLocalApp");
		// Removed from both the list and the store on every run; when the key is absent the loop
		// finds nothing and no delete is issued.
		removeApps(apps, questionnaire.appKey, true);

		AppInfo twitter = newLocalApp("说说", "说说应用，面向所有用户", "twitterLocalApp");
		if (!containsApp(apps, twitter.appKey)) {
			addApp(apps, twitter);
		}

		AppInfo collect = newLocalApp("收藏", "收藏应用，面向所有用户", "collectLocalApp");
		if (!containsApp(apps, collect.appKey)) {
			addApp(apps, collect);
		}

		AppInfo share = newLocalApp("分享", "分享应用，面向所有用户", "shareLocalApp");
		if (!containsApp(apps, share.appKey)) {
			addApp(apps, share);
		}

		AppInfo school = newLocalApp("学校简介", "学校简介应用，面向全部用户", "schoolLocalApp");
		if (!containsApp(apps, school.appKey)) {
			addApp(apps, school);
		}

		AppInfo map = newLocalApp("校园交通", "校园交通应用，面向全部用户", "mapLocalApp");
		if (!containsApp(apps, map.appKey)) {
			addApp(apps, map);
		}

		AppInfo notice = newLocalApp("全校通知", "通知应用，面向所有用户", "noticeLocalApp");
		removeApps(apps, notice.appKey, true);

		AppInfo innerMessage = newLocalApp("站内信", "站内信，面向登录用户", "zhanneiLocalApp");
		removeApps(apps, innerMessage.appKey, true);

		AppInfo officeOa = newLocalApp("办公OA", "办公OA应用，面向全部用户", "oaLocalApp");
		removeApps(apps, officeOa.appKey, true);

		// Saving must come after every add and remove above. The grid is then reloaded only if My
		// Apps has already been built, which onCreate always does first.
		LocalAppStore.saveApps(apps, getCurrentUser().userId);
		if (appHomeView != null) {
			appHomeView.loadLocalApps();
		}
	}

	/**
	 * Builds an entry with an empty url and type "localApp"; sortIndex stays at its default until
	 * addApp sets it.
	 */
	private static AppInfo newLocalApp(String name, String description, String appKey) {
		AppInfo app = new AppInfo();
		app.name = name;
		app.description = description;
		app.appKey = appKey;
		app.url = "";
		app.type = "localApp";
		return app;
	}

	/**
	 * Scans the whole list without stopping at the first match and returns true if any entry has
	 * the key; for an empty list it returns false.
	 */
	private static boolean containsApp(List<AppInfo> apps, String appKey) {
		boolean found = false;
		for (int i = 0; i < apps.size(); i++) {
			if (apps.get(i).appKey.equals(appKey)) {
				found = true;
			}
		}
		return found;
	}

	/**
	 * sortIndex takes the size before the add, which places the app last: with five apps already
	 * listed it gets sortIndex 5. The store insert happens right away, separately from the final
	 * saveApps.
	 */
	private static void addApp(List<AppInfo> apps, AppInfo app) {
		app.sortIndex = apps.size();
		apps.add(app);
		LocalAppStore.insertApp(app);
	}

	/**
	 * Stepping i back after a removal re-checks the same index, so duplicates are all removed.
	 * Example: for [a, b, b, c] and key b, index 1 is removed, giving [a, b, c]; i goes back to 0
	 * and then to 1, and the second b is removed, giving [a, c].
	 */
	private static void removeApps(List<AppInfo> apps, String appKey, boolean deleteStored) {
		for (int i = 0; i < apps.size(); i++) {
			if (apps.get(i).appKey.equals(appKey)) {
				if (deleteStored) {
					LocalAppStore.deleteApp(appKey);
				}
				apps.remove(i--);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered before super.onDestroy, balancing the registration in
		// onCreate.
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Only the five tab-level pages listed here take part in the exit check; every other page
		// falls through to the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& (currentPage == pageMyApps || currentPage == pageHomeCover
						|| currentPage == pageCircle || currentPage == pageSettings
						|| currentPage == pageNoticeList)) {
			// Example: a press at t = 10000 ms shows the toast and stores 10000; a second press at
			// t = 11500 ms gives a difference of 1500, which is not over 2000, so the application
			// exits. A press at 12500 ms would show the toast again.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				((MyApplication) getApplication()).exit();
			}
			// Returning true consumes the event, so super.onKeyDown is skipped for these pages.
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onBackPressed() {
		// An open composer overlay takes priority over any page navigation.
		if (overlayVisible) {
			composer.a();
			hideOverlay();
		} else {
			switch (currentPage) {
			case pageMainPage:
				exitApp();
				break;
			case pageSettings:
				exitApp();
				break;
			case pageAbout:
				showSettings();
				// Settings are shown first and the about view is removed afterwards, so the view
				// is detached rather than only hidden; showAbout then builds a fresh one on its
				// next call.
				pageContainer.removeView(aboutView);
				break;
			case pagePassword:
				showSettings();
				pageContainer.removeView(passwordView);
				break;
			case pageSlide:
				// The slide view is removed in every case, but it is replaced by the message list
				// only when previousPage is 2; otherwise no page is brought forward here.
				slideView.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.slide_out_top));
				pageContainer.removeView(slideView);
				if (previousPage == 2) {
					// The adapter is read after removeView, which still works because slideView
					// keeps its reference to the detached view.
					savedDetailId = slideView.adapter.selectedIndex;
					showMessages();
				}
				break;
			case pageMessages:
				showMyApps();
				pageContainer.removeView(messageView);
				break;
			case pageMessageDetail:
				showMessages();
				pageContainer.removeView(messageDetailView);
				break;
			case pageReserved10022:
				// While the web view has history, back steps through it and the page stays open;
				// only with no history left does back return to the main page.
				if (aboutView.canGoBack()) {
					aboutView.goBack();
					break;
				}
				showMainPage();
				pageContainer.removeView(aboutView);
				break;
			case pageHomeCover:
				exitApp();
				break;
			case pageReserved10024:
				if (previousPage == 0) {
					showHomeCover();
					break;
				}
				if (previousPage == 1) {
					showMainPage();
				}
				break;
			case pageReserved10025:
				exitApp();
				break;
			case pageReserved10026:
				if (previousPage == 0) {
					showHomeCover();
					break;
				}
				if (previousPage == 1) {
					showMainPage();
				}
				break;
			case pageCircleList:
				// The circle list is removed before showCircle runs, so it is rebuilt on its next
				// showing.
				pageContainer.removeView(circleListView);
				showCircle();
				break;
			case pageAppGrid:
				showMainPage();
				pageContainer.removeView(appGridView);
				break;
			case pageMyApps:
				exitApp();
				break;
			case pageAppCatalog:
				// The catalog view stays in the container, hidden; the next showAppCatalog call
				// removes it before adding a new one.
				showMyApps();
				break;
			case pageAppDetail:
				// Back from an app detail builds a new catalog, because showAppCatalog always
				// replaces the previous one.
				showAppCatalog();
				break;
			case pageReserved10035:
				showHomeCover();
				break;
			case pageCircle:
				exitApp();
				break;
			case pageCampusTraffic:
				showMyApps();
				break;
			case pageSchoolIntro:
				showMyApps();
				break;
			default:
				exitApp();
				break;
			}
		}
	}

	/** Takes the composer menu's overlay away and enables the bottom buttons again. */
	final void hideOverlay() {
		pageContainer.removeView(overlayView);
		freshButton.setEnabled(true);
		noticeButton.setEnabled(true);
		arrangeButton.setEnabled(true);
		moreButton.setEnabled(true);
		overlayVisible = false;
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including the first one straight after onCreate, so appSession is
		// already set by then.
		new CountLoadTask().execute(this, appSession.userId, appSession.userKey);
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The checks run in order: a result code of 1000001 wins over any request code as long as
		// the circle view exists. A request code of 10010 refreshes the notice list whatever its
		// result code.
		if (resultCode == 1000001 && circleView != null) {
			circleView.loadMore(resultCode);
		} else if (requestCode == 10010 && noticeListView != null) {
			noticeListView.onHeaderRefresh(); // from page 1, with the read mark gone
		} else if (requestCode == 100000 && resultCode == RESULT_OK && messageDetailView != null) {
			messageDetailView.onLoadMore(); // a reply was sent: reload the conversation
		} else if (resultCode == RESULT_OK) {
			// Request codes 1001 to 1004 reach the settings page only with RESULT_OK and only when
			// none of the earlier branches matched.
			switch (requestCode) {
			case 1001:
			case 1002:
			case 1003:
			case 1004:
				if (settingsView == null) {
					Log.e("", "setting null");
				} else {
					settingsView.handleActivityResult(requestCode, resultCode, data);
				}
				break;
			}
		}
	}

	/**
	 * Restyles the title bar and the bottom bar for a tab; it does not add, remove or show any
	 * page view.
	 */
	private void selectTab(int id) {
		currentTab = id;
		// The title and both buttons are reset before the switch. An id outside the five tab
		// values leaves the title visible with both buttons hidden and the bottom colours and
		// icons unchanged.
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setLeftButtonVisibility(View.INVISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		Resources rs = getResources();
		ColorStateList normal = rs.getColorStateList(R.color.bottom_menu_normal);
		ColorStateList hover = rs.getColorStateList(R.color.bottom_menu_hover);

		switch (id) {
		// The right button is styled as a filter here, but its listener is installed by
		// showNoticeList before it calls this method.
		case tabNotice:
			titleBar.setTitleText("通知列表");
			titleBar.setLeftButtonVisibility(View.INVISIBLE);
			titleBar.setRightButtonVisibility(View.VISIBLE);
			titleBar.setRightButtonImage(R.drawable.down);
			titleBar.setRightButtonText("筛选");
			noticeNewText.setTextColor(hover);
			freshText.setTextColor(normal);
			noticeText.setTextColor(normal);
			arrangeText.setTextColor(normal);
			moreText.setTextColor(normal);
			noticeNewIcon
					.setBackgroundResource(R.drawable.newhome_intro_btn_p);
			freshIcon.setBackgroundResource(R.drawable.newhome_alert_btn_n);
			noticeIcon.setBackgroundResource(R.drawable.newhome_circle_btn_n);
			arrangeIcon.setBackgroundResource(R.drawable.newhome_appcenter_btn_n);
			moreIcon.setBackgroundResource(R.drawable.newhome_setting_btn_n);
			break;
		case tabCircle:
			titleBar.setLeftButtonVisibility(View.INVISIBLE);
			titleBar.setRightButtonVisibility(View.VISIBLE);
			titleBar.setTitleText("圈子");
			titleBar.setRightButtonImage(R.drawable.prev);

			titleBar.setRightButtonText("列表");
			// A new listener object is installed on every selection of this tab and replaces the
			// one set before it.
			titleBar.setRightButtonListener(new CircleListClickListener(this));
			noticeNewText.setTextColor(normal);
			freshText.setTextColor(normal);
			noticeText.setTextColor(hover);
			arrangeText.setTextColor(normal);
			moreText.setTextColor(normal);
			noticeNewIcon
					.setBackgroundResource(R.drawable.newhome_intro_btn_n);
			freshIcon.setBackgroundResource(R.drawable.newhome_alert_btn_n);
			noticeIcon.setBackgroundResource(R.drawable.newhome_circle_btn_p);
			arrangeIcon.setBackgroundResource(R.drawable.newhome_appcenter_btn_n);
			moreIcon.setBackgroundResource(R.drawable.newhome_setting_btn_n);
			break;
		case tabMessages:
			titleBar.setLeftButtonVisibility(View.INVISIBLE);
			titleBar.setRightButtonVisibility(View.VISIBLE);
			titleBar.setTitleText("消息中心");
			titleBar.setRightButtonImage(R.drawable.prev);
			titleBar.setRightButtonText("标为已读");
			titleBar.setRightButtonListener(new MarkReadClickListener(this));
			noticeNewText.setTextColor(normal);
			freshText.setTextColor(hover);
			noticeText.setTextColor(normal);
			arrangeText.setTextColor(normal);
			moreText.setTextColor(normal);
			noticeNewIcon
					.setBackgroundResource(R.drawable.newhome_intro_btn_n);
			freshIcon.setBackgroundResource(R.drawable.newhome_alert_btn_p);
			noticeIcon.setBackgroundResource(R.drawable.newhome_circle_btn_n);
			arrangeIcon.setBackgroundResource(R.drawable.newhome_appcenter_btn_n);
			moreIcon.setBackgroundResource(R.drawable.newhome_setting_btn_n);
			break;
		case tabMyApps:
			titleBar.setLeftButtonVisibility(View.INVISIBLE);
			titleBar.setRightButtonVisibility(View.INVISIBLE);
			titleBar.setTitleText("我的应用");
			noticeNewText.setTextColor(normal);
			freshText.setTextColor(normal);
			noticeText.setTextColor(normal);
			arrangeText.setTextColor(hover);
			moreText.setTextColor(normal);
			noticeNewIcon
					.setBackgroundResource(R.drawable.newhome_intro_btn_n);
			freshIcon.setBackgroundResource(R.drawable.newhome_alert_btn_n);
			noticeIcon.setBackgroundResource(R.drawable.newhome_circle_btn_n);
			arrangeIcon.setBackgroundResource(R.drawable.newhome_appcenter_btn_p);
			moreIcon.setBackgroundResource(R.drawable.newhome_setting_btn_n);
			break;
		case tabSettings:
			titleBar.setLeftButtonVisibility(View.INVISIBLE);
			titleBar.setRightButtonVisibility(View.INVISIBLE);
			titleBar.setTitleText("设置");
			noticeNewText.setTextColor(normal);
			freshText.setTextColor(normal);
			noticeText.setTextColor(normal);
			arrangeText.setTextColor(normal);
			moreText.setTextColor(hover);
			noticeNewIcon
					.setBackgroundResource(R.drawable.newhome_intro_btn_n);
			freshIcon.setBackgroundResource(R.drawable.newhome_alert_btn_n);
			noticeIcon.setBackgroundResource(R.drawable.newhome_circle_btn_n);
			arrangeIcon.setBackgroundResource(R.drawable.newhome_appcenter_btn_n);
			moreIcon.setBackgroundResource(R.drawable.newhome_setting_btn_p);
			break;
		}
	}

	/**
	 * This is the pattern shared by most show methods below: look for a child of the page's class,
	 * build and add one if none exists, otherwise bring the existing one forward, then set every
	 * other child to GONE.
	 */
	final void showHomeCover() {
		boolean hasHomeCover = false;
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			if (pageContainer.getChildAt(i) instanceof HomeTabsView) {
				hasHomeCover = true;
				break;
			}
		}
		// When coverPending is true, a new HomeTabsView is added even if one exists. The earlier
		// instance is not removed and is skipped by the hiding loop, so both stay visible, with
		// the new one, added last, drawn on top.
		if (!hasHomeCover || coverPending) {
			// 页面不在布局中或需要重建，创建新的
			homeCoverView = new HomeTabsView(this);
			pageContainer.addView(homeCoverView, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			coverPending = false;
		} else {
			homeCoverView.bringToFront();
			homeCoverView.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			View child = pageContainer.getChildAt(i);
			if (!(child instanceof HomeTabsView)) {
				child.setVisibility(View.GONE);
			}
		}
		currentPage = pageHomeCover;
		// The home cover belongs to the messages tab, so its bottom button and title are
		// highlighted.
		selectTab(tabMessages);
	}

	final void showMainPage() {
		boolean hasMainPage = false;
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			if (pageContainer.getChildAt(i) instanceof AppGridLayout) {
				hasMainPage = true;
				break;
			}
		}
		// When the page exists, mainPageView must already refer to it, because it is brought
		// forward without being looked up again.
		if (!hasMainPage) {
			mainPageView = new AppGridLayout(this);
			pageContainer.addView(mainPageView, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		} else {
			mainPageView.bringToFront();
			mainPageView.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			View child = pageContainer.getChildAt(i);
			if (!(child instanceof AppGridLayout)) {
				child.setVisibility(View.GONE);
			}
		}
		currentPage = pageMainPage;
		selectTab(tabSettings);
	}

	/**
	 * Detaches every page except the five tab-level kinds listed here; pages removed this way are
	 * rebuilt by their show methods on their next call.
	 */
	public final void clearPages() {
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			View child = pageContainer.getChildAt(i);
			if (!(child instanceof MyAppsGridView || child instanceof SettingsView
					|| child instanceof HomeTabsView
					|| child instanceof NoticeListView || child instanceof OpeningListView)) {
				pageContainer.removeView(child);
			}
		}
	}

	/**
	 * Only a positive count updates and shows the badge; zero or a negative value leaves it as it
	 * was.
	 */
	public final void setUnreadAlertCount(int count) {
		if (count > 0) {
			unreadAlertCount.setText(String.valueOf(count));
			unreadAlertCount.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The back listener is installed first; onBackPressed also handles this page and returns to
	 * the message list.
	 */
	public final void showMessageDetail(MessageInfo item) {
		titleBar.setTitleText("站内信详情");
		titleBar.resetButtons();
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		titleBar.setLeftButtonListener(new MessageDetailBackListener(this));
		boolean hasDetailPage = false;

		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			if (pageContainer.getChildAt(i) instanceof TitledListLayout) {
				hasDetailPage = true;
				break;
			}
		}
		// item is read only when a new detail page is built. If one already exists, its earlier
		// content is shown, which is why back removes it so that the next call builds it fresh.
		if (!hasDetailPage) {
			messageDetailView = new TitledListLayout(this, item.id, item.content);
			pageContainer.addView(messageDetailView, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		messageDetailView.bringToFront();
		messageDetailView.setVisibility(View.VISIBLE);
		currentPage = pageMessageDetail;
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			View child = pageContainer.getChildAt(i);
			if (!(child instanceof TitledListLayout)) {
				child.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Opens a full-screen PopupWindow over the settings page. The key listener and the touch
	 * listener both receive this activity, and dismissPopup closes the window again.
	 */
	public final void showPopup(SettingsView parent) {
		PopupContentView v = new PopupContentView(this, parent);
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.setOnKeyListener(new PopupKeyListener(this));
		int w = ViewGroup.LayoutParams.MATCH_PARENT;
		int h = ViewGroup.LayoutParams.MATCH_PARENT;
		popupWindow = new PopupWindow(v, w, h, true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.getContentView().setOnTouchListener(
				new PopupTouchListener(this));
		// The popup is anchored to the first child of the content frame; if showing it throws, the
		// error is logged and no popup appears.
		try {
			popupWindow
					.showAtLocation(
							((ViewGroup) this.findViewById(android.R.id.content))
									.getChildAt(0), Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			Log.e("", e.getMessage());
		}
	}

	/**
	 * The unread badges are updated first, for any result code, and the progress dialog is always
	 * closed before the code is examined. code must be non-null, because it is unboxed in each
	 * comparison.
	 */
	public final void onUpdateChecked(Integer code, String info, String apk,
			String msg, boolean manual, int alertNum, int msgNum) {
		if (alertNum > 0) {
			unreadAlertCount.setText(String.valueOf(alertNum));
			unreadAlertCount.setVisibility(View.VISIBLE);
		}
		if (msgNum > 0) {
			unreadNoticeCount.setText(String.valueOf(msgNum));
			unreadNoticeCount.setVisibility(View.VISIBLE);
		}
		this.closeProgressDialog();
		// A code of 1 prompts only when info, apk and msg are all non-empty, with msg shown as the
		// version. Codes 0 and -1 show a toast only for a manual check, and any other code shows
		// nothing.
		if (code == 1) {
			if (!(TextUtils.isEmpty(info) || TextUtils.isEmpty(apk) || TextUtils
					.isEmpty(msg))) {
				new AlertDialog.Builder(this)
						.setTitle("检测到新版本V" + msg + "," + "是否立即下载新版本?")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton("确定",
								new UpdateConfirmListener(this, info, apk))
						.setNegativeButton("取消", new UpdateCancelListener(this))
						.create().show();
			}
		} else if (code == 0) {
			if (manual) {
				Toast.makeText(this, "当前已是最新版本!", Toast.LENGTH_SHORT).show();
			}
		} else if (code == -1) {
			if (manual) {
				Toast.makeText(this, R.string.network_failed,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * A new AppDetailView is built on every call; earlier ones are not removed and stay in the
	 * container, hidden.
	 */
	public final void showAppDetail(String appId) {
		titleBar.setTitleText("应用详情");
		titleBar.resetButtons();
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		titleBar.setLeftButtonListener(new AppDetailBackListener(this));
		appDetailView = new AppDetailView(this, appId);
		pageContainer.addView(appDetailView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		appDetailView.bringToFront();
		appDetailView.setVisibility(View.VISIBLE);
		currentPage = pageAppDetail;
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			View child = pageContainer.getChildAt(i);
			if (!(child instanceof AppDetailView)) {
				child.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 评论圈子里的一条动态；编辑页返回 1000001 时，onActivityResult 让圈子按位置重新加载。
	 */
	public final void commentFresh(StreamItem item) {
		StreamRoutes.comment(this, item);
	}

	/**
	 * 回复圈子里一条动态的评论；返回时同 commentFresh。
	 */
	public final void replyFreshComment(StreamItem item,
			Commenter comment) {
		StreamRoutes.reply(this, item, comment);
	}

	/**
	 * Starts the friend detail screen with the id and name under the keys friend_id and
	 * friend_name.
	 */
	public final void openFriendDetail(String userId, String name) {
		Intent i = new Intent();
		i.setClass(this, QuanziDetailFriendActivity.class);
		i.putExtra("friend_id", userId);
		i.putExtra("friend_name", name);
		startActivity(i);
	}

	/**
	 * Passes all four values as extras; the receiving activity reads them under these exact keys.
	 */
	public final void openCircleDetail(String topicId, String topicName,
			String userType, String circleType) {
		Intent i = new Intent();
		i.setClass(this, QuanziDetailMainActivity.class);
		i.putExtra("quanzi_id", topicId);
		i.putExtra("quanzi_name", topicName);
		i.putExtra("get_user_type", userType);
		i.putExtra("circle_type", circleType);
		startActivity(i);
	}

	public final void showNoticeList() {
		boolean hasNoticePage = false;
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			if (pageContainer.getChildAt(i) instanceof NoticeListView) {
				hasNoticePage = true;
				break;
			}
		}
		if (!hasNoticePage) {
			noticeListView = new NoticeListView(this);
			pageContainer.addView(noticeListView, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		} else {
			noticeListView.bringToFront();
			noticeListView.setVisibility(View.VISIBLE);
		}
		// The filter listener is installed here rather than in selectTab, and before selectTab
		// runs; selectTab itself sets only the button's image and text for this tab.
		titleBar.setRightButtonListener(new NoticeListFilterListener(this));
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			View child = pageContainer.getChildAt(i);
			if (!(child instanceof NoticeListView)) {
				child.setVisibility(View.GONE);
			}
		}
		currentPage = pageNoticeList;
		selectTab(tabNotice);
	}

	/**
	 * When the grid already exists it reloads its local apps before being shown, so entries
	 * changed by initLocalApps or by a download show up. A newly built grid is not told to reload
	 * here.
	 */
	public final void showMyApps() {
		boolean hasAppsHome = false;
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			if (pageContainer.getChildAt(i) instanceof MyAppsGridView) {
				hasAppsHome = true;
				break;
			}
		}
		if (!hasAppsHome) {
			appHomeView = new MyAppsGridView(this);
			pageContainer.addView(appHomeView, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		} else {
			appHomeView.bringToFront();
			appHomeView.loadLocalApps();
			appHomeView.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			View child = pageContainer.getChildAt(i);
			if (!(child instanceof MyAppsGridView)) {
				child.setVisibility(View.GONE);
			}
		}
		currentPage = pageMyApps;
		selectTab(tabMyApps);
	}

	/**
	 * The circle view is kept and reused, and onActivityResult calls loadMore on it when an editor
	 * returns 1000001.
	 */
	public final void showCircle() {
		boolean hasOpenings = false;
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			if (pageContainer.getChildAt(i) instanceof OpeningListView) {
				hasOpenings = true;
				break;
			}
		}
		if (!hasOpenings) {
			circleView = new OpeningListView(this);
			pageContainer.addView(circleView, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		} else {
			circleView.bringToFront();
			circleView.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			View child = pageContainer.getChildAt(i);
			if (!(child instanceof OpeningListView)) {
				child.setVisibility(View.GONE);
			}
		}
		currentPage = pageCircle;
		selectTab(tabCircle);
	}

	/**
	 * The title is also set by selectTab(tabSettings) at the end; settingsView is reused so that
	 * onActivityResult can forward request codes 1001 to 1004 to it.
	 */
	public final void showSettings() {
		titleBar.setTitleText("设置");
		titleBar.resetButtons();
		titleBar.setLeftButtonVisibility(View.INVISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		boolean hasSettingsPage = false;
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			if (pageContainer.getChildAt(i) instanceof SettingsView) {
				hasSettingsPage = true;
				break;
			}
		}
		// After this block settingsView always refers to a child of the container, so bringToFront
		// below cannot act on a detached view.
		if (!hasSettingsPage) {
			settingsView = new SettingsView(this);
			pageContainer.addView(settingsView, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		settingsView.bringToFront();
		settingsView.setVisibility(View.VISIBLE);
		currentPage = pageSettings;
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			View child = pageContainer.getChildAt(i);
			if (!(child instanceof SettingsView)) {
				child.setVisibility(View.GONE);
			}
		}
		selectTab(tabSettings);
	}

	/**
	 * A new web view loading the bundled license page is added on every call; onBackPressed
	 * removes it when returning to settings.
	 */
	public final void showAbout() {
		titleBar.setTitleText("关于");
		titleBar.resetButtons();
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		titleBar.setLeftButtonListener(new AboutBackListener(this));

		aboutView = new WebContainerView(this,
				"file:///android_asset/license.html");
		pageContainer.addView(aboutView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		aboutView.bringToFront();
		aboutView.setVisibility(View.VISIBLE);
		currentPage = pageAbout;
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			View child = pageContainer.getChildAt(i);
			if (!(child instanceof WebContainerView)) {
				child.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Does nothing when no popup has been created yet or when it is already hidden.
	 */
	public final void dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Builds a new PasswordView on every call; back removes it, so at most one stays attached
	 * after a normal round trip.
	 */
	public final void showChangePassword() {
		titleBar.setTitleText("修改密码");
		titleBar.resetButtons();
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonText("完成");
		titleBar.setRightButtonImage(R.drawable.prev);
		titleBar.setRightButtonVisibility(View.VISIBLE);
		titleBar.setLeftButtonListener(new PasswordBackListener(this));
		titleBar.setRightButtonListener(new PasswordDoneListener(this));
		passwordView = new PasswordView(this);
		pageContainer.addView(passwordView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		passwordView.bringToFront();
		passwordView.setVisibility(View.VISIBLE);
		currentPage = pagePassword;
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			View child = pageContainer.getChildAt(i);
			if (!(child instanceof PasswordView)) {
				child.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Unlike the tab pages, this method does not call selectTab, so currentTab and the bottom-bar
	 * highlight keep their previous state.
	 */
	public final void showMessages() {
		titleBar.setTitleText("站内信");
		titleBar.resetButtons();
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		titleBar.setLeftButtonListener(new MessagesBackListener(this));
		boolean hasMessage = false;
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			if (pageContainer.getChildAt(i) instanceof RefreshableListLayout) {
				hasMessage = true;
				break;
			}
		}
		if (!hasMessage) {
			messageView = new RefreshableListLayout(this);
			pageContainer.addView(messageView, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		messageView.bringToFront();
		messageView.setVisibility(View.VISIBLE);
		currentPage = pageMessages;
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			View child = pageContainer.getChildAt(i);
			if (!(child instanceof RefreshableListLayout)) {
				child.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Left button only; back, through this listener or onBackPressed, removes the list and returns
	 * to the circle page. The bottom bar is not restyled.
	 */
	public final void showCircleList() {
		titleBar.setTitleText("圈子列表");
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		titleBar.resetButtons();
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setLeftButtonListener(new CircleListBackListener(this));
		boolean hasCircleList = false;
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			if (pageContainer.getChildAt(i) instanceof GroupChooseView) {
				hasCircleList = true;
				break;
			}
		}
		if (!hasCircleList) {
			circleListView = new GroupChooseView(this);
			pageContainer.addView(circleListView, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		} else {
			circleListView.bringToFront();
			circleListView.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			View child = pageContainer.getChildAt(i);
			if (!(child instanceof GroupChooseView)) {
				child.setVisibility(View.GONE);
			}
		}
		currentPage = pageCircleList;
	}

	/**
	 * Reused once built, and removed by onBackPressed on the way back to the main page.
	 */
	public final void showAppGrid() {
		titleBar.setTitleText("应用列表");
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		titleBar.resetButtons();
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setLeftButtonListener(new AppGridBackListener(this));
		boolean hasAppsGrid = false;
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			if (pageContainer.getChildAt(i) instanceof AppGridView) {
				hasAppsGrid = true;
				break;
			}
		}
		if (!hasAppsGrid) {
			appGridView = new AppGridView(this);
			pageContainer.addView(appGridView, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		} else {
			appGridView.bringToFront();
			appGridView.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			View child = pageContainer.getChildAt(i);
			if (!(child instanceof AppGridView)) {
				child.setVisibility(View.GONE);
			}
		}
		currentPage = pageAppGrid;
	}

	/**
	 * A new catalog view replaces the one added by the last call.
	 */
	public final void showAppCatalog() {
		titleBar.setTitleText("应用列表");
		titleBar.resetButtons();
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		titleBar.setLeftButtonListener(new AppCatalogBackListener(this));
		pageContainer.removeView(appCatalogView);
		appCatalogView = new AppCatalogView(this);
		pageContainer.addView(appCatalogView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		appCatalogView.bringToFront();
		appCatalogView.setVisibility(View.VISIBLE);
		// The code is set before the other pages are hidden, so onBackPressed returns to My Apps
		// from here.
		currentPage = pageAppCatalog;
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			View child = pageContainer.getChildAt(i);
			if (!(child instanceof AppCatalogView)) {
				child.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Starts the register screen with no extras.
	 */
	public final void openRegister() {
		Intent intent = new Intent();
		intent.setClass(this, QuanziDetailMyselfActivity.class);
		startActivity(intent);
	}

	/**
	 * A new traffic view is added on every call without bringToFront; being added last, it is
	 * drawn above the other children. Back returns to My Apps without removing it.
	 */
	public final void showCampusTraffic() {
		titleBar.setTitleText("校园交通");
		titleBar.resetButtons();
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		titleBar.setLeftButtonListener(new CampusBackListener(this));
		campusTrafficView = new CampusTrafficView(this);
		pageContainer.addView(campusTrafficView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			View child = pageContainer.getChildAt(i);
			if (!(child instanceof CampusTrafficView)) {
				child.setVisibility(View.GONE);
			}
		}
		currentPage = pageCampusTraffic;
	}

	public final void showSchoolIntro() {
		titleBar.setTitleText("学校简介");
		titleBar.resetButtons();
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);
		titleBar.setLeftButtonListener(new SchoolIntroBackListener(this));
		boolean hasintroPage = false;
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			if (pageContainer.getChildAt(i) instanceof SchoolIntroView) {
				hasintroPage = true;
				break;
			}
		}
		if (!hasintroPage) {
			// The URL is the API context's baseUrl plus a fixed path. It is read only when the
			// view is first built, so later calls reuse the page already loaded.
			schoolIntroView = new SchoolIntroView(this,
					((MyApplication) getApplication()).getApiContext().baseUrl + "/dcp/dcp/mobile/intro/schoolIntro/html/synopsisInfo.html");
			pageContainer.addView(schoolIntroView, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		} else {
			schoolIntroView.bringToFront();
			schoolIntroView.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < pageContainer.getChildCount(); ++i) {
			View child = pageContainer.getChildAt(i);
			if (!(child instanceof SchoolIntroView)) {
				child.setVisibility(View.GONE);
			}
		}
		currentPage = pageSchoolIntro;
	}
}
