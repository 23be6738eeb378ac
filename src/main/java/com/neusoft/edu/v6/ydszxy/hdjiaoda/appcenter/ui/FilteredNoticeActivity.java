package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

/**
 * The notice list with its 筛选 panel, as a screen of its own: the same list, filter and
 * applyFilter(type, dept) as NoticeListActivity, which FilterLayout's 完成 and 取消 call.
 */
public class FilteredNoticeActivity extends NoticeListActivity {
}
