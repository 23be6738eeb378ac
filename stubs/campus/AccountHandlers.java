// Part of the campus server stand-in (see CampusServer): the password change and the client's version check.
package campus;

import org.json.JSONObject;

import campus.CampusServer.Handler;
import campus.CampusServer.Req;

final class AccountHandlers {

	private AccountHandlers() {
	}

	static void register(CampusServer server) {
		final Store s = server.store;

		// the old password must match the user's PASSWORD; the new one replaces it (both URL-encoded)
		server.on("changePassword", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				JSONObject u = s.find("users", "USER_ID", r.p("userId"));
				String pw = BlogHandlers.p(r, "newPassword");
				if (u == null || !u.optString("PASSWORD").equals(BlogHandlers.p(r, "oldPassword")) || pw.length() == 0)
					return Store.string("failure");
				u.put("PASSWORD", pw);
				return Store.string("success");
			}
		});

		// the seed's "version" record when it is newer than the client's version, else an empty map
		server.on("getNewVersion", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				JSONObject v = s.object("version");
				boolean newer = compare(v.optString("VERSION"), r.p("version")) > 0;
				return Store.message(new JSONObject().put("map", newer ? v : new JSONObject()));
			}
		});
	}

	/** Compares dotted version numbers ("1.10" > "1.9"); a missing part counts as 0. */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = part(x, i) - part(y, i);
			if (d != 0)
				return d;
		}
		return 0;
	}

	private static int part(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
