package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

import geniuz.myPathbutton.composerLayout;

/**
 * 发布菜单打开/关闭：打开时盖上半透明背景并禁用底部按钮，关闭时恢复（与 onBackPressed 中
 * 关闭菜单的处理相同）。
 */
final class ComposerListener implements composerLayout.OnToggleListener {

	final NewHomeActivity activity;

	ComposerListener(NewHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpen() {
		if (activity.overlayView == null) {
			activity.overlayView = new View(activity);
			activity.overlayView.setBackgroundResource(R.color.shell_overlay);
		}
		if (activity.overlayView.getParent() == null) {
			activity.pageContainer.addView(activity.overlayView, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		activity.overlayView.bringToFront();
		activity.freshButton.setEnabled(false);
		activity.noticeButton.setEnabled(false);
		activity.arrangeButton.setEnabled(false);
		activity.moreButton.setEnabled(false);
		activity.overlayVisible = true;
	}

	@Override
	public void onClose() {
		activity.pageContainer.removeView(activity.overlayView);
		activity.freshButton.setEnabled(true);
		activity.noticeButton.setEnabled(true);
		activity.arrangeButton.setEnabled(true);
		activity.moreButton.setEnabled(true);
		activity.overlayVisible = false;
	}
}
