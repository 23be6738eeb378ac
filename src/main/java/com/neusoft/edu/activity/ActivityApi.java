/*
 * Builds the requests for an activity feature and turns the server's replies into result objects
 * or success flags. Each query method builds a plain key=value string and logs it under the tag
 * "actlog". It then runs the string through CryptoUtil.encrypt and appends the output to either
 * "/app/service?action=" or "/app/ifs?sysid=mdcp&param=" before passing it to context.request.
 * List and detail calls give the reply and a fresh result object to the inherited parse, while
 * save, update and delete calls read the body and test one JSON field. Upload methods instead
 * build an unencrypted absolute URL from context.baseUrl and send a local file as a multipart part
 * through context.build. No method keeps state of its own, so calls need no particular order.
 */
package com.neusoft.edu.activity;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

import android.util.Log;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.BaseService;
import com.neusoft.edu.api.util.JsonFields;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.AssetExtractor;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.CryptoUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Subclass of BaseService, so every method uses the inherited context field and the parse and
 * readBody helpers; it declares no fields of its own.
 */
public final class ActivityApi extends BaseService {

	/**
	 * Hands the ApiContext to the superclass; every request and upload later goes through it.
	 */
	public ActivityApi(ApiContext paramApiContext) {
		super(paramApiContext);
	}

	/**
	 * Fetches one page of friends' activities with a fixed page size of 10: paramString1 becomes
	 * userId, paramString2 pageNo and paramString3 idNumber.
	 */
	public final ActivityResult getFriendActivityList(
			String paramString1, String paramString2, String paramString3) {
		ActivityResult result = new ActivityResult();
		String req = "method=getMyFriendActivityList&pageType=true&userId="
				+ paramString1 + "&pageSize=10&pageNo=" + paramString2
				+ "&idNumber=" + paramString3;
		// The query is logged in readable form before encryption, under the same tag every method
		// here uses.
		Log.e("actlog", req);
		// If encryption throws, no request is sent: the stack trace is printed and the unfilled
		// ActivityResult created above is returned instead of null.
		try {
			req = CryptoUtil.encrypt(req);
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		// The path carries no host, unlike the upload URLs below, which start from
		// context.baseUrl.
		String url = "/app/service?action=" + req;
		// The same result instance is handed to parse, and the cast to ActivityResult relies on
		// parse returning an object of the type it was given.
		return (ActivityResult) parse(context.request(url), result);
	}

	/**
	 * Same flow as the friend list, but the argument order differs: paramString1 is sent as type,
	 * paramString2 as userId, paramString3 as pageNo and paramString4 as idNumber.
	 */
	public final ActivityResult getActivityListByType(String paramString1,
			String paramString2, String paramString3, String paramString4) {
		ActivityResult result = new ActivityResult();
		String req = "method=getMyActivityListByType&pageType=true&userId="
				+ paramString2 + "&pageSize=10&pageNo=" + paramString3
				+ "&type=" + paramString1 + "&idNumber=" + paramString4;
		Log.e("actlog", req);
		try {
			req = CryptoUtil.encrypt(req);
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		String url = "/app/service?action=" + req;
		return (ActivityResult) parse(context.request(url), result);
	}

	/**
	 * Fetches all activities of a type. paramString1 chooses the ordering, paramString2 is the
	 * type, and paramString3, paramString4 and paramString5 become userId, pageNo and idNumber.
	 */
	public final ActivityResult getAllActivityListByType(
			String paramString1, String paramString2, String paramString3,
			String paramString4, String paramString5) {
		ActivityResult result = new ActivityResult();
		String req = "";
		// The outer tests pick the form: "1" sends pageType=true with orderType=1, "2" sends
		// pageType=true with orderType=2, and any other value or null sends hmt=type with no
		// orderType. The inner test drops the type parameter when paramString2 is "-1". For
		// example, ("2","-1",…) gives
		// "...pageType=true&userId=…&pageSize=10&pageNo=…&orderType=2&idNumber=…". paramString2 is
		// compared in every branch, so it must not be null.
		if ((paramString1 == null) || (!paramString1.equals("1")))
			if ((paramString1 == null) || (!paramString1.equals("2")))
				if (!paramString2.equals("-1"))
					req = "method=getMyAllActivityListByType&hmt=type&userId="
							+ paramString3 + "&pageSize=10&pageNo="
							+ paramString4 + "&type=" + paramString2
							+ "&idNumber=" + paramString5;
				else
					req = "method=getMyAllActivityListByType&hmt=type&userId="
							+ paramString3 + "&pageSize=10&pageNo="
							+ paramString4 + "&idNumber=" + paramString5;
			else if (!paramString2.equals("-1"))
				req = "method=getMyAllActivityListByType&pageType=true&userId="
						+ paramString3 + "&pageSize=10&pageNo="
						+ paramString4 + "&orderType=2&type=" + paramString2
						+ "&idNumber=" + paramString5;
			else
				req = "method=getMyAllActivityListByType&pageType=true&userId="
						+ paramString3 + "&pageSize=10&pageNo="
						+ paramString4 + "&orderType=2&idNumber=" + paramString5;
		else if (!paramString2.equals("-1"))
			req = "method=getMyAllActivityListByType&pageType=true&userId="
					+ paramString3 + "&pageSize=10&pageNo=" + paramString4
					+ "&orderType=1&type=" + paramString2 + "&idNumber="
					+ paramString5;
		else
			req = "method=getMyAllActivityListByType&pageType=true&userId="
					+ paramString3 + "&pageSize=10&pageNo=" + paramString4
					+ "&orderType=1&idNumber=" + paramString5;

		// Only one of the six query strings above reaches this point; the rest of the flow matches
		// the other list methods.
		Log.e("actlog", req);
		try {
			req = CryptoUtil.encrypt(req);
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		String url = "/app/service?action=" + req;
		return (ActivityResult) parse(context.request(url), result);
	}

	/**
	 * Deletes one of the user's own activities through the ifs endpoint. paramString6 is
	 * resource_id, paramString2 userId, paramString1 idNumber, and paramString3 to paramString5
	 * are USER_NAME, UNIT_NAME and UNIT_ID; the local IP from AssetExtractor is appended.
	 */
	public final boolean deleteMyActivity(String paramString1,
			String paramString2, String paramString3, String paramString4,
			String paramString5, String paramString6) {
		String req = "module=activity&function=activityMineDel&resource_id="
				+ paramString6 + "&userId=" + paramString2 + "&idNumber="
				+ paramString1 + "&USER_NAME=" + paramString3 + "&UNIT_NAME="
				+ paramString4 + "&UNIT_ID=" + paramString5 + "&ip="
				+ AssetExtractor.getLocalIp();
		Log.e("actlog", req);
		try {
			req = CryptoUtil.encrypt(req);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		String url = "/app/ifs?sysid=mdcp&param=" + req;
		// readBody turns the reply into text, which is then logged with an empty tag.
		String body = readBody(context.request(url));
		Log.e("", body);
		boolean bool = false;
		try {
			JSONObject json = new JSONObject(body);
			JSONObject object;
			// The reply is accepted either with its payload wrapped in a "message" object or with
			// the payload at top level.
			if (json.has("message")) {
				object = json.optJSONObject("message");
			} else {
				object = json;
			}
			String result = JsonFields.getString(object, "string");
			// Success here means the "string" value is exactly "true", while the save and update
			// methods expect "1".
			if (result.equals("true"))
				bool = true;
		} catch (Exception e) {
			e.printStackTrace();
			bool = false;
		}
		return bool;
	}

	/**
	 * Updates a unit or group activity. A unitOrGroup of "unit" selects module unitActivity;
	 * anything else, null included, selects groupActivity. paramString6 is sent as
	 * EVENTS_LINE_TYPE and also decides where EVENTS_INTERNET goes. The other values map as
	 * follows: paramString4 activityId, unit EVENTS_UNIT, paramString3 EVENTS_INTRODUCE,
	 * paramString5 EVENTS_ASSIST_TYPE, paramString7 EVENTS_TYPE, paramString8 EVENTS_NAME,
	 * paramString11 and paramString12 the two photo fields, paramString9 and paramString10
	 * start_time and end_time.
	 */
	public final boolean updateUnitOrGroupActivity(String EVENTS_INTERNET,
			String unit, String paramString3, String paramString4,
			String paramString5, String paramString6, String paramString7,
			String paramString8, String paramString9, String paramString10,
			String paramString11, String paramString12, String unitOrGroup,
			String idNumber) {
		String req = "";
		// The four branches differ only in module/function and in one swap. With paramString6 "1"
		// and EVENTS_INTERNET "X", the query carries EVENTS_PLACE= empty and EVENTS_INTER=X; with
		// any other line type it carries EVENTS_PLACE=X and EVENTS_INTER= empty. IS_CALENDAR,
		// EVENTS_REQUIRE and EVENTS_INVOICE are always sent empty.
		if ((unitOrGroup == null) || (!unitOrGroup.equals("unit")))
			if ((paramString6 == null) || (!paramString6.equals("1")))
				req = "module=groupActivity&function=updateGroupActivity&activityId="
						+ paramString4
						+ "&EVENTS_PLACE="
						+ EVENTS_INTERNET
						+ "&ip="
						+ AssetExtractor.getLocalIp()
						+ "&EVENTS_UNIT="
						+ unit
						+ "&EVENTS_INTRODUCE="
						+ paramString3
						+ "&EVENTS_ASSIST_TYPE="
						+ paramString5
						+ "&EVENTS_LINE_TYPE="
						+ paramString6
						+ "&EVENTS_TYPE="
						+ paramString7
						+ "&EVENTS_NAME="
						+ paramString8
						+ "&EVENTS_PHOTO="
						+ paramString11
						+ "&EVENTS_PHOTO_160="
						+ paramString12
						+ "&start_time="
						+ paramString9
						+ "&end_time="
						+ paramString10
						+ "&EVENTS_INTER="
						+ ""
						+ "&IS_CALENDAR=&EVENTS_REQUIRE=&EVENTS_INVOICE=&"
						+ "idNumber=" + idNumber;
			else
				req = "module=groupActivity&function=updateGroupActivity&activityId="
						+ paramString4
						+ "&EVENTS_PLACE="
						+ ""
						+ "&ip="
						+ AssetExtractor.getLocalIp()
						+ "&EVENTS_UNIT="
						+ unit
						+ "&EVENTS_INTRODUCE="
						+ paramString3
						+ "&EVENTS_ASSIST_TYPE="
						+ paramString5
						+ "&EVENTS_LINE_TYPE="
						+ paramString6
						+ "&EVENTS_TYPE="
						+ paramString7
						+ "&EVENTS_NAME="
						+ paramString8
						+ "&EVENTS_PHOTO="
						+ paramString11
						+ "&EVENTS_PHOTO_160="
						+ paramString12
						+ "&start_time="
						+ paramString9
						+ "&end_time="
						+ paramString10
						+ "&EVENTS_INTER="
						+ EVENTS_INTERNET
						+ "&IS_CALENDAR=&EVENTS_REQUIRE=&EVENTS_INVOICE=&"
						+ "idNumber=" + idNumber;
		else if ((paramString6 == null) || (!paramString6.equals("1")))
			req = "module=unitActivity&function=updateUnitActivity&activityId="
					+ paramString4 + "&EVENTS_PLACE=" + EVENTS_INTERNET
					+ "&ip=" + AssetExtractor.getLocalIp() + "&EVENTS_UNIT="
					+ unit + "&EVENTS_INTRODUCE=" + paramString3
					+ "&EVENTS_ASSIST_TYPE=" + paramString5
					+ "&EVENTS_LINE_TYPE=" + paramString6 + "&EVENTS_TYPE="
					+ paramString7 + "&EVENTS_NAME=" + paramString8
					+ "&EVENTS_PHOTO=" + paramString11 + "&EVENTS_PHOTO_160="
					+ paramString12 + "&start_time=" + paramString9
					+ "&end_time=" + paramString10 + "&EVENTS_INTER=" + ""
					+ "&IS_CALENDAR=&EVENTS_REQUIRE=&EVENTS_INVOICE="
					+ "&idNumber=" + idNumber;
		else
			req = "module=unitActivity&function=updateUnitActivity&activityId="
					+ paramString4 + "&EVENTS_PLACE=" + ""
					+ "&ip=" + AssetExtractor.getLocalIp() + "&EVENTS_UNIT="
					+ unit + "&EVENTS_INTRODUCE=" + paramString3
					+ "&EVENTS_ASSIST_TYPE=" + paramString5
					+ "&EVENTS_LINE_TYPE=" + paramString6 + "&EVENTS_TYPE="
					+ paramString7 + "&EVENTS_NAME=" + paramString8
					+ "&EVENTS_PHOTO=" + paramString11 + "&EVENTS_PHOTO_160="
					+ paramString12 + "&start_time=" + paramString9
					+ "&end_time=" + paramString10 + "&EVENTS_INTER="
					+ EVENTS_INTERNET
					+ "&IS_CALENDAR=&EVENTS_REQUIRE=&EVENTS_INVOICE="
					+ "&idNumber=" + idNumber;

		Log.e("actlog", req);
		try {
			req = CryptoUtil.encrypt(req);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// Unlike the list methods, the ifs endpoint takes the encrypted text in the param
		// parameter.
		String url = "/app/ifs?sysid=mdcp&param=" + req;
		String body = readBody(context.request(url));
		boolean bool = false;
		try {
			// The reply must contain a "message" object. getJSONObject throws if it is absent,
			// which falls into the catch and returns false.
			String result = JsonFields.getString(new JSONObject(body)
					.getJSONObject("message"), "string");
			// Only the value "1" counts as success; any other value leaves the flag false.
			if (result.equals("1"))
				bool = true;
		} catch (Exception e) {
			e.printStackTrace();
			bool = false;
		}
		return bool;
	}

	/**
	 * Saves a new unit or group activity. paramString14 of "unit" selects
	 * unitActivity/unitActivityMineSave, otherwise groupActivity/groupActivityMineSave.
	 * paramString2 is userId and paramString1 idNumber. paramString4, 5, 6, 8 and 9 fill
	 * EVENTS_UNIT, EVENTS_INTRODUCE, EVENTS_ASSIST_TYPE, EVENTS_TYPE and EVENTS_NAME.
	 * paramString12 and 13 fill the photo fields, paramString10 and 11 the times, and
	 * paramString15 becomes CIRCLE_ID.
	 */
	public final boolean saveMyActivity(String paramString1,
			String paramString2, String paramString3, String paramString4,
			String paramString5, String paramString6, String paramString7,
			String paramString8, String paramString9, String paramString10,
			String paramString11, String paramString12, String paramString13,
			String paramString14, String paramString15) {
		String req = "";
		// paramString7 is the line type. When it is "1", paramString3 moves from EVENTS_PLACE to
		// EVENTS_INTERNET, and the key is EVENTS_INTERNET here rather than the EVENTS_INTER used
		// by the update. Every branch sends IS_FRESH=1 and ends with CIRCLE_ID; only the unit
		// branches also send IS_PUBLIC_SHOW=0.
		if ((paramString14 == null) || (!paramString14.equals("unit")))
			if ((paramString7 == null) || (!paramString7.equals("1")))
				req = "module=groupActivity&function=groupActivityMineSave&userId="
						+ paramString2
						+ "&idNumber="
						+ paramString1
						+ "&EVENTS_PLACE="
						+ paramString3
						+ "&ip="
						+ AssetExtractor.getLocalIp()
						+ "&EVENTS_UNIT="
						+ paramString4
						+ "&EVENTS_INTRODUCE="
						+ paramString5
						+ "&EVENTS_ASSIST_TYPE="
						+ paramString6
						+ "&EVENTS_LINE_TYPE="
						+ paramString7
						+ "&EVENTS_TYPE="
						+ paramString8
						+ "&EVENTS_NAME="
						+ paramString9
						+ "&EVENTS_PHOTO="
						+ paramString12
						+ "&EVENTS_PHOTO_160="
						+ paramString13
						+ "&start_time="
						+ paramString10
						+ "&end_time="
						+ paramString11
						+ "&EVENTS_INTERNET="
						+ ""
						+ "&IS_CALENDAR=&EVENTS_REQUIRE=&EVENTS_INVOICE=&IS_FRESH=1&CIRCLE_ID="
						+ paramString15;
			else
				req = "module=groupActivity&function=groupActivityMineSave&userId="
						+ paramString2
						+ "&idNumber="
						+ paramString1
						+ "&EVENTS_PLACE="
						+ ""
						+ "&ip="
						+ AssetExtractor.getLocalIp()
						+ "&EVENTS_UNIT="
						+ paramString4
						+ "&EVENTS_INTRODUCE="
						+ paramString5
						+ "&EVENTS_ASSIST_TYPE="
						+ paramString6
						+ "&EVENTS_LINE_TYPE="
						+ paramString7
						+ "&EVENTS_TYPE="
						+ paramString8
						+ "&EVENTS_NAME="
						+ paramString9
						+ "&EVENTS_PHOTO="
						+ paramString12
						+ "&EVENTS_PHOTO_160="
						+ paramString13
						+ "&start_time="
						+ paramString10
						+ "&end_time="
						+ paramString11
						+ "&EVENTS_INTERNET="
						+ paramString3
						+ "&IS_CALENDAR=&EVENTS_REQUIRE=&EVENTS_INVOICE=&IS_FRESH=1&CIRCLE_ID="
						+ paramString15;
		else if ((paramString7 == null) || (!paramString7.equals("1")))
			req = "module=unitActivity&function=unitActivityMineSave&userId="
					+ paramString2 + "&idNumber=" + paramString1
					+ "&EVENTS_PLACE=" + paramString3
					+ "&ip=" + AssetExtractor.getLocalIp() + "&EVENTS_UNIT="
					+ paramString4 + "&EVENTS_INTRODUCE=" + paramString5
					+ "&EVENTS_ASSIST_TYPE=" + paramString6
					+ "&EVENTS_LINE_TYPE=" + paramString7 + "&EVENTS_TYPE="
					+ paramString8 + "&EVENTS_NAME=" + paramString9
					+ "&EVENTS_PHOTO=" + paramString12 + "&EVENTS_PHOTO_160="
					+ paramString13 + "&start_time=" + paramString10
					+ "&end_time=" + paramString11 + "&EVENTS_INTERNET="
					+ ""
					+ "&IS_CALENDAR=&EVENTS_REQUIRE=&EVENTS_INVOICE="
					+ "&IS_PUBLIC_SHOW=0&IS_FRESH=1&CIRCLE_ID="
					+ paramString15;
		else
			req = "module=unitActivity&function=unitActivityMineSave&userId="
					+ paramString2 + "&idNumber=" + paramString1
					+ "&EVENTS_PLACE=" + ""
					+ "&ip=" + AssetExtractor.getLocalIp() + "&EVENTS_UNIT="
					+ paramString4 + "&EVENTS_INTRODUCE=" + paramString5
					+ "&EVENTS_ASSIST_TYPE=" + paramString6
					+ "&EVENTS_LINE_TYPE=" + paramString7 + "&EVENTS_TYPE="
					+ paramString8 + "&EVENTS_NAME=" + paramString9
					+ "&EVENTS_PHOTO=" + paramString12 + "&EVENTS_PHOTO_160="
					+ paramString13 + "&start_time=" + paramString10
					+ "&end_time=" + paramString11 + "&EVENTS_INTERNET="
					+ paramString3
					+ "&IS_CALENDAR=&EVENTS_REQUIRE=&EVENTS_INVOICE="
					+ "&IS_PUBLIC_SHOW=0&IS_FRESH=1&CIRCLE_ID="
					+ paramString15;
		// From here on the flow matches the update method: encrypt, post to the ifs endpoint and
		// require "message"."string" to equal "1".
		Log.e("actlog", req);
		try {
			req = CryptoUtil.encrypt(req);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		String url = "/app/ifs?sysid=mdcp&param=" + req;
		String body = readBody(context.request(url));
		boolean bool = false;
		try {
			String result = JsonFields.getString(new JSONObject(body)
					.getJSONObject("message"), "string");
			if (result.equals("1"))
				bool = true;
		} catch (Exception e) {
			e.printStackTrace();
			bool = false;
		}
		return bool;
	}

	/**
	 * Saves a plain activity with no unit/group choice and no CIRCLE_ID or IS_FRESH. paramString1
	 * is idNumber and paramString2 userId; paramString3 to paramString5 are user_name, UNIT_NAME
	 * and unit_id. paramString15 and 16 are the photos, and paramString13 and 14 the times.
	 */
	public final boolean saveActivity(String paramString1,
			String paramString2, String paramString3, String paramString4,
			String paramString5, String paramString6, String paramString7,
			String paramString8, String paramString9, String paramString10,
			String paramString11, String paramString12, String paramString13,
			String paramString14, String paramString15, String paramString16) {
		String req = "";
		// paramString10 is the line type. A value of "1" sends paramString6 as EVENTS_INTERNET
		// with an empty EVENTS_PLACE; any other value or null does the reverse.
		if ((paramString10 == null) || (!paramString10.equals("1")))
			req = "module=activity&function=activityMineSave&userId="
					+ paramString2 + "&idNumber=" + paramString1 + "&user_name="
					+ paramString3 + "&UNIT_NAME=" + paramString4 + "&unit_id="
					+ paramString5 + "&EVENTS_PLACE=" + paramString6 + "&ip="
					+ AssetExtractor.getLocalIp() + "&EVENTS_UNIT="
					+ paramString7 + "&EVENTS_INTRODUCE=" + paramString8
					+ "&EVENTS_ASSIST_TYPE=" + paramString9
					+ "&EVENTS_LINE_TYPE=" + paramString10 + "&EVENTS_TYPE="
					+ paramString11 + "&EVENTS_NAME=" + paramString12
					+ "&EVENTS_PHOTO=" + paramString15 + "&EVENTS_PHOTO_160="
					+ paramString16 + "&start_time=" + paramString13
					+ "&end_time=" + paramString14 + "&EVENTS_INTERNET=" + ""
					+ "&IS_CALENDAR=&EVENTS_REQUIRE=&EVENTS_INVOICE=";
		else
			req = "module=activity&function=activityMineSave&userId="
					+ paramString2 + "&idNumber=" + paramString1 + "&user_name="
					+ paramString3 + "&UNIT_NAME=" + paramString4 + "&unit_id="
					+ paramString5 + "&EVENTS_PLACE=" + "" + "&ip="
					+ AssetExtractor.getLocalIp() + "&EVENTS_UNIT="
					+ paramString7 + "&EVENTS_INTRODUCE=" + paramString8
					+ "&EVENTS_ASSIST_TYPE=" + paramString9
					+ "&EVENTS_LINE_TYPE=" + paramString10 + "&EVENTS_TYPE="
					+ paramString11 + "&EVENTS_NAME=" + paramString12
					+ "&EVENTS_PHOTO=" + paramString15 + "&EVENTS_PHOTO_160="
					+ paramString16 + "&start_time=" + paramString13
					+ "&end_time=" + paramString14 + "&EVENTS_INTERNET=" + paramString6
					+ "&IS_CALENDAR=&EVENTS_REQUIRE=&EVENTS_INVOICE=";

		Log.e("actlog", req);
		try {
			req = CryptoUtil.encrypt(req);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		String url = "/app/ifs?sysid=mdcp&param=" + req;
		String body = readBody(context.request(url));
		boolean bool = false;
		try {
			// A reply with "message"."string" of "1" returns true; a missing "message", a non-JSON
			// body or an encryption failure all return false.
			String result = JsonFields.getString(new JSONObject(body)
					.getJSONObject("message"), "string");
			if (result.equals("1"))
				bool = true;
		} catch (Exception e) {
			e.printStackTrace();
			bool = false;
		}
		return bool;
	}

	/**
	 * Updates a plain activity identified by paramString9 as activityId. The fifth argument, named
	 * unit, is sent as UNIT_ID, while paramString7 fills EVENTS_UNIT.
	 */
	public final boolean updateActivity(String paramString1,
			String paramString2, String paramString3, String paramString4,
			String unit, String paramString6, String paramString7,
			String paramString8, String paramString9, String paramString10,
			String paramString11, String paramString12, String paramString13,
			String paramString14, String paramString15, String paramString16,
			String paramString17) {
		String req = "";
		// paramString11 is the line type and, exactly as in saveActivity, "1" moves paramString6
		// from EVENTS_PLACE into EVENTS_INTERNET.
		if ((paramString11 == null) || (!paramString11.equals("1")))
			req = "module=activity&function=updateActivity&activityId="
					+ paramString9 + "&userId=" + paramString2 + "&idNumber="
					+ paramString1 + "&USER_NAME=" + paramString3
					+ "&UNIT_NAME=" + paramString4 + "&UNIT_ID=" + unit
					+ "&EVENTS_PLACE=" + paramString6 + "&ip="
					+ AssetExtractor.getLocalIp() + "&EVENTS_UNIT="
					+ paramString7 + "&EVENTS_INTRODUCE=" + paramString8
					+ "&EVENTS_ASSIST_TYPE=" + paramString10
					+ "&EVENTS_LINE_TYPE=" + paramString11 + "&EVENTS_TYPE="
					+ paramString12 + "&EVENTS_NAME=" + paramString13
					+ "&EVENTS_PHOTO=" + paramString16 + "&EVENTS_PHOTO_160="
					+ paramString17 + "&start_time=" + paramString14
					+ "&end_time=" + paramString15 + "&EVENTS_INTERNET=" + ""
					+ "&IS_CALENDAR=&EVENTS_REQUIRE=&EVENTS_INVOICE=";
		else
			req = "module=activity&function=updateActivity&activityId="
					+ paramString9 + "&userId=" + paramString2 + "&idNumber="
					+ paramString1 + "&USER_NAME=" + paramString3
					+ "&UNIT_NAME=" + paramString4 + "&UNIT_ID=" + unit
					+ "&EVENTS_PLACE=" + "" + "&ip="
					+ AssetExtractor.getLocalIp() + "&EVENTS_UNIT="
					+ paramString7 + "&EVENTS_INTRODUCE=" + paramString8
					+ "&EVENTS_ASSIST_TYPE=" + paramString10
					+ "&EVENTS_LINE_TYPE=" + paramString11 + "&EVENTS_TYPE="
					+ paramString12 + "&EVENTS_NAME=" + paramString13
					+ "&EVENTS_PHOTO=" + paramString16 + "&EVENTS_PHOTO_160="
					+ paramString17 + "&start_time=" + paramString14
					+ "&end_time=" + paramString15 + "&EVENTS_INTERNET=" + paramString6
					+ "&IS_CALENDAR=&EVENTS_REQUIRE=&EVENTS_INVOICE=";

		Log.e("actlog", req);
		try {
			req = CryptoUtil.encrypt(req);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		String url = "/app/ifs?sysid=mdcp&param=" + req;
		String body = readBody(context.request(url));
		boolean bool = false;
		try {
			String result = JsonFields.getString(new JSONObject(body)
					.getJSONObject("message"), "string");
			if (result.equals("1"))
				bool = true;
		} catch (Exception e) {
			e.printStackTrace();
			bool = false;
		}
		return bool;
	}

	/**
	 * Reads one activity's detail through the service endpoint. paramString1 is resourceId,
	 * paramString2 userId, paramString3 idNumber, paramString4 activityUserId and paramString5
	 * pageNo; NUM and pageSize are fixed.
	 */
	public final ActivityResult getActivityDetail(String paramString1,
			String paramString2, String paramString3, String paramString4,
			String paramString5) {
		ActivityResult result = new ActivityResult();
		String req = "method=getActivityDetail&NUM=300&userId="
				+ paramString2 + "&pageSize=10&pageNo=" + paramString5
				+ "&resourceId=" + paramString1 + "&idNumber=" + paramString3
				+ "&activityUserId=" + paramString4;
		Log.e("actlog", req);
		try {
			req = CryptoUtil.encrypt(req);
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		String url = "/app/service?action=" + req;
		return (ActivityResult) parse(context.request(url), result);
	}

	/**
	 * Uploads a photo for a unit or group activity. paramString1 is a local file path,
	 * paramString2 userId, paramString3 idNumber, paramString4 activityId and paramString6
	 * CIRCLE_ID. Unlike the query methods, the URL is not encrypted.
	 */
	public final PhotoInfo uploadActivityPhoto(String paramString1,
			String paramString2, String paramString3, String paramString4,
			String unitOrGroup, String paramString6)
			throws UnsupportedEncodingException {
		// Takes the part after the last "/": "/sdcard/pic/a b.jpg" splits to ["", "sdcard", "pic",
		// "a b.jpg"], and index length-1 gives "a b.jpg", which encodes to "a+b.jpg". A trailing
		// slash is dropped by split, a path of only slashes gives an empty array and an index of
		// -1 that throws, and a null path throws before any request.
		String viewName = URLEncoder.encode((paramString1.split("/"))[(-1
				+ paramString1.split("/").length)], "UTF-8");
		// The already encoded name is encoded a second time, so "a+b.jpg" is sent as "a%2Bb.jpg"
		// in viewName.
		String encodeFileName = URLEncoder.encode(viewName, "UTF-8");
		String url = "";
		// A unitOrGroup of "unit" selects unitActivityUploadPhoto; anything else, null included,
		// selects groupActivityUploadPhoto. Both send the same parameters.
		if ((unitOrGroup == null) || (!unitOrGroup.equals("unit")))
			url = context.baseUrl
					+ "/app/mobileFileUpload?action=mobileactivity&module=circle/activity&type=image&function=groupActivityUploadPhoto&userId="
					+ paramString2 + "&viewName=" + encodeFileName
					+ "&activityId=" + paramString4 + "&idNumber="
					+ paramString3 + "&logonIP=" + AssetExtractor.getLocalIp()
					+ "&CIRCLE_ID=" + paramString6;
		else
			url = context.baseUrl
					+ "/app/mobileFileUpload?action=mobileactivity&module=circle/activity&type=image&function=unitActivityUploadPhoto&userId="
					+ paramString2 + "&viewName=" + encodeFileName
					+ "&activityId=" + paramString4 + "&idNumber="
					+ paramString3 + "&logonIP=" + AssetExtractor.getLocalIp()
					+ "&CIRCLE_ID=" + paramString6;

		// The file is opened from the full path, not the shortened name, and is sent as the single
		// part "upload".
		File file = new File(paramString1);
		MultipartEntity multipart = new MultipartEntity();
		multipart.addPart("upload", new FileBody(file));
		// context.build receives the absolute URL and the multipart body, and parse fills a new
		// PhotoInfo from the reply.
		return (PhotoInfo) parse(context.build(url, multipart),
				new PhotoInfo());
	}

	/**
	 * Lists a unit's activities page by page through the ifs endpoint into an ActivityListResult.
	 * paramString1 is circleId, paramString2 userId, paramString3 pageNo and paramString4
	 * idNumber; orderType is fixed at 0.
	 */
	public final ActivityListResult getUnitActivityList(String paramString1,
			String paramString2, String paramString3, String paramString4) {
		ActivityListResult result = new ActivityListResult();
		String req = "module=unitActivity&function=activityEveryAllList&orderType=0&pageType=true&userId="
				+ paramString2
				+ "&pageSize=10&pageNo="
				+ paramString3
				+ "&circleId="
				+ paramString1
				+ "&idNumber=" + paramString4;
		Log.e("actlog", req);
		try {
			req = CryptoUtil.encrypt(req);
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		String url = "/app/ifs?sysid=mdcp&param=" + req;
		return (ActivityListResult) parse(context.request(url),
				result);
	}

	/**
	 * Deletes a unit or group activity. paramString2 of "unit" selects unitActivityMineDel,
	 * anything else groupActivityMineDel. paramString1 is resource_id and paramString3 idNumber.
	 */
	public final boolean deleteActivity(String paramString1,
			String paramString2, String paramString3) {
		String req = "";
		if ((paramString2 == null) || (!paramString2.equals("unit")))
			req = "module=groupActivity&function=groupActivityMineDel&resource_id="
					+ paramString1
					+ "&ip="
					+ AssetExtractor.getLocalIp()
					+ "&idNumber=" + paramString3;
		else
			req = "module=unitActivity&function=unitActivityMineDel&resource_id="
					+ paramString1
					+ "&ip="
					+ AssetExtractor.getLocalIp()
					+ "&idNumber=" + paramString3;

		Log.e("actlog", req);
		try {
			req = CryptoUtil.encrypt(req);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		String url = "/app/ifs?sysid=mdcp&param=" + req;
		// The reply is read the same way as in deleteMyActivity: an optional "message" wrapper,
		// and success only on the string "true".
		String body = readBody(context.request(url));
		Log.e("", body);
		boolean bool = false;
		try {
			JSONObject json = new JSONObject(body);
			JSONObject object;
			if (json.has("message")) {
				object = json.optJSONObject("message");
			} else {
				object = json;
			}
			String result = JsonFields.getString(object, "string");
			if (result.equals("true"))
				bool = true;
		} catch (Exception e) {
			e.printStackTrace();
			bool = false;
		}

		return bool;
	}

	/**
	 * Same request as the unit list except that module is groupActivity, with the same argument
	 * order and fixed orderType 0.
	 */
	public final ActivityListResult getGroupActivityList(String paramString1,
			String paramString2, String paramString3, String paramString4) {
		ActivityListResult result = new ActivityListResult();
		String req = "module=groupActivity&function=activityEveryAllList&orderType=0&pageType=true&userId="
				+ paramString2
				+ "&pageSize=10&pageNo="
				+ paramString3
				+ "&circleId="
				+ paramString1 + "&idNumber=" + paramString4;
		Log.e("actlog", req);
		try {
			req = CryptoUtil.encrypt(req);
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		String url = "/app/ifs?sysid=mdcp&param=" + req;
		return (ActivityListResult) parse(context.request(url),
				result);
	}

	/**
	 * Unit activity detail through the ifs endpoint. The argument order differs from
	 * getActivityDetail: paramString3 is pageNo, paramString4 idNumber and paramString5
	 * activityUserId.
	 */
	public final ActivityListResult getUnitActivityDetail(
			String paramString1, String paramString2, String paramString3,
			String paramString4, String paramString5) {
		ActivityListResult result = new ActivityListResult();
		String req = "module=unitActivity&function=getActivityDetail&NUM=300&userId="
				+ paramString2 + "&pageSize=10&pageNo=" + paramString3
				+ "&resourceId=" + paramString1 + "&idNumber=" + paramString4
				+ "&activityUserId=" + paramString5;

		Log.e("actlog", req);
		try {
			req = CryptoUtil.encrypt(req);
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		String url = "/app/ifs?sysid=mdcp&param=" + req;
		return (ActivityListResult) parse(context.request(url),
				result);
	}

	/**
	 * Uploads a file for a plain activity, with module activity and function activityUpload. It
	 * sends logonIP but no CIRCLE_ID, and names the file in viewName with the same double
	 * encoding.
	 */
	public final PhotoInfo uploadActivityFile(String paramString1,
			String paramString2, String paramString3, String paramString4)
			throws UnsupportedEncodingException {
		String viewName = URLEncoder.encode((paramString1.split("/"))[(-1
				+ paramString1.split("/").length)], "UTF-8");
		String encodeFileName = URLEncoder.encode(viewName, "UTF-8");
		String url = context.baseUrl
				+ "/app/mobileFileUpload?action=mobileactivity&module=activity&type=image&function=activityUpload&userId="
				+ paramString2 + "&viewName=" + encodeFileName
				+ "&activityId=" + paramString4 + "&idNumber=" + paramString3
				+ "&logonIP=" + AssetExtractor.getLocalIp();

		File file = new File(paramString1);
		MultipartEntity multipart = new MultipartEntity();
		multipart.addPart("upload", new FileBody(file));
		return (PhotoInfo) parse(context.build(url, multipart),
				new PhotoInfo());
	}

	/**
	 * Group counterpart of the unit detail request, with the identical argument order and fixed
	 * NUM and pageSize.
	 */
	public final ActivityListResult getGroupActivityDetail(
			String paramString1, String paramString2, String paramString3,
			String paramString4, String paramString5) {
		ActivityListResult result = new ActivityListResult();
		String req = "module=groupActivity&function=getActivityDetail&NUM=300&userId="
				+ paramString2 + "&pageSize=10&pageNo=" + paramString3
				+ "&resourceId=" + paramString1 + "&idNumber=" + paramString4
				+ "&activityUserId=" + paramString5;
		Log.e("actlog", req);
		try {
			req = CryptoUtil.encrypt(req);
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		String url = "/app/ifs?sysid=mdcp&param=" + req;
		return (ActivityListResult) parse(context.request(url),
				result);
	}

	/**
	 * Uploads a photo for a plain activity through function activityUploadPhoto. This is the only
	 * upload that sends no logonIP parameter.
	 */
	public final PhotoInfo uploadActivityImage(String paramString1,
			String paramString2, String paramString3, String paramString4)
			throws UnsupportedEncodingException {
		String viewName = URLEncoder
				.encode((paramString1.split("/"))[(-1 + paramString1
						.split("/").length)], "UTF-8");
		String encodeFileName = URLEncoder.encode(viewName, "UTF-8");
		String url = context.baseUrl
				+ "/app/mobileFileUpload?action=mobileactivity&module=activity&type=image&function=activityUploadPhoto&userId="
				+ paramString2 + "&viewName=" + encodeFileName
				+ "&activityId=" + paramString4 + "&idNumber="
				+ paramString3;

		File file = new File(paramString1);
		MultipartEntity multipart = new MultipartEntity();
		multipart.addPart("upload", new FileBody(file));
		return (PhotoInfo) parse(context.build(url, multipart),
				new PhotoInfo());
	}

	/**
	 * Uploads to a unit or group activity. A unitOrGroup of "unit" selects unitActivityUpload,
	 * anything else groupActivityUpload. Unlike uploadActivityPhoto, it sends no CIRCLE_ID.
	 */
	public final PhotoInfo uploadUnitOrGroupPhoto(String paramString1,
			String paramString2, String paramString3, String paramString4,
			String unitOrGroup) throws UnsupportedEncodingException {
		String viewName = URLEncoder
				.encode((paramString1.split("/"))[(-1 + paramString1
						.split("/").length)], "UTF-8");
		String encodeFileName = URLEncoder.encode(viewName, "UTF-8");
		String url = "";
		if ((unitOrGroup == null) || (!unitOrGroup.equals("unit")))
			url = context.baseUrl
					+ "/app/mobileFileUpload?action=mobileactivity&module=circle/activity&type=image&function=groupActivityUpload&userId="
					+ paramString2 + "&viewName=" + encodeFileName
					+ "&activityId=" + paramString4 + "&idNumber="
					+ paramString3 + "&logonIP="
					+ AssetExtractor.getLocalIp();
		else
			url = context.baseUrl
					+ "/app/mobileFileUpload?action=mobileactivity&module=circle/activity&type=image&function=unitActivityUpload&userId="
					+ paramString2 + "&viewName=" + encodeFileName
					+ "&activityId=" + paramString4 + "&idNumber="
					+ paramString3 + "&logonIP="
					+ AssetExtractor.getLocalIp();

		File file = new File(paramString1);
		MultipartEntity multipart = new MultipartEntity();
		multipart.addPart("upload", new FileBody(file));
		// Returns whatever parse fills into a new PhotoInfo; a failed double encoding surfaces as
		// the declared UnsupportedEncodingException instead.
		return (PhotoInfo) parse(context.build(url, multipart),
				new PhotoInfo());
	}
}
