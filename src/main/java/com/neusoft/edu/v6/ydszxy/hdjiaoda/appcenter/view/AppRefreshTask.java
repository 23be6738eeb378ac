/*
 * Sends an empty message to MyAppsGridView's handler, so the reload runs on the handler's thread
 * whichever thread calls run.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

/**
 * 列表动态更新定时任务：让 handler 刷新表格。
 */
final class AppRefreshTask implements Runnable {

	final MyAppsGridView parent;

	AppRefreshTask(MyAppsGridView parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.handler.sendEmptyMessage(0);
	}
}
