// Part of the campus server stand-in (see CampusServer): Q&A (department and circle questions), the unit tree.
package campus;

import static campus.HomeHandlers.uid;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import campus.CampusServer.Handler;
import campus.CampusServer.Req;

final class QaHandlers {

	private QaHandlers() {
	}

	static void register(CampusServer server) {
		final Store s = server.store;

		// Questions carry the QuestionDetail keys, CIRCLE_ID ("" = asked of a department) and ANSWER [...].
		server.on("qa.getQAInfoListForDepart", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject q : questions(s, r, ""))
					if (Store.is(r.p("unitId"), q.optString("UNIT_ID")))
						rows.add(row(q));
				return Store.page(rows, r);
			}
		});
		server.on("qa.allMyQuestionsList", new Handler() {
			public JSONObject handle(Req r) throws Exception { // asked by the user, or answered by the user
				String user = uid(s, r);
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject q : questions(s, r, ""))
					if (q.optString("USER_ID").equals(user) || answeredBy(q, user))
						rows.add(row(q));
				return Store.page(rows, r);
			}
		});
		server.on("getUnitQAInfoListForDepart", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				List<JSONObject> rows = new ArrayList<JSONObject>();
				for (JSONObject q : questions(s, r, r.p("circleId")))
					rows.add(row(q));
				return Store.page(rows, r);
			}
		});
		Handler detail = new Handler() {
			public JSONObject handle(Req r) throws Exception {
				JSONObject q = s.find("questions", "RESOURCE_ID", r.p("resourceId"));
				JSONArray list = new JSONArray();
				if (q != null)
					list.put(new JSONObject().put("QUESTION", row(q)).put("ANSWER", q.getJSONArray("ANSWER")));
				return Store.message(new JSONObject().put("list", list)); // unknown id: an empty list, every field null
			}
		};
		server.on("qa.getQADetail", detail);
		server.on("getUnitQADetail", detail);
		server.on("unitQa.saveAnswerForDepart", new Handler() {
			public JSONObject handle(Req r) throws Exception { // the user answers for the user's unit
				JSONObject q = s.find("questions", "RESOURCE_ID", r.p("BASEINFO_ID"));
				JSONObject u = s.userBy(r.p("idNumber"), "");
				if (q == null || u.length() == 0 || r.p("REPLY_CONTENT").length() == 0)
					return Store.map("result", "false");
				q.getJSONArray("ANSWER").put(new JSONObject().put("REPLY_ID", s.newId("qa")).put("REPLY_USERID", u.getString("USER_ID"))
						.put("REPLY_USERNAME", u.optString("USER_NAME")).put("REPLY_UNITID", u.optString("UNIT_ID"))
						.put("REPLY_UNITNAME", u.optString("UNIT_NAME")).put("REPLY_CONTENT", BlogHandlers.p(r, "REPLY_CONTENT"))
						.put("REPLY_TIME", Store.now()).put("INFO_NEWIMG", r.p("info_newimg")).put("IS_SYCRONIZ", r.p("IS_SYCRONIZ")));
				return Store.map("result", "true");
			}
		});
		server.on("qa.publishNewQuestionForDepart", new Handler() {
			public JSONObject handle(Req r) throws Exception { // one question for each unit in unit_id (comma list)
				JSONObject u = s.userBy(r.p("id_number"), r.p("userId"));
				if (u.length() == 0 || r.p("info_content").length() == 0 || r.p("unit_id").length() == 0)
					return Store.map("result", "false");
				for (String unitId : r.p("unit_id").split(",")) {
					JSONObject unit = s.find("units", "UNIT_ID", unitId.trim());
					if (unit == null)
						return Store.map("result", "false");
					s.list("questions").add(new JSONObject().put("RESOURCE_ID", s.newId("q")).put("INFO_CONTENT", BlogHandlers.p(r, "info_content"))
							.put("INFO_DETAIL", BlogHandlers.p(r, "info_detail")).put("USER_ID", u.getString("USER_ID"))
							.put("USER_NAME", r.p("user_name").length() > 0 ? r.p("user_name") : u.optString("USER_NAME"))
							.put("USER_UNIT", u.optString("UNIT_ID")).put("USER_UNIT_NAME", u.optString("UNIT_NAME"))
							.put("UNIT_ID", unit.getString("UNIT_ID")).put("UNIT_NAME", unit.optString("UNIT_NAME")).put("INFO_TIME", Store.now())
							.put("IS_SHOWNAME", r.p("is_showname")).put("CIRCLE_ID", "").put("INFO_NEWIMG", r.p("info_newimg"))
							.put("INFO_OLDIMG", r.p("info_oldimg")).put("INFO_NEWIMGSRC", r.p("info_newimgsrc")).put("ANSWER", new JSONArray()));
				}
				return Store.map("result", "true");
			}
		});
		server.on("qa.delQuestionForDepart", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				return delete(s, r.p("resourceId"), "", s.userBy(r.p("idNumber"), ""));
			}
		});
		server.on("unitQa.delQuestionForDepart", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				return delete(s, r.p("questionId"), r.p("CIRCLE_ID"), s.userBy(r.p("idNumber"), ""));
			}
		});

		// The unit tree: the "units" records nested by PARENT_ID.
		server.on("uum.getUnitTreeForPhone", new Handler() {
			public JSONObject handle(Req r) throws Exception {
				return Store.message(new JSONObject().put("list", children(s, "")));
			}
		});
	}

	/** Questions of one circle ("" = department questions), newest first; searchStr, status, time window. */
	static List<JSONObject> questions(Store s, Req r, String circle) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		long from = r.lnum("beginTime", 0), to = r.lnum("endTime", Long.MAX_VALUE);
		for (JSONObject q : Store.newest(s.list("questions"), "INFO_TIME")) {
			int answers = q.optJSONArray("ANSWER") == null ? 0 : q.optJSONArray("ANSWER").length();
			String status = r.p("status");
			if (q.optString("CIRCLE_ID").equals(circle) && Store.has(r.p("searchStr"), q, "INFO_CONTENT", "INFO_DETAIL")
					&& (status.length() == 0 || status.equals("all") || status.equals(answers > 0 ? "1" : "0"))
					&& Store.time(q, "INFO_TIME") >= from && Store.time(q, "INFO_TIME") <= to)
				rows.add(q);
		}
		return rows;
	}

	/** A question as a flat list row: its keys, IS_ANSWER, REPLY_NUM and the latest answer's REPLY_* keys. */
	static JSONObject row(JSONObject q) throws Exception {
		JSONObject row = Store.copy(q);
		JSONArray answers = q.getJSONArray("ANSWER");
		row.remove("ANSWER");
		row.put("IS_ANSWER", answers.length() > 0 ? "1" : "0").put("REPLY_NUM", String.valueOf(answers.length()));
		if (answers.length() > 0) {
			JSONObject last = answers.getJSONObject(answers.length() - 1);
			for (String k : new String[] { "REPLY_ID", "REPLY_USERID", "REPLY_USERNAME", "REPLY_UNITID", "REPLY_UNITNAME", "REPLY_CONTENT", "REPLY_TIME" })
				row.put(k, last.opt(k));
		}
		return row;
	}

	static boolean answeredBy(JSONObject q, String user) throws Exception {
		JSONArray answers = q.getJSONArray("ANSWER");
		for (int i = 0; i < answers.length(); i++)
			if (answers.getJSONObject(i).optString("REPLY_USERID").equals(user))
				return true;
		return false;
	}

	/** Deletes a question of that circle: the asker's own, or any as the circle's manager (USER_TYPE 1). */
	static JSONObject delete(Store s, String id, String circle, JSONObject user) throws Exception {
		JSONObject q = s.find("questions", "RESOURCE_ID", id);
		String me = user.optString("USER_ID");
		JSONObject c = s.find("circles", "CIRCLE_ID", circle);
		if (q == null || me.length() == 0 || !q.optString("CIRCLE_ID").equals(circle)
				|| !(q.optString("USER_ID").equals(me) || (c != null && "1".equals(HomeHandlers.memberType(c, me)))))
			return Store.map("result", "false");
		s.list("questions").remove(q);
		return Store.map("result", "true");
	}

	static JSONArray children(Store s, String parent) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject u : s.list("units"))
			if (u.optString("PARENT_ID").equals(parent)) {
				JSONObject node = new JSONObject().put("UNIT_ID", u.getString("UNIT_ID")).put("UNIT_NAME", u.optString("UNIT_NAME"));
				JSONArray kids = children(s, u.getString("UNIT_ID"));
				if (kids.length() > 0)
					node.put("children", kids);
				list.put(node);
			}
		return list;
	}
}
