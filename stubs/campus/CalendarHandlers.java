// Part of the campus server stand-in (see CampusServer): calendar events, lost-and-found categories,
// collected and shared content.
package campus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import campus.CampusServer.Handler;
import campus.CampusServer.Req;

final class CalendarHandlers {

	private CalendarHandlers() {
	}

	/** The records of kind whose USER_ID is the request's userId. */
	static List<JSONObject> mine(Store s, String kind, Req r) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject o : s.list(kind))
			if (o.optString("USER_ID").equals(r.p("userId")))
				rows.add(o);
		return rows;
	}

	static void register(CampusServer server) {
		final Store s = server.store;

		// ---- calendar events: RESOURCE_ID, USER_ID, CIRCLE_ID, TITLE, LOCATION, BEGIN_TIME/END_TIME {time}, REMIND
		server.on("getCalendarEventList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject e : mine(s, "calendarEvents", r)) {
					long t = Store.time(e, "BEGIN_TIME");
					if (t >= r.lnum("startTime", 0) && t < r.lnum("endTime", Long.MAX_VALUE))
						rows.add(e);
				}
				return Store.all(rows);
			}
		});
		server.on("saveCalendarEvent", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				String id = s.newId("e");
				s.list("calendarEvents").add(new JSONObject().put("RESOURCE_ID", id).put("USER_ID", r.p("userId"))
						.put("CIRCLE_ID", r.p("circleId")).put("TITLE", BlogHandlers.p(r, "title"))
						.put("LOCATION", BlogHandlers.p(r, "location"))
						.put("BEGIN_TIME", new JSONObject().put("time", r.lnum("startTime", 0)))
						.put("END_TIME", new JSONObject().put("time", r.lnum("endTime", 0)))
						.put("REMIND", r.p("remind")));
				return Store.string(id);
			}
		});

		// ---- lost and found categories: GROUP_NAME and its TYPES
		server.on("getLostTypeList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				return Store.all(s.list("lostTypes"));
			}
		});

		// ---- the user's collected content (TYPE, TITLE, COLLECT_TIME) and shares (TYPE, TITLE, SHARE_COUNT)
		server.on("getCollectList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				return Store.all(mine(s, "collects", r));
			}
		});
		server.on("getShareList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				return Store.all(mine(s, "shares", r));
			}
		});
	}
}
