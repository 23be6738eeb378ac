/*
 * Callback for a checkbox toggle on one row of a contact list.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

/**
 * 联系人勾选的回调：index 是行号，checked 是勾选后的状态。
 */
public interface ContactCheckListener {
	public abstract void onContactChecked(int index, boolean checked);
}
