package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.os.AsyncTask;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.FriendAddListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziDetailFriendActivity;

/**
 * 发送好友请求。参数：(QuanziDetailFriendActivity 或 FriendAddListActivity, favId, userId, token
 * [, 验证信息, 请求标识])
 * 回调 onFriendRequestResult(成功, 结果码)：1 已发送待同意，0 已发送过，-1 已是好友，2 对方已先发送；
 * 失败时 (false, null)。
 */
public final class SendFriendRequestTask extends AsyncTask<Object, Void, String> {

	private Object host;

	@Override
	protected final String doInBackground(Object... params) {
		host = params[0];
		// 好友请求接口还没有服务方法（issue 7 添加），按失败处理。
		return null;
	}

	@Override
	protected final void onPostExecute(String code) {
		if (host instanceof QuanziDetailFriendActivity) {
			((QuanziDetailFriendActivity) host).onFriendRequestResult(code != null, code);
		} else if (host instanceof FriendAddListActivity) {
			((FriendAddListActivity) host).onFriendRequestResult(code != null, code);
		}
	}
}
