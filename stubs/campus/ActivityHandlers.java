// Part of the campus server stand-in (see CampusServer): activities, personal and of circles (unit/group).
package campus;

import static campus.HomeHandlers.uid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import campus.CampusServer.Handler;
import campus.CampusServer.Req;

final class ActivityHandlers {

	/** The request keys an activity keeps (start_time/end_time become EVENTS_START_TIME/EVENTS_END_TIME). */
	static final String[] FIELDS = { "EVENTS_NAME", "EVENTS_TYPE", "EVENTS_INTRODUCE", "EVENTS_PLACE", "EVENTS_INTERNET", "EVENTS_UNIT",
			"EVENTS_ASSIST_TYPE", "EVENTS_LINE_TYPE", "EVENTS_PHOTO", "EVENTS_PHOTO_160", "IS_CALENDAR", "EVENTS_REQUIRE", "EVENTS_INVOICE",
			"IS_PUBLIC_SHOW" };

	private ActivityHandlers() {
	}

	static void register(CampusServer server) {
		final Store s = server.store;

		// Activities carry SCOPE ("personal", "unit", "group"), CIRCLE_ID, the EVENTS_* keys, USER_ID and PARTICIPANTS.
		// "type" filters EVENTS_TYPE ("-1" or none = every type).
		server.on("getMyFriendActivityList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				List<String> friends = OfficeHandlers.friends(s, uid(s, r));
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject a : list(s, r, "personal", ""))
					if (friends.contains(a.optString("USER_ID")))
						rows.add(a);
				return Store.page(rows, r);
			}
		});
		server.on("getMyActivityListByType", new Handler() {
			public JSONObject handle(Req r) throws Exception { // the user's own and joined activities
				String user = uid(s, r);
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject a : list(s, r, "personal", ""))
					if (a.optString("USER_ID").equals(user) || a.optJSONArray("PARTICIPANTS").toString().contains("\"" + user + "\""))
						rows.add(a);
				return Store.page(rows, r);
			}
		});
		server.on("getMyAllActivityListByType", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				return Store.page(list(s, r, "personal", ""), r);
			}
		});
		server.on("getActivityDetail", detail(s, "personal"));
		server.on("activity.activityMineSave", save(s, "personal"));
		server.on("activity.updateActivity", update(s, "personal"));
		server.on("activity.activityMineDel", delete(s, "personal"));
		for (final String scope : new String[] { "unit", "group" }) {
			String module = scope + "Activity.";
			server.on(module + "activityEveryAllList", new Handler() {
				public JSONObject handle(Req r) throws Exception {
					return Store.page(list(s, r, scope, r.p("circleId")), r);
				}
			});
			server.on(module + "getActivityDetail", detail(s, scope));
			server.on(module + scope + "ActivityMineSave", save(s, scope));
			server.on(module + "update" + (scope.equals("unit") ? "Unit" : "Group") + "Activity", update(s, scope));
			server.on(module + scope + "ActivityMineDel", delete(s, scope));
		}
	}

	/** Activities of a scope (and circle), filtered by type; orderType 2 = most participants, else newest first. */
	static List<JSONObject> list(Store s, Req r, String scope, String circle) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		String type = r.p("type").equals("-1") ? "" : r.p("type");
		for (JSONObject a : Store.newest(s.list("activities"), "CREATE_TIME"))
			if (a.optString("SCOPE").equals(scope) && Store.is(circle, a.optString("CIRCLE_ID")) && Store.is(type, a.optString("EVENTS_TYPE")))
				rows.add(row(a, uid(s, r)));
		if (r.p("orderType").equals("2"))
			Collections.sort(rows, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return b.optInt("JOIN_COUNT") - a.optInt("JOIN_COUNT");
				}
			});
		return rows;
	}

	/** An activity as the client reads it, with JOIN_COUNT and IS_JOIN (for this user). */
	static JSONObject row(JSONObject a, String user) throws Exception {
		JSONArray p = a.optJSONArray("PARTICIPANTS");
		if (p == null)
			a.put("PARTICIPANTS", p = new JSONArray());
		return Store.copy(a).put("JOIN_COUNT", String.valueOf(p.length())).put("IS_JOIN", p.toString().contains("\"" + user + "\"") ? "1" : "0");
	}

	/** {"message":{"list":[the activity]}}; an unknown id gives an empty list. */
	static Handler detail(final Store s, final String scope) {
		return new Handler() {
			public JSONObject handle(Req r) throws Exception {
				JSONObject a = find(s, scope, r.p("resourceId"));
				List<JSONObject> rows = new ArrayList<JSONObject>();
				if (a != null)
					rows.add(row(a, uid(s, r)));
				return Store.all(rows);
			}
		};
	}

	static JSONObject find(Store s, String scope, String id) {
		JSONObject a = s.find("activities", "RESOURCE_ID", id);
		return a != null && a.optString("SCOPE").equals(scope) ? a : null;
	}

	/** Copies the activity fields of the request; EVENTS_INTER is the update calls' name of EVENTS_INTERNET. */
	static JSONObject fill(JSONObject a, Req r) throws Exception {
		for (String k : FIELDS)
			if (r.params.containsKey(k))
				a.put(k, r.p(k));
		if (r.params.containsKey("EVENTS_INTER"))
			a.put("EVENTS_INTERNET", r.p("EVENTS_INTER"));
		return a.put("EVENTS_START_TIME", r.p("start_time")).put("EVENTS_END_TIME", r.p("end_time"));
	}

	/** Answers {"message":{"string":"1"}} when saved, "0" when not; with IS_FRESH=1 the activity joins the stream. */
	static Handler save(final Store s, final String scope) {
		return new Handler() {
			public JSONObject handle(Req r) throws Exception {
				JSONObject u = s.userBy(r.p("idNumber"), uid(s, r));
				String circle = scope.equals("personal") ? "" : r.p("CIRCLE_ID");
				if (u.length() == 0 || r.p("EVENTS_NAME").length() == 0 || (circle.length() == 0) != scope.equals("personal")
						|| (circle.length() > 0 && s.find("circles", "CIRCLE_ID", circle) == null))
					return Store.string("0");
				JSONObject a = new JSONObject().put("RESOURCE_ID", s.newId("ac")).put("SCOPE", scope).put("CIRCLE_ID", circle)
						.put("USER_ID", u.getString("USER_ID")).put("USER_NAME", u.optString("USER_NAME"))
						.put("UNIT_ID", u.optString("UNIT_ID")).put("UNIT_NAME", u.optString("UNIT_NAME")).put("CREATE_TIME", Store.now())
						.put("PARTICIPANTS", new JSONArray().put(u.getString("USER_ID")));
				s.list("activities").add(fill(a, r));
				if (r.p("IS_FRESH").equals("1"))
					SocialHandlers.post(s, "activity", a.getString("RESOURCE_ID"), u.getString("USER_ID"), circle,
							a.optString("EVENTS_NAME"), a.optString("EVENTS_INTRODUCE"));
				return Store.string("1");
			}
		};
	}

	/** The creator, or a circle's manager, may change or delete an activity. */
	static boolean mayChange(Store s, JSONObject a, JSONObject user) throws Exception {
		String me = user.optString("USER_ID");
		JSONObject c = s.find("circles", "CIRCLE_ID", a.optString("CIRCLE_ID"));
		return me.length() > 0 && (a.optString("USER_ID").equals(me) || (c != null && "1".equals(HomeHandlers.memberType(c, me))));
	}

	static Handler update(final Store s, final String scope) {
		return new Handler() {
			public JSONObject handle(Req r) throws Exception {
				JSONObject a = find(s, scope, r.p("activityId"));
				if (a == null || !mayChange(s, a, s.userBy(r.p("idNumber"), r.p("userId"))) || r.p("EVENTS_NAME").length() == 0)
					return Store.string("0");
				fill(a, r).put("UPDATE_TIME", Store.now());
				return Store.string("1");
			}
		};
	}

	/** Answers {"message":{"string":"true"}} when deleted, "false" when not. */
	static Handler delete(final Store s, final String scope) {
		return new Handler() {
			public JSONObject handle(Req r) throws Exception {
				JSONObject a = find(s, scope, r.p("resource_id"));
				if (a == null || !mayChange(s, a, s.userBy(r.p("idNumber"), r.p("userId"))))
					return Store.string("false");
				s.list("activities").remove(a);
				return Store.string("true");
			}
		};
	}
}
