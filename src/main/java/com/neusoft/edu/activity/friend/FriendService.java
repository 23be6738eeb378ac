/*
 * Wraps the friend calls. Each method builds a method=... string, sends it through call, and reads
 * message, message.map or message.list from the reply. who appends the three identity parameters
 * URL-encoded, so null values go out empty. Every method returns null when there is no reply or no
 * message, so callers must tell null apart from false or an empty list.
 */
package com.neusoft.edu.activity.friend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.BaseService;
import com.neusoft.edu.api.util.JsonFields;

/**
 * 好友接口：好友状态、加好友、好友分组、推荐与搜索
 */
public final class FriendService extends BaseService {

	public FriendService(ApiContext context) {
		super(context);
	}

	/** 对方是否已是好友（自己也算）；失败时返回 null */
	public final Boolean isFriend(String friendId, String userId, String idNumber) {
		// The answer is message.string. Only the exact text "true" gives TRUE, and any other value
		// gives FALSE.
		JSONObject m = message(call("method=isFriend" + who(friendId, userId, idNumber)));
		return m == null ? null : Boolean.valueOf("true".equals(m.optString("string")));
	}

	/** 加好友前看对方的验证方式：{结果码, 请求标识}，1 已加为好友，2 需要验证信息，3 拒绝任何人；失败时返回 null */
	public final String[] checkVerify(String friendId, String userId, String idNumber) {
		JSONObject m = message(call("method=checkFriendVerify" + who(friendId, userId, idNumber)));
		// A message without a map object also yields null.
		m = m == null ? null : m.optJSONObject("map");
		return m == null ? null : new String[] { m.optString("result"), m.optString("reqKey") };
	}

	/** 好友请求：1 已发送待同意，0 已发送过，-1 已是好友，2 对方已先发送；失败时返回 null */
	public final String sendRequest(String friendId, String userId, String idNumber, String note, String reqKey) {
		JSONObject m = message(call("method=sendFriendRequest" + who(friendId, userId, idNumber) + "&note="
				+ encode(note) + "&reqKey=" + encode(reqKey)));
		// JsonFields.getString returns null when m is null or has no string key, and otherwise the
		// value as text, so a numeric 1 comes back as "1".
		return JsonFields.getString(m, "string");
	}

	/** 好友分组（FriendGroupInfo，含组内的 FriendInfo）；失败时返回 null */
	public final List getGroups(String userId, String idNumber) {
		// who is reused here with an empty friendId, so friendId= is sent with no value.
		JSONArray array = list(call("method=getFriendGroups" + who("", userId, idNumber)));
		if (array == null) {
			return null;
		}
		List groups = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			FriendGroupInfo group = new FriendGroupInfo();
			group.name = o.optString("GROUP_NAME");
			group.memberCount = o.optString("COUNT");
			JSONArray friends = o.optJSONArray("friends");
			// A group without a friends array keeps its empty friends list rather than null.
			for (int j = 0; friends != null && j < friends.length(); j++) {
				FriendInfo friend = new FriendInfo();
				friend.userId = friends.optJSONObject(j).optString("USER_ID");
				friend.name = friends.optJSONObject(j).optString("USER_NAME");
				// Department uses getString, so a missing UNIT_NAME stays null, while userId and
				// name fall back to empty strings through optString.
				friend.department = JsonFields.getString(friends.optJSONObject(j), "UNIT_NAME");
				group.friends.add(friend);
			}
			groups.add(group);
		}
		return groups;
	}

	/** 可加为好友的人（FriendAddInfo）：keyword 为空时是推荐，否则按姓名或单位搜索；失败时返回 null */
	public final List getSuggestions(String keyword, String userId, String idNumber) {
		// keyword is encoded too, so a null keyword is sent empty, which asks for suggestions.
		JSONArray array = list(call("method=getFriendSuggestions" + who("", userId, idNumber) + "&keyword="
				+ encode(keyword)));
		if (array == null) {
			return null;
		}
		List people = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			FriendAddInfo person = new FriendAddInfo();
			person.userId = o.optString("USER_ID");
			person.name = o.optString("USER_NAME");
			person.department = JsonFields.getString(o, "UNIT_NAME");
			person.commonFriendCount = JsonFields.getString(o, "COMMON_COUNT");
			person.avatarUrl = JsonFields.getString(o, "AVATAR_URL");
			people.add(person);
		}
		return people;
	}

	private static String who(String friendId, String userId, String idNumber) {
		return "&friendId=" + encode(friendId) + "&userId=" + encode(userId) + "&idNumber=" + encode(idNumber);
	}
}
