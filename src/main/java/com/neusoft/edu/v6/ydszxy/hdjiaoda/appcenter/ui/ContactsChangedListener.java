/*
 * Callback fired whenever the set of chosen recipients changes.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

/**
 * 收件人变化的回调。sel 为 null 时只重画收件人。
 */
public interface ContactsChangedListener {
	public abstract void onContactsChanged(ContactUser sel, boolean add);
}
