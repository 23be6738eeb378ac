// Part of the campus server stand-in (see CampusServer): the in-memory store seeded from data.json,
// the files it serves (html app zips built at start, uploads, portal pages) and the answer envelopes.
package campus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.CryptoUtil;

public final class Store {

	/** Keys whose "yyyy-MM-dd HH:mm" text in data.json becomes {"time": ms}, as the client reads times. */
	static final String[] TIME_KEYS = { "CREATE_TIME", "REMIND_TIME", "INFO_TIME", "REPLY_TIME", "BEGIN_TIME",
			"END_TIME", "RELEASE_TIME", "UPLOAD_TIME", "CREATETIME", "SENDTIME", "UPDATE_TIME", "DELETE_TIME" };

	final String source;
	/** Every top-level array of data.json, by name; records are kept in the keys the client reads. */
	private final Map<String, List<JSONObject>> kinds = new HashMap<String, List<JSONObject>>();
	/** Every top-level object of data.json (e.g. the unit tree). */
	private final Map<String, JSONObject> objects = new HashMap<String, JSONObject>();
	/** Served under /app/: the seed's "files" and the html apps' zips; uploads go to uploadDir. */
	private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	final File uploadDir;
	private int nextId = 9000;

	Store(File dataFile) throws Exception {
		source = dataFile.getPath();
		JSONObject root = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
		times(root);
		for (Iterator<String> it = root.keys(); it.hasNext();) {
			String kind = it.next();
			JSONArray arr = root.optJSONArray(kind);
			if (arr != null) {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (int i = 0; i < arr.length(); i++)
					list.add(arr.getJSONObject(i));
				kinds.put(kind, list);
			} else if (root.optJSONObject(kind) != null) {
				objects.put(kind, root.getJSONObject(kind));
			}
		}
		uploadDir = Files.createTempDirectory("campus-uploads").toFile();
		uploadDir.deleteOnExit();
		JSONObject seedFiles = object("files");
		for (Iterator<String> it = seedFiles.keys(); it.hasNext();) {
			String name = it.next();
			files.put(name, seedFiles.getString(name).getBytes(StandardCharsets.UTF_8));
		}
		for (JSONObject app : list("apps"))
			makeAppFiles(app);
	}

	// ------------------------------------------------------------------ records

	List<JSONObject> list(String kind) {
		List<JSONObject> l = kinds.get(kind);
		if (l == null) {
			l = new ArrayList<JSONObject>();
			kinds.put(kind, l);
		}
		return l;
	}

	JSONObject object(String kind) {
		JSONObject o = objects.get(kind);
		return o == null ? new JSONObject() : o;
	}

	/** The record of kind whose key holds value, or null. */
	JSONObject find(String kind, String key, String value) {
		for (JSONObject o : list(kind))
			if (o.optString(key).equals(value))
				return o;
		return null;
	}

	String newId(String prefix) {
		return prefix + (nextId++);
	}

	JSONObject user(String userId) {
		JSONObject u = find("users", "USER_ID", userId);
		return u == null ? new JSONObject() : u;
	}

	/** The user whose ID_NUMBER, TOKEN or USER_ID the idNumber is (callers send any of them), else userId's; {} if none. */
	JSONObject userBy(String idNumber, String userId) {
		for (JSONObject u : list("users"))
			if (idNumber.length() > 0 && (idNumber.equals(u.optString("ID_NUMBER")) || idNumber.equals(u.optString("TOKEN"))
					|| idNumber.equals(u.optString("USER_ID"))))
				return u;
		return user(userId);
	}

	// ------------------------------------------------------------------ list helpers

	/** True when want is empty (no filter) or equals have. */
	static boolean is(String want, String have) {
		return want == null || want.length() == 0 || want.equals(have);
	}

	/** True when keyword is empty or any of the texts contains it. */
	static boolean has(String keyword, JSONObject o, String... keys) {
		if (keyword == null || keyword.length() == 0 || keyword.equals("''"))
			return true;
		for (String k : keys)
			if (o.optString(k).contains(keyword))
				return true;
		return false;
	}

	/** Newest first by a {time} key. */
	static List<JSONObject> newest(List<JSONObject> l, final String key) {
		List<JSONObject> copy = new ArrayList<JSONObject>(l);
		Collections.sort(copy, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(time(b, key), time(a, key));
			}
		});
		return copy;
	}

	static long time(JSONObject o, String key) {
		JSONObject t = o.optJSONObject(key);
		return t == null ? 0 : t.optLong("time");
	}

	static JSONObject now() throws Exception {
		return new JSONObject().put("time", System.currentTimeMillis());
	}

	static JSONObject copy(JSONObject o) throws Exception {
		return new JSONObject(o.toString());
	}

	// ------------------------------------------------------------------ envelopes

	/** {"message":{"list":[page of rows],"pagemanager":{"totalCount","pageNo","pageSize"}}} */
	static JSONObject page(List<JSONObject> rows, CampusServer.Req req) throws Exception {
		int size = Math.max(1, req.num("pageSize", 10));
		int no = Math.max(1, req.num("pageNo", 1));
		JSONArray arr = new JSONArray();
		for (int i = (no - 1) * size; i < rows.size() && i < no * size; i++)
			arr.put(rows.get(i));
		return message(new JSONObject().put("list", arr).put("pagemanager",
				new JSONObject().put("totalCount", rows.size()).put("pageNo", no).put("pageSize", size)));
	}

	/** {"message":{"list":[rows],"pagemanager":{"totalCount","pageNo":1}}}: an unpaged list */
	static JSONObject all(List<?> rows) throws Exception {
		JSONArray arr = new JSONArray();
		for (Object o : rows)
			arr.put(o);
		return message(new JSONObject().put("list", arr).put("pagemanager",
				new JSONObject().put("totalCount", rows.size()).put("pageNo", 1).put("pageSize", rows.size())));
	}

	static JSONObject message(Object body) throws Exception {
		return new JSONObject().put("message", body);
	}

	/** {"message":{"string":s}} */
	static JSONObject string(String s) throws Exception {
		return message(new JSONObject().put("string", s));
	}

	/** {"message":{"map":{key:value}}} */
	static JSONObject map(String key, String value) throws Exception {
		return message(new JSONObject().put("map", new JSONObject().put(key, value)));
	}

	// ------------------------------------------------------------------ files

	byte[] file(String path) throws Exception {
		if (path.startsWith("upload/")) {
			File f = new File(uploadDir, path.substring("upload/".length()));
			return f.isFile() && f.getParentFile().equals(uploadDir) ? Files.readAllBytes(f.toPath()) : null;
		}
		return files.get(path);
	}

	/**
	 * A portal page (/app/forward.action?path=...&p=...): the file path/p.html with "{user}" the name of the user whose
	 * encrypted id idNumber is, else the notice p as a page; null when neither is there.
	 */
	byte[] portalPage(String path, String p, String idNumber) throws Exception {
		byte[] page = files.get(path.replaceFirst("^/", "") + "/" + p + ".html");
		if (page != null) {
			String user = "";
			try {
				user = userBy(CryptoUtil.decrypt(idNumber), "").optString("USER_NAME");
			} catch (Exception e) {
				// no user named, or not encrypted: the page names nobody
			}
			return new String(page, StandardCharsets.UTF_8).replace("{user}", user).getBytes(StandardCharsets.UTF_8);
		}
		JSONObject n = find("notices", "RESOURCE_ID", p);
		return n == null ? null : ("<html><head><meta charset=\"utf-8\"><title>" + n.optString("PIM_TITLE") + "</title></head><body><h1>"
				+ n.optString("PIM_TITLE") + "</h1>" + n.optString("CONTENT") + "</body></html>").getBytes(StandardCharsets.UTF_8);
	}

	/** An html app's zip, served at its HTML_URL, built from its FILES (name: text). */
	private void makeAppFiles(JSONObject app) throws Exception {
		JSONObject content = app.optJSONObject("FILES");
		if (content != null && app.optString("HTML_URL").length() > 0) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			for (Iterator<String> it = content.keys(); it.hasNext();) {
				String name = it.next();
				zip.putNextEntry(new ZipEntry(name));
				zip.write(content.getString(name).getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
			}
			zip.close();
			files.put(app.getString("HTML_URL"), bytes.toByteArray());
			app.put("FILESIZE", String.valueOf(bytes.size()));
			app.remove("FILES");
		}
	}

	/** Keeps an uploaded file under uploadDir; answers the flat keys UploadResult and PhotoInfo read. */
	JSONObject upload(CampusServer.Req req) throws Exception {
		if (req.fileData == null)
			return new JSONObject().put("result", "false").put("success", "false");
		String old = req.fileName == null ? "file" : new File(req.fileName).getName();
		String id = newId("f");
		String name = id + "_" + old.replaceAll("[^A-Za-z0-9._-]", "_");
		Files.write(new File(uploadDir, name).toPath(), req.fileData);
		String rel = "upload/" + name;
		int w = 0, h = 0;
		try {
			java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(req.fileData));
			if (img != null) {
				w = img.getWidth();
				h = img.getHeight();
			}
		} catch (Throwable e) {
			// not an image, or no image support: sizes stay 0
		}
		JSONObject photo = new JSONObject().put("PHOTO_ID", rel).put("FILE_NAME", old).put("USER_ID", req.p("userId"))
				.put("ACTIVITY_ID", req.p("activityId")).put("FUNCTION", req.p("function")).put("CREATE_TIME", now());
		list("uploads").add(photo);
		JSONObject activity = find("activities", "RESOURCE_ID", req.p("activityId"));
		if (activity != null) { // a photo of an activity joins its PHOTOS
			if (!activity.has("PHOTOS"))
				activity.put("PHOTOS", new JSONArray());
			activity.getJSONArray("PHOTOS").put(rel);
		}
		return new JSONObject().put("result", "true").put("success", "true").put("file_size", String.valueOf(req.fileData.length))
				.put("relative_path", rel).put("image_width", String.valueOf(w)).put("image_height", String.valueOf(h))
				.put("file_new_name", name).put("file_old_name", old)
				.put("image_path", "http://" + (req.host == null ? "127.0.0.1" : req.host) + "/app/" + rel)
				.put("COMPLETE_PHOTO_ID_ORIGINAL", rel).put("COMPLETE_PHOTO_ID_160", rel);
	}

	// ------------------------------------------------------------------ seed times

	/** Turns the "yyyy-MM-dd[ HH:mm[:ss]]" text of TIME_KEYS into {"time": ms}, everywhere. */
	private static void times(Object node) throws Exception {
		if (node instanceof JSONArray) {
			JSONArray a = (JSONArray) node;
			for (int i = 0; i < a.length(); i++)
				times(a.get(i));
		} else if (node instanceof JSONObject) {
			JSONObject o = (JSONObject) node;
			for (Iterator<String> it = o.keys(); it.hasNext();) {
				String k = it.next();
				Object v = o.get(k);
				if (v instanceof String && isTimeKey(k) && ((String) v).matches("\\d{4}-\\d\\d-\\d\\d.*"))
					o.put(k, new JSONObject().put("time", parse((String) v)));
				else
					times(v);
			}
		}
	}

	private static boolean isTimeKey(String k) {
		for (String t : TIME_KEYS)
			if (t.equals(k))
				return true;
		return false;
	}

	private static long parse(String s) throws Exception {
		String pattern = s.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : s.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
		return new SimpleDateFormat(pattern).parse(s).getTime();
	}
}
