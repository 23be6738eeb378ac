/*
 * Reacts to the composer menu opening and closing on the home activity by working directly on its
 * fields: overlayView, pageContainer, the four bottom buttons and overlayVisible. onOpen builds or
 * reuses the overlay, attaches it, raises it over the pages, blocks the buttons and sets the flag;
 * onClose leaves all undoing to the activity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;

import geniuz.myPathbutton.composerLayout;

/**
 * 发布菜单打开/关闭：打开时盖上半透明背景并禁用底部按钮，关闭时恢复（hideOverlay，
 * onBackPressed 关闭菜单时也用它）。
 */
final class ComposerListener implements composerLayout.OnToggleListener {

	final NewHomeActivity activity;

	ComposerListener(NewHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOpen() {
		// The overlay is created once and kept on the activity, so every later opening reuses the
		// same view.
		if (activity.overlayView == null) {
			activity.overlayView = new View(activity);
			activity.overlayView.setBackgroundResource(R.color.shell_overlay);
		}
		// It is attached only when it has no parent, because adding a view that already has a
		// parent throws IllegalStateException.
		if (activity.overlayView.getParent() == null) {
			activity.pageContainer.addView(activity.overlayView, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		// bringToFront lifts the overlay above page views added after it, so no page ends up drawn
		// over it.
		activity.overlayView.bringToFront();
		// With the buttons disabled, taps cannot switch pages while the menu is open.
		activity.freshButton.setEnabled(false);
		activity.noticeButton.setEnabled(false);
		activity.arrangeButton.setEnabled(false);
		activity.moreButton.setEnabled(false);
		activity.overlayVisible = true;
	}

	@Override
	public final void onClose() {
		activity.hideOverlay();
	}
}
