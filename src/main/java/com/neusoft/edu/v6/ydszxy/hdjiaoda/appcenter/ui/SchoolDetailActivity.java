package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

/**
 * 学校简介：网页界面，与 ZipAppDetailActivity 相同（extras url, name）。
 */
public class SchoolDetailActivity extends ZipAppDetailActivity {
}
