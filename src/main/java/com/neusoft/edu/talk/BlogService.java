/*
 * Every public method builds a parameter string with all text values passed through encode and
 * sends it with call. It then either lets parse fill a fresh result object or reads a boolean with
 * readResult. getTalkPage builds BlogPage(true) and getBlogPage builds BlogPage(false), while the
 * detail methods use BlogInfo or TalkInfo. The delete, save and check methods all share
 * readResult, so they return true, false, or null for a failed or unreadable reply.
 */
package com.neusoft.edu.talk;

import org.json.JSONObject;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.BaseService;
import com.neusoft.edu.api.util.JsonFields;
import com.neusoft.edu.data.talk.BlogPage;

/**
 * 日志（blog）与话题（talk）服务
 * 
 * 参数串 "method=...&..." 加密后发往 /app/service?action=，文字类参数先按 UTF-8 做 URL 编码。
 */
public final class BlogService extends BaseService {

	/** 每页条数 */
	public static final int PAGE_SIZE = 10;

	public BlogService(final ApiContext apiContext) {
		super(apiContext);
	}

	/**
	 * 话题列表的一页
	 * 
	 * @param scope
	 *            all：大家的话题 mine：我的话题
	 * @param circleId
	 *            圈子ID，为空时不限圈子
	 * @param userType
	 *            "2"：群组圈子 其他：单位圈子
	 * @param keyword
	 *            筛选条件
	 * @return 一页话题（TalkInfo），失败时返回null
	 */
	public final BlogPage getTalkPage(final String scope, final String circleId, final String userType,
			final String userId, final String idNumber, final int pageNo, final String keyword) {
		// pageNo is sent as a plain number, and PAGE_SIZE fixes the page length at 10 for every
		// caller of this class.
		String jsonParam = "method=" + "getTalkList" + "&scope=" + encode(scope) + "&circleId=" + encode(circleId)
				+ "&userType=" + encode(userType) + "&userId=" + encode(userId) + "&idNumber=" + encode(idNumber)
				+ "&pageNo=" + pageNo + "&pageSize=" + PAGE_SIZE + "&keyword=" + encode(keyword);
		// BlogPage(true) is the talk variant; getBlogPage passes false to the same class.
		return (BlogPage) parse(call(jsonParam), new BlogPage(true));
	}

	/**
	 * 日志列表的一页
	 * 
	 * @param scope
	 *            friend：blogUserId的日志，blogUserId为空时为所有好友的日志 mine：我的日志
	 * @return 一页日志（BlogInfo），失败时返回null
	 */
	public final BlogPage getBlogPage(final String scope, final String blogUserId, final String userId,
			final String idNumber, final int pageNo, final String keyword) {
		String jsonParam = "method=" + "getBlogList" + "&scope=" + encode(scope) + "&blogUserId=" + encode(blogUserId)
				+ "&userId=" + encode(userId) + "&idNumber=" + encode(idNumber) + "&pageNo=" + pageNo + "&pageSize="
				+ PAGE_SIZE + "&keyword=" + encode(keyword);
		return (BlogPage) parse(call(jsonParam), new BlogPage(false));
	}

	/**
	 * 日志详情（含评论）
	 * 
	 * @return 日志，失败时返回null；日志已不存在时返回resourceId为null的BlogInfo
	 */
	public final BlogInfo getBlogDetail(final String resourceId, final String creatorId, final String userId,
			final String idNumber) {
		String jsonParam = "method=" + "getBlogDetail" + "&resourceId=" + encode(resourceId) + "&creatorId="
				+ encode(creatorId) + "&userId=" + encode(userId) + "&idNumber=" + encode(idNumber);
		// Callers need two checks: null for a failed call, and a null resourceId for a blog that
		// no longer exists.
		return (BlogInfo) parse(call(jsonParam), new BlogInfo());
	}

	/**
	 * 话题详情（含评论）
	 * 
	 * @return 话题，失败时返回null；话题已不存在时返回resourceId为null的TalkInfo
	 */
	public final TalkInfo getTalkDetail(final String resourceId, final String creatorId, final String userId,
			final String idNumber) {
		String jsonParam = "method=" + "getTalkDetail" + "&resourceId=" + encode(resourceId) + "&creatorId="
				+ encode(creatorId) + "&userId=" + encode(userId) + "&idNumber=" + encode(idNumber);
		return (TalkInfo) parse(call(jsonParam), new TalkInfo());
	}

	/**
	 * 删除日志
	 * 
	 * @return 是否删除，无应答时返回null
	 */
	public final Boolean deleteBlog(final String resourceId, final String userId, final String idNumber) {
		String jsonParam = "method=" + "deleteBlog" + "&resourceId=" + encode(resourceId) + "&userId=" + encode(userId)
				+ "&idNumber=" + encode(idNumber);
		// Goes through readResult, so the reply counts as deleted only when result is the string
		// true.
		return readResult(jsonParam);
	}

	/**
	 * 删除话题
	 * 
	 * @return 是否删除，无应答时返回null
	 */
	public final Boolean deleteTalk(final String resourceId, final String userId, final String idNumber) {
		String jsonParam = "method=" + "deleteTalk" + "&resourceId=" + encode(resourceId) + "&userId=" + encode(userId)
				+ "&idNumber=" + encode(idNumber);
		return readResult(jsonParam);
	}

	/**
	 * 新建或修改日志
	 * 
	 * @param resourceId
	 *            为空时新建
	 * @return 是否保存，无应答时返回null
	 */
	public final Boolean saveBlog(final String resourceId, final String title, final String content,
			final String userId, final String idNumber) {
		// Title and content are encoded like every other value, so & or = inside them does not
		// break the parameter string.
		String jsonParam = "method=" + "saveBlog" + "&resourceId=" + encode(resourceId) + "&title=" + encode(title)
				+ "&content=" + encode(content) + "&userId=" + encode(userId) + "&idNumber=" + encode(idNumber);
		return readResult(jsonParam);
	}

	/**
	 * 新建或修改话题（说说：circleId为空）
	 * 
	 * @param resourceId
	 *            为空时新建
	 * @param imagePath
	 *            已上传图片的路径，可为空
	 * @return 是否保存，无应答时返回null
	 */
	public final Boolean saveTalk(final String resourceId, final String circleId, final String userType,
			final String title, final String content, final String imagePath, final String userId,
			final String idNumber) {
		// Only the path string is sent; this call uploads no file.
		String jsonParam = "method=" + "saveTalk" + "&resourceId=" + encode(resourceId) + "&circleId=" + encode(circleId)
				+ "&userType=" + encode(userType) + "&title=" + encode(title) + "&content=" + encode(content)
				+ "&imagePath=" + encode(imagePath) + "&userId=" + encode(userId) + "&idNumber=" + encode(idNumber);
		return readResult(jsonParam);
	}

	/**
	 * 是否为圈子的管理者
	 * 
	 * @param module
	 *            groupTalk：群组圈子 unitTalk：单位圈子
	 * @return 是否为管理者，无应答时返回null
	 */
	public final Boolean checkManager(final String idNumber, final String circleId, final String module) {
		String jsonParam = "method=" + "checkManager" + "&idNumber=" + encode(idNumber) + "&circleId="
				+ encode(circleId) + "&module=" + encode(module);
		// false can mean either that the user is not a manager or that the reply's result is not
		// true; null means there was no usable reply.
		return readResult(jsonParam);
	}

	/** message(.map).result 为 "true" 时返回true；无应答或应答无法解析时返回null */
	private Boolean readResult(final String jsonParam) {
		// Parsing happens inside the try, so a null or non-JSON body ends in the catch.
		String str = readBody(call(jsonParam));
		try {
			// getJSONObject, unlike optJSONObject, throws when message is missing or not an
			// object, which leads to the null return.
			JSONObject json = new JSONObject(str).getJSONObject("message");
			// Some replies nest the result under message.map and others put it directly in
			// message; both shapes are accepted.
			if (json.has("map")) {
				json = json.getJSONObject("map");
			}
			// The comparison is case-sensitive on the string form: "true" gives TRUE, while "True"
			// or "1" give FALSE.
			return Boolean.valueOf("true".equals(JsonFields.getString(json, "result")));
		} catch (Exception e) {
			e.printStackTrace();
			// Returning null instead of FALSE lets callers tell a failed request from a negative
			// answer.
			return null;
		}
	}
}
