/*
 * Plain holder for a member's name and avatar address, with no parsing.
 */
package com.neusoft.edu.activity.contact;

/**
 * 圈子成员
 */
public final class ContactInfo {

	public String name;
	public String avatarUrl;

}
