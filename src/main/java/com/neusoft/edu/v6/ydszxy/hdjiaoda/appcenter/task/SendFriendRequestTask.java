/*
 * Handles a friend request in the background in one of two modes: checking the other user's
 * verification setting, or sending the request. load records which mode ran so that onPostExecute
 * can route the result to the matching callback of the calling activity.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task;

import android.app.Activity;

import com.neusoft.edu.activity.friend.FriendService;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.FriendAddListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziDetailFriendActivity;

/**
 * 加好友。参数：(QuanziDetailFriendActivity 或 FriendAddListActivity, favId, userId, token
 * [, 验证信息, 请求标识])
 * 好友主页不带验证信息时先看对方的验证方式，回调 onVerifyResult(成功, 结果码, 请求标识)：
 * 1 已加为好友，2 需要验证信息，3 拒绝任何人。
 * 其他情况发送请求，回调 onFriendRequestResult(成功, 结果码)：1 已发送待同意，0 已发送过，
 * -1 已是好友，2 对方已先发送。失败时 (false, null)。
 */
public final class SendFriendRequestTask extends ServiceTask<String[]> {

	private Object host;
	/**
	 * Set in load and read in onPostExecute. Both must agree on the mode, or the cast and the
	 * callback would not match.
	 */
	private boolean verify;

	@Override
	protected String[] load(Object... params) throws Exception {
		host = params[0];
		// The check runs only when the caller is the friend page and passed fewer than six
		// arguments. For example, four arguments from QuanziDetailFriendActivity run the check,
		// while six send the request.
		verify = params.length < 6 && host instanceof QuanziDetailFriendActivity;
		FriendService service = new FriendService(api((Activity) host));
		if (verify) {
			return service.checkVerify((String) params[1], (String) params[2], (String) params[3]);
		}
		String code = service.sendRequest((String) params[1], (String) params[2], (String) params[3],
				params.length > 4 ? (String) params[4] : "", params.length > 5 ? (String) params[5] : "");
		// Wrapping the code in a one-element array lets both modes share the String[] result type.
		return code == null ? null : new String[] { code };
	}

	@Override
	protected void onPostExecute(String[] result) {
		// A null result means failure in either mode.
		String code = result == null ? null : result[0];
		if (verify) {
			((QuanziDetailFriendActivity) host).onVerifyResult(result != null, code, result == null ? null : result[1]);
		} else if (host instanceof QuanziDetailFriendActivity) {
			((QuanziDetailFriendActivity) host).onFriendRequestResult(code != null, code);
		} else if (host instanceof FriendAddListActivity) {
			((FriendAddListActivity) host).onFriendRequestResult(code != null, code);
		}
	}
}
