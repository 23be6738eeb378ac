// Part of the campus server stand-in (see CampusServer): site messages (站内信, the "letters").
package campus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import campus.CampusServer.Handler;
import campus.CampusServer.Req;

final class LetterHandlers {

	private LetterHandlers() {
	}

	// letters carry MESSAGE_ID (the conversation), TITLE, SEND_USER_ID, RECEIVE_USER_ID, CONTENT, CREATE_TIME
	static void register(CampusServer server) {
		final Store s = server.store;

		// the letters the user received, newest first, paged
		server.on("getLetterList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				String user = HomeHandlers.uid(s, r);
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject l : Store.newest(s.list("letters"), "CREATE_TIME"))
					if (l.optString("RECEIVE_USER_ID").equals(user))
						rows.add(row(s, l, user));
				return Store.page(rows, r);
			}
		});
		// one conversation of the user, oldest first
		server.on("getLetterTalk", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				String user = HomeHandlers.uid(s, r);
				List<JSONObject> talk = Store.newest(s.list("letters"), "CREATE_TIME");
				Collections.reverse(talk);
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject l : talk)
					if (l.optString("MESSAGE_ID").equals(r.p("messageId"))
							&& (l.optString("SEND_USER_ID").equals(user) || l.optString("RECEIVE_USER_ID").equals(user)))
						rows.add(row(s, l, user));
				return Store.all(rows);
			}
		});
		// title and content come URL-encoded
		server.on("sendLetter", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				s.list("letters").add(new JSONObject().put("RESOURCE_ID", s.newId("l")).put("MESSAGE_ID", r.p("messageId"))
						.put("TITLE", BlogHandlers.p(r, "title")).put("SEND_USER_ID", HomeHandlers.uid(s, r))
						.put("RECEIVE_USER_ID", r.p("friendId")).put("CONTENT", BlogHandlers.p(r, "content")).put("CREATE_TIME", Store.now()));
				return Store.string("success");
			}
		});
	}

	/** A letter as the client reads it: with the sender's name, and FRIEND_ID/NAME = the other side. */
	static JSONObject row(Store s, JSONObject l, String user) throws Exception {
		String from = l.optString("SEND_USER_ID");
		String friend = from.equals(user) ? l.optString("RECEIVE_USER_ID") : from;
		return Store.copy(l).put("SEND_USER_NAME", s.user(from).optString("USER_NAME")).put("FRIEND_ID", friend)
				.put("FRIEND_NAME", s.user(friend).optString("USER_NAME"));
	}
}
