/*
 * Paged app list. PagedList parses it, and each row becomes an AppInfo.
 */
package com.neusoft.edu.appcenter;

import com.neusoft.edu.api.ApiResponse;
import com.neusoft.edu.api.PagedList;

/**
 * 应用列表；list 是 AppInfo。
 */
public final class AppList extends PagedList {

	@Override
	protected final ApiResponse newItem() {
		return new AppInfo();
	}
}
