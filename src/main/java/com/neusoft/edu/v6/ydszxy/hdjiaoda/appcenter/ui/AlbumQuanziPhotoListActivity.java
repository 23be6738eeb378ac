package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

/**
 * 圈子相册的照片：同个人相册。
 */
public class AlbumQuanziPhotoListActivity extends AlbumPhotoListActivity {
}
