/*
 * Wraps the school Q&A endpoints. Each request method joins a key=value query, encrypts it with
 * CryptoUtil, appends it to either the ifs path with sysid=mdcp or the service action path, and
 * sends it with context.request. Methods that return data hand the reply to parse along with a
 * fresh UnitTree, QuestionDetail or PagedResult. The boolean methods read the raw body and succeed
 * only when the reply's result is "true". The two upload methods instead post a multipart file to
 * an absolute URL through context.build, and no state is shared beyond the inherited context.
 */
package com.neusoft.edu.qa;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

import android.util.Log;

import com.orgtree.model.UnitTree;
import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.BaseService;
import com.neusoft.edu.api.util.JsonFields;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.CryptoUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 校内问答接口
 */
public final class QaService extends BaseService {

	public QaService(ApiContext context) {
		super(context);
	}

	//获取组织机构树
	public UnitTree getUnitTree() {
		UnitTree response = new UnitTree();
		// Starting from the plain query means that if encrypt throws, the unencrypted text goes
		// into the URL. The same holds in each encrypting method below.
		String json = "module=uum&function=getUnitTreeForPhone";
		Log.e("zhmzhm", "module=uum&function=getUnitTreeForPhone");
		try {
			json = CryptoUtil.encrypt("module=uum&function=getUnitTreeForPhone");
			String sign = CryptoUtil.digest(json);
			Log.e("zhmzhm", json);
			Log.e("zhmzhm", sign);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String url = "/app/ifs?sysid=mdcp&param=" + json;
		// Only quotes, braces and spaces are percent-escaped, and only after encryption. For
		// example {"a b"} becomes %7B%22a%20b%22%7D, while every other character passes through as
		// it is.
		url = url.replace("\"", "%22").replace("{", "%7B").replace("}", "%7D")
				.replace(" ", "%20");
		return (UnitTree) parse(context.request(url), response);

	}

	// 获取用户提问问题详情
	public QuestionDetail getQaDetail(String idNumber, String userId,
			String resourceId) {

		QuestionDetail response = new QuestionDetail();
		// beginTime 0 and endTime set to the current epoch milliseconds ask for everything up to
		// the moment of the call. The ids are joined without encoding.
		String json = "module=qa&function=getQADetail" + "&idNumber="
				+ idNumber + "&resourceId=" + resourceId + "&userId=" + userId
				+ "&beginTime=0" + "&endTime="
				+ Calendar.getInstance().getTimeInMillis();
		Log.e("zhmzhm", "module=qa&function=getQADetail");
		try {
			json = CryptoUtil.encrypt(json);
			String sign = CryptoUtil.digest(json);
			Log.e("zhmzhm", json);
			Log.e("zhmzhm", sign);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String url = "/app/ifs?sysid=mdcp&param=" + json;
		url = url.replace("\"", "%22").replace("{", "%7B").replace("}", "%7D")
				.replace(" ", "%20");
		return (QuestionDetail) parse(context.request(url), response);
	}

	// _______部门中心接口______

	// 获取“我的”所有提问和回答
	public PagedResult getAllMyQuestions(String userId, String pageNo) {
		PagedResult response = new PagedResult();
		// unitId is sent empty and the page size is fixed at 10. pageNo is passed through as the
		// caller gives it.
		String json = "module=qa&function=allMyQuestionsList&unitId="
				+ "&userId=" + userId + "&pageNo=" + pageNo + "&pageSize=10";
		Log.e("zhmzhm", "module=qa&function=allMyQuestionsList");
		try {
			json = CryptoUtil.encrypt(json);
			String sign = CryptoUtil.digest(json);
			Log.e("zhmzhm", json);
			Log.e("zhmzhm", sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = "/app/ifs?sysid=mdcp&param=" + json;
		url = url.replace("\"", "%22").replace("{", "%7B").replace("}", "%7D")
				.replace(" ", "%20");
		return (PagedResult) parse(context.request(url), response);

	}

	// 获取部门问答列表
	public PagedResult getQaInfoListForDepart(String idNumber, String userId,
			String pageNo, String searchStr) {
		PagedResult response = new PagedResult();
		// searchStr is joined without encoding, so an & or = in the search text adds keys to the
		// query before it is encrypted. status is all, unitId is empty, pages hold 10 items and
		// the time range runs from 0 to now.
		String json = "module=qa&function=getQAInfoListForDepart" + "&idNumber="
				+ idNumber + "&unitId=&status=all" + "&userId=" + userId
				+ "&pageNo=" + pageNo + "&pageSize=10" + "&beginTime=0"
				+ "&endTime=" + Calendar.getInstance().getTimeInMillis()
				+ "&searchStr=" + searchStr;
		Log.e("zhmzhm", "module=qa&function=getQAInfoListForDepart");
		try {
			json = CryptoUtil.encrypt(json);
			String sign = CryptoUtil.digest(json);
			Log.e("zhmzhm", json);
			Log.e("zhmzhm", sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = "/app/ifs?sysid=mdcp&param=" + json;
		url = url.replace("\"", "%22").replace("{", "%7B").replace("}", "%7D")
				.replace(" ", "%20");
		return (PagedResult) parse(context.request(url), response);

	}

	// 部门团队提问方上传照片
	public UploadResult uploadImage(String filePath)
			throws UnsupportedEncodingException {
		// Uploads build an absolute URL from context.baseUrl and post through context.build rather
		// than request, and nothing in the query is encrypted.
		String url = context.baseUrl
				+ "/app/mobileFileUpload?action=mobileqa&type=image";
		File fromFile = new File(filePath);

		MultipartEntity multipart = new MultipartEntity();
		// The file goes in a single multipart part named upload, and the reply is parsed into
		// UploadResult.
		multipart.addPart("upload", new FileBody(fromFile));

		return (UploadResult) parse(context.build(url, multipart),
				new UploadResult());
	}

	public boolean saveAnswerForDepart(String BASEINFO_ID, String id_Number,
			String replyContent, String info_oldimgsrc, String info_newimg,
			String info_oldimg, String isSync) {

		// The reply text is URL-encoded. The other values are joined as they are, so callers must
		// pass them free of & and =. Otherwise they split into extra keys.
		String json = "module=unitQa&function=saveAnswerForDepart&IS_SYCRONIZ="
				+ isSync + "&idNumber=" + id_Number + "&info_newimgsrc="
				+ info_oldimgsrc + "&BASEINFO_ID=" + BASEINFO_ID
				+ "&info_newimg=" + info_newimg + "&REPLY_CONTENT="
				+ encode(replyContent) + "&info_oldimg=" + info_oldimg;
		Log.e("zhmzhm", "module=unitQa&function=saveAnswerForDepart");
		try {
			// Unlike the read calls, the encrypted query here is appended without the
			// percent-escape chain.
			json = CryptoUtil.encrypt(json);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String url = "/app/ifs?sysid=mdcp&param=" + json;

		// Write calls read the raw body and inspect it below instead of going through parse.
		String str = readBody(context.request(url));

		boolean result = false;
		try {
			// The reply must hold an object under message. When it also has map, result is read
			// from there, so {"message":{"map":{"result":"true"}}} gives true. Any exception on
			// the way, such as a body that is not JSON, leaves result false.
			JSONObject message = new JSONObject(str)
					.getJSONObject("message");
			if (message.has("map")) {
				message = message.getJSONObject("map");
			}
			// Only the exact string "true" counts, so "True" or "1" reads as failure.
			result = JsonFields.getString(message, "result").equals("true");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public boolean publishNewQuestion(String id_number, String userId,
			String user_name, String user_unit_name, String user_unit,
			String info_content, String info_detail, String unit_id,
			String is_showname, String info_newimg, String info_oldimg,
			String info_newimgsrc) {

		// Same query rules as saveAnswerForDepart: the typed text is URL-encoded, and success means
		// result equals "true".
		String json = "module=qa&function=publishNewQuestionForDepart"
				+ "&userId=" + userId + "&id_number=" + id_number
				+ "&user_name=" + user_name + "&user_unit=" + user_unit
				+ "&user_unit_name=" + user_unit_name + "&info_content="
				+ encode(info_content) + "&info_newimg=" + info_newimg + "&info_oldimg="
				+ info_oldimg + "&unit_id=" + unit_id + "&info_detail="
				+ encode(info_detail) + "&info_newimgsrc=" + info_newimgsrc
				+ "&is_showname=" + is_showname;
		Log.e("zhmzhm", "module=qa&function=publishNewQuestionForDepart");
		try {
			json = CryptoUtil.encrypt(json);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String url = "/app/ifs?sysid=mdcp&param=" + json;

		String str = readBody(context.request(url));

		boolean result = false;
		try {
			JSONObject message = new JSONObject(str)
					.getJSONObject("message");
			if (message.has("map")) {
				message = message.getJSONObject("map");
			}
			result = JsonFields.getString(message, "result").equals("true");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	// 获取团队问答详情
	public QuestionDetail getUnitQaDetail(String idNumber, String userId,
			String resourceId) {

		QuestionDetail response = new QuestionDetail();
		// This query uses method= instead of module and function, and it goes to the service
		// action path, the same path the circle list uses.
		String json = "method=getUnitQADetail" + "&idNumber=" + idNumber
				+ "&resourceId=" + resourceId + "&userId=" + userId
				+ "&beginTime=0" + "&endTime="
				+ Calendar.getInstance().getTimeInMillis();
		Log.e("zhmzhm", "method=getUnitQADetail");
		try {
			json = CryptoUtil.encrypt(json);
			String sign = CryptoUtil.digest(json);
			Log.e("zhmzhm", json);
			Log.e("zhmzhm", sign);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String url = "/app/service?action=" + json;
		url = url.replace("\"", "%22").replace("{", "%7B").replace("}", "%7D")
				.replace(" ", "%20");
		return (QuestionDetail) parse(context.request(url), response);
	}

	// 获取团队问答列表
	public PagedResult getUnitQaInfoList(String idNumber, String userId,
			String circleId, String pageNo) {
		PagedResult response = new PagedResult();
		// circleId narrows the list to one circle. status is all and pages hold 10 items.
		String json = "method=getUnitQAInfoListForDepart" + "&idNumber="
				+ idNumber + "&status=all" + "&userId=" + userId + "&pageNo="
				+ pageNo + "&pageSize=10" + "&circleId=" + circleId;
		Log.e("zhmzhm", "method=getUnitQAInfoListForDepart");
		try {
			json = CryptoUtil.encrypt(json);
			String sign = CryptoUtil.digest(json);
			Log.e("zhmzhm", json);
			Log.e("zhmzhm", sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String url = "/app/service?action=" + json;
		url = url.replace("\"", "%22").replace("{", "%7B").replace("}", "%7D")
				.replace(" ", "%20");
		return (PagedResult) parse(context.request(url), response);

	}

	// 部门团队提问方上传照片
	public UploadResult uploadTwitterImage(String filePath)
			throws UnsupportedEncodingException {
		// The upload works as in uploadImage, but the query adds module=twitter and
		// function=twitterUpload.
		String url = context.baseUrl
				+ "/app/mobileFileUpload?action=mobileqa&type=image&module=twitter&type=image&function=twitterUpload";
		File fromFile = new File(filePath);

		MultipartEntity multipart = new MultipartEntity();
		multipart.addPart("upload", new FileBody(fromFile));

		return (UploadResult) parse(context.build(url, multipart),
				new UploadResult());
	}
	
	// 删除问题
	public boolean deleteQuestion(String resourceId, String idNumber) {

		// The question is named by resourceId, and the reply is checked the same way as in
		// saveAnswerForDepart.
		String json = "module=qa&function=delQuestionForDepart"
				+ "&resourceId=" + resourceId + "&idNumber=" + idNumber;
		Log.e("zhmzhm", "module=qa&function=delQuestionForDepart");
		try {
			json = CryptoUtil.encrypt(json);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String url = "/app/ifs?sysid=mdcp&param=" + json;

		String str = readBody(context.request(url));

		boolean result = false;
		try {
			JSONObject message = new JSONObject(str)
					.getJSONObject("message");
			if (message.has("map")) {
				message = message.getJSONObject("map");
			}
			result = JsonFields.getString(message, "result").equals("true");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	// 删除问题
		public boolean deleteUnitQuestion(String questionId, String idNumber,
				String circleId) {

			// The team variant goes to the unitQa module and names the question by questionId
			// together with CIRCLE_ID.
			String json = "module=unitQa&function=delQuestionForDepart"
					+ "&questionId=" + questionId + "&idNumber=" + idNumber + "&CIRCLE_ID=" + circleId;
			Log.e("zhmzhm", "module=unitQa&function=delQuestionForDepart");
			try {
				json = CryptoUtil.encrypt(json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			String url = "/app/ifs?sysid=mdcp&param=" + json;

			String str = readBody(context.request(url));

			boolean result = false;
			try {
				JSONObject message = new JSONObject(str)
						.getJSONObject("message");
				if (message.has("map")) {
					message = message.getJSONObject("map");
				}
				result = JsonFields.getString(message, "result").equals("true");
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}
}
