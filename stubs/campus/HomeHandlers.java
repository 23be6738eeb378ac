// Part of the campus server stand-in (see CampusServer): reminders, notices (PIM), apps, circles.
package campus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import campus.CampusServer.Handler;
import campus.CampusServer.Req;

final class HomeHandlers {

	static final String[] REMIND_TYPES = { "1", "2", "3", "4", "6" };

	private HomeHandlers() {
	}

	/** The request's user: userId, else the user whose idNumber/token/id the request sends. */
	static String uid(Store s, Req r) {
		if (r.p("userId").length() > 0)
			return r.p("userId");
		if (r.p("USER_ID").length() > 0)
			return r.p("USER_ID");
		String idNumber = r.p("idNumber").length() > 0 ? r.p("idNumber") : r.p("id_number");
		return s.userBy(idNumber, "").optString("USER_ID", idNumber);
	}

	static void register(CampusServer server) {
		final Store s = server.store;

		// ---- reminders: records carry RC_ID, REMIND_USER_ID and IS_READ besides the RemindItem keys;
		// the message centre (getRemindListAll) lists the unread ones
		server.on("getRemindListAll", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				List<JSONObject> groups = new ArrayList<JSONObject>();
				for (String rc : REMIND_TYPES)
					groups.add(new JSONObject().put("RC_ID", rc).put("RLIST", new JSONArray(reminds(s, uid(s, r), rc, true))));
				return Store.all(groups);
			}
		});
		server.on("getRemindList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				return Store.page(reminds(s, uid(s, r), r.p("rc_id"), false), r);
			}
		});
		server.on("getRemindMenuList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				List<JSONObject> counts = new ArrayList<JSONObject>();
				for (String rc : REMIND_TYPES)
					counts.add(new JSONObject().put("RC_ID", rc).put("RC_COUNT", reminds(s, uid(s, r), rc, true).size()));
				return Store.all(counts);
			}
		});
		server.on("remind.ydTypeMsgList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				for (JSONObject o : reminds(s, uid(s, r), r.p("rcId"), true))
					s.find("reminders", "RESOURCE_ID", o.getString("RESOURCE_ID")).put("IS_READ", "1");
				return Store.string("success");
			}
		});

		// ---- notices: records carry PIM_TYPE, CATEGORY_ID, AUDIENCE (unit ids, [] = all) and READ_BY;
		// the list's unitId is the department filter (BELONG_UNIT_ID), the audience is the user's unit;
		// the filter conditions are the seed's categories and types and the notices' departments
		server.on("getPimQueryConditionList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				JSONObject c = s.object("noticeConditions");
				Map<String, String> units = new LinkedHashMap<String, String>();
				for (JSONObject n : s.list("notices"))
					units.put(n.optString("BELONG_UNIT_ID"), n.optString("BELONG_UNIT_NAME"));
				JSONArray depts = new JSONArray();
				for (Map.Entry<String, String> u : units.entrySet())
					depts.put(new JSONObject().put("ID", u.getKey()).put("NAME", u.getValue()));
				return Store.message(new JSONObject().put("categories", c.optJSONArray("categories"))
						.put("types", c.optJSONArray("types")).put("departments", depts));
			}
		});
		server.on("getInfoPimIFS", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				String user = uid(s, r);
				String unit = s.user(user).optString("UNIT_ID");
				String type = r.p("pimType").replace("'", "");
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject n : Store.newest(s.list("notices"), "CREATE_TIME")) {
					JSONObject row = notice(n, user);
					JSONArray audience = n.optJSONArray("AUDIENCE");
					if ((type.length() == 0 || type.equals("allpim") || type.equals(n.optString("PIM_TYPE"))
							|| type.equals(n.optString("CATEGORY_ID")))
							&& Store.is(r.p("status"), row.getString("IS_READ"))
							&& Store.has(r.p("searchStr"), n, "PIM_TITLE", "PIM_CONTENT")
							&& Store.is(r.p("unitId"), n.optString("BELONG_UNIT_ID"))
							&& (audience == null || audience.length() == 0 || audience.toString().contains("\"" + unit + "\"")))
						rows.add(row);
				}
				return Store.page(rows, r);
			}
		});
		server.on("getInfoDetailPimIFS", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				JSONObject n = s.find("notices", "RESOURCE_ID", r.p("pimId"));
				if (n == null)
					return Store.message(new JSONObject());
				String user = uid(s, r);
				if (!readBy(n, user))
					n.getJSONArray("READ_BY").put(user);
				n.put("VIEW_COUNT", String.valueOf(n.optInt("VIEW_COUNT") + 1));
				return Store.message(new JSONObject().put("map", notice(n, user)));
			}
		});

		// ---- apps: a user's apps are its APP_IDS; the open list is every app with STATE "1"
		server.on("getAppList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				JSONArray ids = s.user(uid(s, r)).optJSONArray("APP_IDS");
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (int i = 0; ids != null && i < ids.length(); i++) {
					JSONObject app = s.find("apps", "ID", ids.getString(i));
					if (app != null)
						rows.add(app);
				}
				return Store.all(rows);
			}
		});
		server.on("getOpenAppList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject app : s.list("apps"))
					if (app.optString("STATE").equals("1"))
						rows.add(app);
				return Store.page(rows, r);
			}
		});

		// ---- circles: groups (CODE, NAME); circles carry GROUP_CODE and MEMBERS [{USER_ID, USER_TYPE}]
		server.on("getCircleList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				String user = uid(s, r);
				List<JSONObject> groups = new ArrayList<JSONObject>();
				for (JSONObject g : s.list("circleGroups")) {
					JSONArray items = new JSONArray();
					for (JSONObject c : s.list("circles")) {
						String type = memberType(c, user);
						if (c.optString("GROUP_CODE").equals(g.getString("CODE")) && type != null)
							items.put(new JSONObject().put("CIRCLE_ID", c.getString("CIRCLE_ID"))
									.put("CIRCLE_NAME", c.getString("CIRCLE_NAME")).put("CIRCLE_TYPE", c.optString("CIRCLE_TYPE"))
									.put("USER_TYPE", type));
					}
					groups.add(new JSONObject().put("CODE", g.getString("CODE")).put("NAME", g.optString("NAME"))
							.put(g.getString("CODE").equals("999") ? "circles" : "subGroups", items));
				}
				return Store.all(groups);
			}
		});
	}

	/** The user's reminders of one type, newest first; only the unread ones when unreadOnly. */
	static List<JSONObject> reminds(Store s, String user, String rc, boolean unreadOnly) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject o : Store.newest(s.list("reminders"), "REMIND_TIME"))
			if (o.optString("REMIND_USER_ID").equals(user) && Store.is(rc, o.optString("RC_ID"))
					&& (!unreadOnly || o.optString("IS_READ").equals("0")))
				rows.add(o);
		return rows;
	}

	static boolean readBy(JSONObject notice, String user) throws Exception {
		if (!notice.has("READ_BY"))
			notice.put("READ_BY", new JSONArray());
		return notice.getJSONArray("READ_BY").toString().contains("\"" + user + "\"");
	}

	/** A notice as the client reads it: IS_READ for this user instead of READ_BY. */
	static JSONObject notice(JSONObject n, String user) throws Exception {
		JSONObject row = Store.copy(n);
		row.remove("READ_BY");
		row.remove("AUDIENCE");
		return row.put("IS_READ", readBy(n, user) ? "1" : "0");
	}

	/** The user's USER_TYPE in a circle, or null when not a member. */
	static String memberType(JSONObject circle, String user) throws Exception {
		JSONArray m = circle.optJSONArray("MEMBERS");
		for (int i = 0; m != null && i < m.length(); i++)
			if (m.getJSONObject(i).optString("USER_ID").equals(user))
				return m.getJSONObject(i).optString("USER_TYPE");
		return null;
	}
}
