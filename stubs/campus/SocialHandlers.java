// Part of the campus server stand-in (see CampusServer): streams (动态), circle and friend home pages, friends,
// albums and photos, comments.
package campus;

import static campus.BlogHandlers.p;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import campus.CampusServer.Handler;
import campus.CampusServer.Req;

final class SocialHandlers {

	private SocialHandlers() {
	}

	static void register(CampusServer server) {
		final Store s = server.store;

		// ---- streams, newest first: a friend's (friendId), a circle's (circleId), or for "all" the user's own,
		// the user's friends' and those of the user's circles; answered as a window of count
		server.on("getFreshList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				return Store.message(window(r, streams(s, r)));
			}
		});
		server.on("getCircleHome", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				JSONObject c = s.find("circles", "CIRCLE_ID", p(r, "circleId"));
				JSONArray members = new JSONArray();
				for (int i = 0; c != null && i < c.getJSONArray("MEMBERS").length(); i++) {
					JSONObject u = s.user(c.getJSONArray("MEMBERS").getJSONObject(i).optString("USER_ID"));
					members.put(new JSONObject().put("USER_ID", u.optString("USER_ID")).put("USER_NAME", u.optString("USER_NAME"))
							.put("AVATAR_URL", u.optString("AVATAR_URL")));
				}
				return Store.message(window(r, streams(s, r)).put("ICON_URL", c == null ? "" : c.optString("ICON_URL"))
						.put("members", members));
			}
		});
		server.on("getFriendHome", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				return Store.message(window(r, streams(s, r)).put("AVATAR_URL", s.user(p(r, "friendId")).optString("AVATAR_URL")));
			}
		});

		// ---- friends: "friends" records are friendships (either direction, GROUP_NAME of USER_ID's list);
		// "friendRequests" are pending requests; "friendVerify" is each user's setting:
		// "0" anyone is added at once, "1" (default) a request with a note, "2" nobody
		server.on("isFriend", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				String me = HomeHandlers.uid(s, r), friend = p(r, "friendId");
				return Store.string(String.valueOf(friend.equals(me) || OfficeHandlers.friends(s, me).contains(friend)));
			}
		});
		server.on("checkFriendVerify", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				String me = HomeHandlers.uid(s, r), friend = p(r, "friendId");
				String setting = s.object("friendVerify").optString(friend, "1"), code = "3", key = "";
				if (setting.equals("0")) {
					if (!OfficeHandlers.friends(s, me).contains(friend))
						s.list("friends").add(new JSONObject().put("USER_ID", me).put("FRIEND_ID", friend).put("GROUP_NAME", "我的好友"));
					code = "1";
				} else if (setting.equals("1")) {
					code = "2";
					key = s.newId("rq");
				}
				return Store.message(new JSONObject().put("map", new JSONObject().put("result", code).put("reqKey", key)));
			}
		});
		server.on("sendFriendRequest", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				String me = HomeHandlers.uid(s, r), friend = p(r, "friendId");
				if (OfficeHandlers.friends(s, me).contains(friend))
					return Store.string("-1");
				if (request(s, me, friend))
					return Store.string("0");
				if (request(s, friend, me))
					return Store.string("2");
				s.list("friendRequests").add(new JSONObject().put("USER_ID", me).put("FRIEND_ID", friend).put("NOTE", p(r, "note"))
						.put("REQ_KEY", p(r, "reqKey")).put("CREATE_TIME", Store.now()));
				return Store.string("1");
			}
		});
		server.on("getFriendGroups", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				String me = HomeHandlers.uid(s, r);
				Map<String, JSONArray> groups = new LinkedHashMap<String, JSONArray>();
				for (JSONObject f : s.list("friends")) {
					boolean mine = f.optString("USER_ID").equals(me);
					if (!mine && !f.optString("FRIEND_ID").equals(me))
						continue;
					String group = mine ? f.optString("GROUP_NAME") : "我的好友";
					if (!groups.containsKey(group))
						groups.put(group, new JSONArray());
					JSONObject u = s.user(f.optString(mine ? "FRIEND_ID" : "USER_ID"));
					groups.get(group).put(new JSONObject().put("USER_ID", u.optString("USER_ID")).put("USER_NAME", u.optString("USER_NAME"))
							.put("UNIT_NAME", u.optString("UNIT_NAME")));
				}
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (Map.Entry<String, JSONArray> g : groups.entrySet())
					rows.add(new JSONObject().put("GROUP_NAME", g.getKey()).put("COUNT", String.valueOf(g.getValue().length()))
							.put("friends", g.getValue()));
				return Store.all(rows);
			}
		});
		// suggestions (no keyword): the users who are not yet friends, with the number of friends in common;
		// a search: every other user whose name or unit holds the keyword
		server.on("getFriendSuggestions", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				String me = HomeHandlers.uid(s, r), keyword = p(r, "keyword");
				List<String> mine = OfficeHandlers.friends(s, me);
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject u : s.list("users")) {
					String id = u.optString("USER_ID");
					if (id.equals(me) || (keyword.length() == 0 ? mine.contains(id) : !Store.has(keyword, u, "USER_NAME", "UNIT_NAME")))
						continue;
					int common = 0;
					for (String f : OfficeHandlers.friends(s, id))
						if (mine.contains(f))
							common++;
					rows.add(new JSONObject().put("USER_ID", id).put("USER_NAME", u.optString("USER_NAME"))
							.put("UNIT_NAME", u.optString("UNIT_NAME")).put("COMMON_COUNT", String.valueOf(common))
							.put("AVATAR_URL", u.optString("AVATAR_URL")));
				}
				return Store.all(rows);
			}
		});

		// ---- albums: a circle's (CIRCLE_ID), else the user's own personal ones; photos by ALBUM_ID
		server.on("getAlbumList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				String me = HomeHandlers.uid(s, r), circle = p(r, "circleId");
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject a : s.list("albums"))
					if (circle.length() > 0 ? circle.equals(a.optString("CIRCLE_ID"))
							: me.equals(a.optString("CREATOR_ID")) && a.optString("CIRCLE_ID").length() == 0)
						rows.add(a);
				return Store.all(rows);
			}
		});
		server.on("getAlbumPhotoList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject o : s.list("photos"))
					if (o.optString("ALBUM_ID").equals(p(r, "albumId")))
						rows.add(o);
				return Store.all(rows);
			}
		});

		// ---- comments go to the commentList of the target: the blog, talk, photo or activity by freshType (a stream
		// entry's TYPE names the record it stands for), else the stream entry; a reply names the one it answers
		server.on("postComment", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				String me = HomeHandlers.uid(s, r), content = p(r, "content");
				JSONObject target = s.find(kind(p(r, "freshType")), "RESOURCE_ID", p(r, "modulePkId"));
				if (target == null || content.length() == 0)
					return Store.map("result", "false");
				if (p(r, "actionType").equals("reply"))
					content = "回复" + s.user(p(r, "friendId")).optString("USER_NAME") + "：" + content;
				if (!target.has("commentList"))
					target.put("commentList", new JSONArray());
				String name = s.user(me).optString("USER_NAME");
				target.getJSONArray("commentList").put(new JSONObject().put("RESOURCE_ID", s.newId("cm")).put("TITLE", name)
						.put("USER_ID", me).put("USER_NAME", name).put("CONTENT", content).put("CREATE_TIME", Store.now()));
				if (target.has("COMMENT_COUNT"))
					target.put("COMMENT_COUNT", String.valueOf(target.getJSONArray("commentList").length()));
				return Store.map("result", "true");
			}
		});
	}

	static List<JSONObject> streams(Store s, Req r) throws Exception {
		String me = HomeHandlers.uid(s, r), circle = p(r, "circleId"), friend = p(r, "friendId");
		List<String> friends = OfficeHandlers.friends(s, me);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject o : Store.newest(s.list("streams"), "CREATE_TIME")) {
			String by = o.optString("CREATOR_ID");
			JSONObject c = s.find("circles", "CIRCLE_ID", o.optString("CIRCLE_ID"));
			if (friend.length() > 0 ? by.equals(friend)
					: circle.length() > 0 && !circle.equals("all") ? circle.equals(o.optString("CIRCLE_ID"))
							: by.equals(me) || friends.contains(by) || (c != null && HomeHandlers.memberType(c, me) != null))
				rows.add(entry(s, o));
		}
		return rows;
	}

	/** The records that a comment's freshType or a stream entry's TYPE names; "streams" for the others. */
	static String kind(String type) {
		return type.equals("blog") || type.equals("log") ? "blogs" : type.equals("talk") || type.equals("microblog") ? "talks"
				: type.equals("photo") ? "photos" : type.equals("activity") ? "activities" : "streams";
	}

	/** A stream entry that stands for a blog, talk or activity, with that record's comments. */
	static JSONObject entry(Store s, JSONObject o) throws Exception {
		String kind = kind(o.optString("TYPE"));
		JSONObject record = kind.equals("streams") ? null : s.find(kind, "RESOURCE_ID", o.optString("RESOURCE_ID"));
		if (record == null)
			return o;
		JSONArray comments = record.optJSONArray("commentList");
		return Store.copy(o).put("commentList", comments == null ? new JSONArray() : comments);
	}

	/** A new blog, talk or circle activity joins the stream as an entry that stands for it. */
	static void post(Store s, String type, String id, String user, String circle, String title, String text) throws Exception {
		JSONObject c = s.find("circles", "CIRCLE_ID", circle);
		s.list("streams").add(new JSONObject().put("RESOURCE_ID", id).put("TYPE", type).put("CREATOR_ID", user)
				.put("USER_NAME", s.user(user).optString("USER_NAME")).put("CIRCLE_ID", circle)
				.put("USER_TYPE", c == null ? "" : c.optString("CIRCLE_TYPE")).put("TITLE", title).put("TEXT", text)
				.put("LOCATION", "").put("CREATE_TIME", Store.now()).put("AVATAR_URL", "").put("HEAD_URL", "")
				.put("commentList", new JSONArray()));
	}

	/**
	 * {"count","cursor","list"}: rows count-10 .. count-1 of those not newer than the cursor. The cursor is the
	 * time of the newest row when the first window was asked for without one, so later windows keep their rows.
	 */
	static JSONObject window(Req r, List<JSONObject> rows) throws Exception {
		int count = Math.max(10, r.num("count", 10));
		long cursor = r.lnum("cursor", Long.MAX_VALUE);
		JSONArray list = new JSONArray();
		String newest = "";
		int n = 0;
		for (JSONObject o : rows) {
			if (Store.time(o, "CREATE_TIME") > cursor)
				continue;
			if (n == 0)
				newest = String.valueOf(Store.time(o, "CREATE_TIME"));
			if (n >= count - 10 && n < count)
				list.put(o);
			n++;
		}
		return new JSONObject().put("count", count).put("list", list).put("cursor", r.p("cursor").length() > 0 ? r.p("cursor") : newest);
	}

	static boolean request(Store s, String from, String to) {
		for (JSONObject q : s.list("friendRequests"))
			if (q.optString("USER_ID").equals(from) && q.optString("FRIEND_ID").equals(to))
				return true;
		return false;
	}
}
