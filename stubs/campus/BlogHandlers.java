// Part of the campus server stand-in (see CampusServer): blogs (日志) and talks (话题, 说说) of BlogService.
package campus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import campus.CampusServer.Handler;
import campus.CampusServer.Req;

final class BlogHandlers {

	private BlogHandlers() {
	}

	/**
	 * The value URL-decoded: BlogService, the circle services (SocialHandlers), CalendarService's
	 * title and place, and the user text of AccountService, LetterService, QaService (reply and
	 * question) and EmailService (title and text) and the phone search text come URL-encoded.
	 */
	static String p(Req r, String key) throws Exception {
		return URLDecoder.decode(r.p(key), "UTF-8");
	}

	static void register(CampusServer server) {
		final Store s = server.store;

		// ---- lists, newest first: talks of a circle ("" = those outside circles), all or the user's; blogs of one user,
		// of the user's friends, or the user's own
		server.on("getTalkList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				String me = HomeHandlers.uid(s, r), circle = p(r, "circleId");
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject t : Store.newest(s.list("talks"), "CREATE_TIME"))
					if (circle.equals(t.optString("CIRCLE_ID")) && Store.has(p(r, "keyword"), t, "TALK_TITLE", "TALK_CONTENT")
							&& (!p(r, "scope").equals("mine") || t.optString("TALK_USER_ID").equals(me)))
						rows.add(t);
				return Store.page(rows, r);
			}
		});
		server.on("getBlogList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				String me = HomeHandlers.uid(s, r), of = p(r, "blogUserId");
				List<String> authors = new ArrayList<String>();
				if (p(r, "scope").equals("mine"))
					authors.add(me);
				else if (of.length() > 0)
					authors.add(of);
				else
					authors = OfficeHandlers.friends(s, me);
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject b : Store.newest(s.list("blogs"), "CREATE_TIME"))
					if (authors.contains(b.optString("BLOG_USER_ID")) && Store.has(p(r, "keyword"), b, "BLOG_TITLE", "BLOG_CONTENT"))
						rows.add(b);
				return Store.page(rows, r);
			}
		});

		// ---- details with their commentList (comments are appended there); {} when gone
		server.on("getBlogDetail", detail(s, "blogs"));
		server.on("getTalkDetail", detail(s, "talks"));

		// ---- writes by the author
		server.on("deleteBlog", delete(s, "blogs", "BLOG_"));
		server.on("deleteTalk", delete(s, "talks", "TALK_"));
		server.on("saveBlog", save(s, "blogs", "BLOG_"));
		server.on("saveTalk", save(s, "talks", "TALK_"));

		// ---- a circle's manager is its member of USER_TYPE 1
		server.on("checkManager", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				JSONObject c = s.find("circles", "CIRCLE_ID", p(r, "circleId"));
				return Store.map("result", String.valueOf(c != null && "1".equals(HomeHandlers.memberType(c, HomeHandlers.uid(s, r)))));
			}
		});
	}

	static Handler detail(final Store s, final String kind) {
		return new Handler() {
			public JSONObject handle(Req r) throws Exception {
				JSONObject o = s.find(kind, "RESOURCE_ID", p(r, "resourceId"));
				if (o == null)
					return Store.message(new JSONObject());
				o.put("VIEW_COUNT", String.valueOf(o.optInt("VIEW_COUNT") + 1));
				return Store.message(new JSONObject().put("map", o));
			}
		};
	}

	static Handler delete(final Store s, final String kind, final String pre) {
		return new Handler() {
			public JSONObject handle(Req r) throws Exception {
				JSONObject o = s.find(kind, "RESOURCE_ID", p(r, "resourceId"));
				boolean ok = o != null && o.optString(pre + "USER_ID").equals(HomeHandlers.uid(s, r)) && s.list(kind).remove(o);
				return Store.map("result", String.valueOf(ok));
			}
		};
	}

	/**
	 * New when resourceId is empty (the user's name and unit, no views or comments; it joins the stream), else the
	 * author's edit.
	 */
	static Handler save(final Store s, final String kind, final String pre) {
		return new Handler() {
			public JSONObject handle(Req r) throws Exception {
				String me = HomeHandlers.uid(s, r);
				JSONObject o = s.find(kind, "RESOURCE_ID", p(r, "resourceId"));
				boolean added = o == null && p(r, "resourceId").length() == 0;
				if (added) {
					JSONObject u = s.user(me);
					o = new JSONObject().put("RESOURCE_ID", s.newId(kind.substring(0, 2))).put(pre + "USER_ID", me)
							.put(pre + "USER_NAME", u.optString("USER_NAME")).put(pre + "UNIT_ID", u.optString("UNIT_ID"))
							.put(pre + "UNIT_NAME", u.optString("UNIT_NAME")).put("USER_ACCOUNT", u.optString("ACCOUNT"))
							.put("CREATE_TIME", Store.now()).put("IS_DRAFT", "0").put("IS_PUBLIC_SHOW", "1").put("VIEW_COUNT", "0")
							.put("COMMENT_COUNT", "0").put(kind.substring(0, 4) + "AffixList", new JSONArray())
							.put("commentList", new JSONArray());
					if (kind.equals("talks"))
						o.put("CIRCLE_ID", p(r, "circleId"));
					s.list(kind).add(o);
				} else if (o == null || !o.optString(pre + "USER_ID").equals(me)) {
					return Store.map("result", "false");
				}
				o.put(pre + "TITLE", p(r, "title")).put(pre + "CONTENT", p(r, "content"));
				if (added)
					SocialHandlers.post(s, kind.equals("talks") ? "microblog" : "log", o.getString("RESOURCE_ID"), me,
							o.optString("CIRCLE_ID"), p(r, "title"), p(r, "content"));
				String image = p(r, "imagePath");
				if (image.length() > 0) // the uploaded picture of a 说说 is its attachment
					o.put("talkAffixList", new JSONArray().put(new JSONObject().put("AFFIX_URL", image)
							.put("AFFIX_NAME", image.substring(image.lastIndexOf('/') + 1))));
				return Store.map("result", "true");
			}
		};
	}
}
