/*
 * Plain holder of one contact's display name and user id.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

/**
 * 联系人：fullname 是显示的姓名，userId 是用户ID
 */
public final class ContactUser {
	public String fullname;
	public String userId;
}
