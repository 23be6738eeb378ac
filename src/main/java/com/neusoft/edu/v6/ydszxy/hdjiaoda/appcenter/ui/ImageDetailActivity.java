/*
 * Full-screen image host: on first creation it adds an ImageDetailFragment for the url extra into
 * the content root.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.ImageDetailFragment;

/**
 * 大图：启动参数 url 的图片（ImageDetailFragment），点一下关闭。
 */
public class ImageDetailActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is added only on first creation. After recreation the FragmentManager
		// restores it, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			// If the url extra is missing, newInstance receives null.
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, ImageDetailFragment.newInstance(getIntent().getStringExtra("url")))
					.commit();
		}
	}
}
