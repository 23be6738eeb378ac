// Part of the campus server stand-in (see CampusServer): office mail, OA, phone book, questionnaires.
package campus;

import static campus.HomeHandlers.uid;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import campus.CampusServer.Handler;
import campus.CampusServer.Req;

final class OfficeHandlers {

	private OfficeHandlers() {
	}

	static void register(CampusServer server) {
		final Store s = server.store;

		// ---- mail: records carry the EmailDetail keys, RECEIVERS [{USER_ID, IS_READ}] and AFFIXLIST
		server.on("getEmailReceiveList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				String user = uid(s, r);
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject m : Store.newest(s.list("mails"), "CREATE_TIME")) {
					JSONObject rec = receiver(m, user);
					if (rec != null)
						rows.add(summary(s, m).put("RECEIVE_USER_ID", user).put("RECEIVE_USER_NAME", s.user(user).optString("USER_NAME"))
								.put("IS_READ", rec.optString("IS_READ")));
				}
				return Store.page(rows, r);
			}
		});
		server.on("getEmailSendList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				String user = uid(s, r);
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject m : Store.newest(s.list("mails"), "CREATE_TIME")) {
					if (!m.optString("OAEMAIL_USER_ID").equals(user))
						continue;
					StringBuilder ids = new StringBuilder(), names = new StringBuilder();
					JSONArray rs = m.getJSONArray("RECEIVERS");
					for (int i = 0; i < rs.length(); i++) {
						String id = rs.getJSONObject(i).getString("USER_ID");
						ids.append(i > 0 ? "," : "").append(id);
						names.append(i > 0 ? "," : "").append(s.user(id).optString("USER_NAME"));
					}
					rows.add(summary(s, m).put("RECEIVE_USER_ID", ids).put("RECEIVE_USER_NAME", names).put("IS_READ", "1"));
				}
				return Store.page(rows, r);
			}
		});
		server.on("getEmailDetailPersonal", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				String user = uid(s, r);
				JSONObject m = s.find("mails", "RESOURCE_ID", r.p("oaEmailId"));
				JSONObject own = m == null ? null : receiver(m, user);
				if (m == null || (own == null && !m.optString("OAEMAIL_USER_ID").equals(user)))
					return Store.message(new JSONObject()); // unknown or not the user's mail: no detail
				if (own != null)
					own.put("IS_READ", "1");
				JSONObject d = Store.copy(m);
				d.remove("RECEIVERS");
				JSONArray list = new JSONArray();
				JSONArray rs = m.getJSONArray("RECEIVERS");
				for (int pass = 0; pass < 2; pass++) // the reader's own row first: RECEIVELIST[0] fills the reader fields
					for (int i = 0; i < rs.length(); i++)
						if ((rs.getJSONObject(i) == own) == (pass == 0))
							list.put(person(s.user(rs.getJSONObject(i).getString("USER_ID"))).put("OAEMAIL_ID", m.getString("RESOURCE_ID"))
									.put("IS_READ", rs.getJSONObject(i).optString("IS_READ")));
				d.put("RECEIVELIST", list).put("IS_HAVE_AFFIX", m.optJSONArray("AFFIXLIST") != null && m.getJSONArray("AFFIXLIST").length() > 0 ? "1" : "0");
				return Store.message(new JSONObject().put("list", new JSONArray().put(d)));
			}
		});
		server.on("oaEmail.getUser", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject u : s.list("users"))
					if (Store.has(r.p("key"), u, "USER_NAME", "USER_ID", "ACCOUNT", "UNIT_NAME"))
						rows.add(person(u));
				return Store.all(rows);
			}
		});
		server.on("oaEmail.saveNewEmailPersonal", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				JSONObject sender = s.user(uid(s, r));
				JSONArray receivers = new JSONArray();
				for (String id : r.p("userIdArray").split(","))
					if (s.find("users", "USER_ID", id.trim()) != null)
						receivers.put(new JSONObject().put("USER_ID", id.trim()).put("IS_READ", "0"));
				if (sender.length() == 0 || receivers.length() == 0 || r.p("OAEMAIL_TITLE").length() == 0)
					return Store.string("false");
				s.list("mails").add(new JSONObject().put("RESOURCE_ID", s.newId("m")).put("OAEMAIL_TITLE", BlogHandlers.p(r, "OAEMAIL_TITLE"))
						.put("OAEMAIL_CONTENT", BlogHandlers.p(r, "CONTENT")).put("OAEMAIL_USER_ID", sender.getString("USER_ID"))
						.put("OAEMAIL_USER_NAME", sender.optString("USER_NAME")).put("OAEMAIL_UNIT_ID", sender.optString("UNIT_ID"))
						.put("OAEMAIL_UNIT_NAME", sender.optString("UNIT_NAME")).put("CREATE_TIME", Store.now())
						.put("IS_SMS", r.p("IS_SMS").equals("1") ? "1" : "0").put("IS_RECEIPT", r.p("IS_RECEIPT").equals("1") ? "1" : "0")
						.put("IS_DRAFT", "0").put("IS_DELETE", "0").put("RECEIVERS", receivers).put("AFFIXLIST", new JSONArray()));
				return Store.string("true");
			}
		});

		// ---- OA: items carry CREATEUSERID and TODO_USER_ID (user ids, the request's currentUserId);
		// STATUS "1" = in process, "2" = completed
		server.on("oa.myOfficeList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				return Store.all(oa(s, r, "CREATEUSERID", false));
			}
		});
		server.on("oa.myWorkitemList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				return Store.all(oa(s, r, "TODO_USER_ID", true));
			}
		});
		server.on("oa.doComplete", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				for (JSONObject o : oa(s, r, "TODO_USER_ID", true))
					if (o.optString("TEMPLATEINSTANCEID").equals(r.p("procInstId"))) {
						o.put("STATUS", "2").put("TODO_USER_ID", "");
						return Store.map("string", "1");
					}
				return Store.map("string", "0");
			}
		});

		// ---- phone book: groups (GROUP_NAME, UNITS) of units; entries are the "phones" records and
		// the users with a phone, as {ID, UNIT_ID, NAME, PHONE, MOBILE_NUM, REMARK}
		server.on("officephone.getOfficePhoneList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				if (r.params.containsKey("searchstr")) { // the search: matching entries
					List<JSONObject> rows = new ArrayList<JSONObject>();
					for (JSONObject e : phones(s))
						if (Store.has(BlogHandlers.p(r, "searchstr"), e, "NAME", "PHONE", "MOBILE_NUM", "REMARK", "UNIT_NAME"))
							rows.add(e);
					return Store.page(rows, r);
				}
				List<JSONObject> groups = new ArrayList<JSONObject>();
				for (JSONObject g : s.list("phoneGroups")) {
					JSONArray units = new JSONArray();
					JSONArray ids = g.getJSONArray("UNITS");
					for (int i = 0; i < ids.length(); i++) {
						JSONObject u = s.find("units", "UNIT_ID", ids.getString(i));
						if (u != null)
							units.put(new JSONObject().put("UNIT_ID", u.getString("UNIT_ID")).put("UNIT_NAME", u.optString("UNIT_NAME"))
									.put("UNIT_TYPE", u.optString("UNIT_TYPE")));
					}
					groups.add(new JSONObject().put("GROUP_NAME", g.getString("GROUP_NAME")).put("unitList", units));
				}
				return Store.page(groups, r);
			}
		});
		server.on("officephone.getOfficePhoneById", new Handler() {
			public JSONObject handle(Req r) throws Exception { // one entry by its ID, or a unit's office phones
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject e : phones(s))
					if (e.optString("ID").equals(r.p("unit_id")) || (e.optString("UNIT_ID").equals(r.p("unit_id")) && e.optString("TYPE").equals("office")))
						rows.add(e);
				return Store.all(rows);
			}
		});
		server.on("circleOfficephone.getUnitOfficePhoneList", new Handler() {
			public JSONObject handle(Req r) throws Exception { // a unit's office phones and its people
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject e : phones(s))
					if (e.optString("UNIT_ID").equals(r.p("cid")))
						rows.add(e);
				return Store.all(rows);
			}
		});

		// ---- questionnaires: all (filter QUESTION_NAME / QUESTION_TYPE), or those of the user's friends
		server.on("question.getAllQuestionList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				return Store.page(questionnaires(s, r, null), r);
			}
		});
		server.on("question.getFriendQuestionList", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				return Store.page(questionnaires(s, r, friends(s, uid(s, r))), r);
			}
		});
	}

	/** A user as an EmailReceiver row. */
	static JSONObject person(JSONObject u) throws Exception {
		return new JSONObject().put("USER_ID", u.optString("USER_ID")).put("USER_NAME", u.optString("USER_NAME"))
				.put("UNIT_ID", u.optString("UNIT_ID")).put("UNIT_NAME", u.optString("UNIT_NAME")).put("ID_NUMBER", u.optString("ID_NUMBER"))
				.put("ID_TYPE", u.optString("ID_TYPE")).put("TYPE_NAME", u.optString("TYPE_NAME"));
	}

	static JSONObject receiver(JSONObject mail, String user) throws Exception {
		JSONArray rs = mail.getJSONArray("RECEIVERS");
		for (int i = 0; i < rs.length(); i++)
			if (rs.getJSONObject(i).optString("USER_ID").equals(user))
				return rs.getJSONObject(i);
		return null;
	}

	/** A mail as an EmailSummary row (without the receiver keys). */
	static JSONObject summary(Store s, JSONObject m) throws Exception {
		JSONArray affix = m.optJSONArray("AFFIXLIST");
		return new JSONObject().put("RESOURCE_ID", m.getString("RESOURCE_ID")).put("TITLE", m.optString("OAEMAIL_TITLE"))
				.put("CONTENT", m.optString("OAEMAIL_CONTENT")).put("SENDOR_USER_ID", m.optString("OAEMAIL_USER_ID"))
				.put("SENDOR_USER_NAME", m.optString("OAEMAIL_USER_NAME")).put("SENDOR_UNIT_ID", m.optString("OAEMAIL_UNIT_ID"))
				.put("SENDOR_UNIT_NAME", m.optString("OAEMAIL_UNIT_NAME")).put("CREATE_TIME", m.opt("CREATE_TIME"))
				.put("IS_SMS", m.optString("IS_SMS")).put("IS_RECEIPT", m.optString("IS_RECEIPT")).put("IS_DRAFT", m.optString("IS_DRAFT"))
				.put("IS_DELETE", m.optString("IS_DELETE")).put("IS_HAVE_AFFIX", affix != null && affix.length() > 0 ? "1" : "0");
	}

	/** The OA items whose userKey is the request's currentUserId, newest first; filters btitle, btype. */
	static List<JSONObject> oa(Store s, Req r, String userKey, boolean openOnly) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject o : Store.newest(s.list("oaItems"), "CREATETIME"))
			if (o.optString(userKey).equals(r.p("currentUserId")) && (!openOnly || o.optString("STATUS").equals("1"))
					&& Store.has(r.p("btitle"), o, "BTITLE") && Store.is(r.p("btype"), o.optString("BTYPE")))
				rows.add(o);
		return rows;
	}

	/** Every phone-book entry: the office phones (TYPE office), then the people with a phone (TYPE person, ID = user id). */
	static List<JSONObject> phones(Store s) throws Exception {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject p : s.list("phones"))
			rows.add(Store.copy(p).put("TYPE", "office").put("UNIT_NAME", s.find("units", "UNIT_ID", p.optString("UNIT_ID")).optString("UNIT_NAME")));
		for (JSONObject u : s.list("users"))
			if (u.optString("PHONE").length() + u.optString("MOBILE_NUM").length() > 0)
				rows.add(new JSONObject().put("ID", u.getString("USER_ID")).put("TYPE", "person").put("UNIT_ID", u.optString("UNIT_ID"))
						.put("UNIT_NAME", u.optString("UNIT_NAME")).put("NAME", u.optString("USER_NAME")).put("PHONE", u.optString("PHONE"))
						.put("MOBILE_NUM", u.optString("MOBILE_NUM")).put("REMARK", u.optString("TYPE_NAME")));
		return rows;
	}

	/** The ids of the user's friends (both directions of a "friends" record). */
	static List<String> friends(Store s, String user) {
		List<String> ids = new ArrayList<String>();
		for (JSONObject f : s.list("friends")) {
			if (f.optString("USER_ID").equals(user))
				ids.add(f.optString("FRIEND_ID"));
			else if (f.optString("FRIEND_ID").equals(user))
				ids.add(f.optString("USER_ID"));
		}
		return ids;
	}

	static List<JSONObject> questionnaires(Store s, Req r, List<String> authors) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject q : Store.newest(s.list("questionnaires"), "CREATE_TIME"))
			if ((authors == null || authors.contains(q.optString("USER_ID"))) && Store.has(r.p("QUESTION_NAME"), q, "QUESTION_NAME")
					&& Store.is(r.p("QUESTION_TYPE"), q.optString("QUESTION_TYPE")))
				rows.add(q);
		return rows;
	}
}
