package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

/**
 * 新闻详情：网页界面，与 ZipAppDetailActivity 相同（extras url, name）。
 */
public class ZipBeforeLoginAppDetailActivity extends ZipAppDetailActivity {
}
