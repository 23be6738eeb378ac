package campus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.neusoft.edu.activity.ActivityApi;
import com.neusoft.edu.activity.ActivityItem;
import com.neusoft.edu.activity.ActivityListResult;
import com.neusoft.edu.activity.ActivityResult;
import com.neusoft.edu.activity.PhotoInfo;
import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.api.mail.EmailDetail;
import com.neusoft.edu.api.mail.EmailReceiveList;
import com.neusoft.edu.api.mail.EmailReceiver;
import com.neusoft.edu.api.mail.EmailService;
import com.neusoft.edu.api.mail.EmailSummary;
import com.neusoft.edu.api.office.Bulletin;
import com.neusoft.edu.api.office.OfficeItem;
import com.neusoft.edu.api.office.OfficeService;
import com.neusoft.edu.appcenter.AppInfo;
import com.neusoft.edu.appcenter.AppList;
import com.neusoft.edu.appcenter.AppListService;
import com.neusoft.edu.circle.CircleListResponse;
import com.neusoft.edu.circle.CircleListService;
import com.neusoft.edu.model.circle.CircleGroup;
import com.neusoft.edu.model.circle.CircleItem;
import com.neusoft.edu.officephone.OfficePhoneListResponse;
import com.neusoft.edu.officephone.OfficePhoneService;
import com.neusoft.edu.officephone.PhoneGroup;
import com.neusoft.edu.officephone.PhoneItem;
import com.neusoft.edu.pim.Affix;
import com.neusoft.edu.pim.PimDetail;
import com.neusoft.edu.pim.PimListResponse;
import com.neusoft.edu.pim.PimQueryConditionResponse;
import com.neusoft.edu.pim.PimService;
import com.neusoft.edu.qa.PagedResult;
import com.neusoft.edu.qa.QaService;
import com.neusoft.edu.qa.QuestionAnswer;
import com.neusoft.edu.qa.QuestionDetail;
import com.neusoft.edu.qa.UploadResult;
import com.neusoft.edu.question.QuestionListResponse;
import com.neusoft.edu.question.QuestionService;
import com.neusoft.edu.remind.RemindClient;
import com.neusoft.edu.remind.RemindItem;
import com.neusoft.edu.remind.RemindList;
import com.neusoft.edu.remind.RemindMenu;
import com.neusoft.edu.remind.RemindPage;
import com.orgtree.model.UnitNode;
import com.orgtree.model.UnitTree;

/**
 * Every service against the stand-in, started in-process on a free port with the seed data
 * (user u1001 张伟 of 信息中心, token T1001; see stubs/campus/data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class CampusServerTest {

	static final String U = "u1001", T = "T1001";

	CampusServer server;
	ApiContext api;

	@Before
	public void start() throws Exception {
		server = CampusServer.start(0);
		api = new ApiContext("http://127.0.0.1:" + server.port());
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void remindersByTypePageMenuAndMarkRead() {
		RemindClient client = new RemindClient(api);
		RemindList all = client.getAllReminds(U, T);
		assertEquals(1, all.type1Reminds.size()); // the unread ones: r2 is read already
		assertEquals(2, all.type3Reminds.size());
		assertEquals(1, all.type6Reminds.size());
		// the template is filled from the item; newest first
		assertEquals("李娜(教务处)提交了公文办理《关于暑期放假安排的请示》", ((RemindItem) all.type1Reminds.get(0)).moduleShowTemplate);

		RemindPage page = client.getRemindPage(U, "3", 1, T);
		assertEquals(2, page.totalCount);
		assertEquals(2, page.items.size());

		assertEquals(1, client.getRemindMenu(U, T).rc1Count); // r2 is read already
		assertEquals(2, client.getRemindMenu(U, T).rc3Count);
		assertTrue(client.isRemindSent("3", T, U));
		RemindMenu after = client.getRemindMenu(U, T);
		assertEquals(0, after.rc3Count);
		assertEquals(1, after.rc4Count);
	}

	@Test
	public void noticesListFilterDetailAndUnreadCount() {
		PimService pim = new PimService(api);
		// n5 is for 计算机学院 only; u1001 is in 信息中心 (102); unitId filters by department
		PimListResponse all = pim.getPimList(U, "1", "allpim", "", T);
		assertEquals(4, all.totalCount);
		assertEquals("n1", ((PimDetail) all.list.get(0)).resourceId);
		assertEquals(2, pim.getPimList(U, "1", "allpim", "100", T).totalCount);
		PimListResponse teaching = pim.getPimList(U, "1", "t1", "", T);
		assertEquals(1, teaching.list.size());
		assertEquals("期末考试安排", ((PimDetail) teaching.list.get(0)).title);
		assertEquals(0, pim.getPimList(U, "1", "nosuchtype", "", T).list.size());

		PimQueryConditionResponse conditions = pim.getPimQueryConditions(T, U);
		assertEquals(2, conditions.categories.size());
		assertEquals(3, conditions.types.size());
		assertEquals(4, conditions.departments.size());

		assertEquals(3, pim.getPimCount(U, T)); // n1, n2, n4 unread
		PimDetail detail = pim.getPimDetail("n2", U, T);
		assertEquals("<p>期末考试于第18周进行，具体安排见附件。</p>", detail.content);
		assertEquals("1", detail.isRead);
		Affix affix = (Affix) detail.affixList.get(0);
		assertEquals("http://127.0.0.1:" + server.port() + "/app/affix/exams.txt", affix.url);
		assertEquals(2, pim.getPimCount(U, T));
		assertNull(pim.getPimDetail("nosuch", U, T));
	}

	@Test
	public void appsOfUserOpenListAndHtmlZip() throws Exception {
		AppListService apps = new AppListService(api);
		AppList mine = apps.getAppList(T, U);
		assertEquals(3, mine.list.size());
		AppInfo timetable = (AppInfo) mine.list.get(0);
		assertEquals("html", timetable.type);
		assertEquals("2024-03-01", timetable.releaseTime);
		AppList open = apps.getOpenAppList("1");
		assertEquals(4, open.totalCount); // a5 is not open
		assertEquals("link", ((AppInfo) open.list.get(1)).type);
		assertEquals(0, apps.getOpenAppList("2").list.size());

		InputStream in = new URL(api.baseUrl + "/app/" + timetable.htmlUrl).openStream();
		ZipInputStream zip = new ZipInputStream(in);
		assertEquals("index.html", zip.getNextEntry().getName());
		zip.close();
	}

	@Test
	public void circleGroupsOfUser() {
		CircleListResponse circles = new CircleListService(api).getCircleList(T, U);
		assertEquals(3, circles.groups.size());
		CircleGroup mine = (CircleGroup) circles.groups.get(0);
		assertEquals("999", mine.code);
		assertEquals(2, mine.circles.size());
		assertEquals("1", ((CircleItem) mine.circles.get(0)).userType);
		assertEquals(2, ((CircleGroup) circles.groups.get(1)).subGroups.size());
		assertEquals(0, ((CircleGroup) circles.groups.get(2)).subGroups.size());
	}

	@Test
	public void mailInboxSentDetailContactsAndSend() {
		EmailService mail = new EmailService(api);
		EmailReceiveList inbox = mail.getReceiveList(U, "1", T);
		assertEquals(2, inbox.totalCount);
		EmailSummary first = (EmailSummary) inbox.list.get(0);
		assertEquals("本周例会安排", first.title);
		assertEquals("李娜", first.sendorUserName);
		assertEquals("0", first.isRead);
		assertEquals(1, mail.getSendList(U, "1", T).list.size());

		EmailDetail detail = mail.getEmailDetail(U, "m2", "0", "张伟", "102", "信息中心", T);
		assertEquals("请审阅附件中的方案。", detail.content);
		assertEquals("方案.txt", detail.affixList.get(0).name);
		detail = mail.getEmailDetail(U, "m1", "0", "张伟", "102", "信息中心", T);
		assertEquals(U, detail.userId);
		assertEquals("1", detail.isRead);
		assertEquals("1", ((EmailSummary) mail.getReceiveList(U, "1", T).list.get(0)).isRead);
		assertNull(mail.getEmailDetail(U, "nosuch", "0", "", "", "", T));

		List<EmailReceiver> found = mail.getOfficeUser("李", T).users;
		assertEquals(1, found.size());
		assertEquals("u1002", found.get(0).userId);
		assertEquals(0, mail.getOfficeUser("没有这个人", T).users.size());

		assertTrue(mail.saveNewEmail("0", "新邮件", "0", "u1002,u1003", "第一行\n第二行", U));
		assertEquals(2, mail.getSendList(U, "1", T).totalCount);
		EmailSummary received = (EmailSummary) mail.getReceiveList("u1003", "1", "T1003").list.get(0);
		assertEquals("新邮件", received.title);
		assertEquals("张伟", received.sendorUserName);
		assertFalse(mail.saveNewEmail("0", "无收件人", "0", "nobody", "x", U));
	}

	@Test
	public void oaListsAndCompleteProcess() {
		OfficeService oa = new OfficeService(api);
		assertEquals(2, oa.getMyOfficeList().list.size());
		OfficeItem todo = oa.getMyWorkitemList();
		assertEquals(2, todo.list.size());
		Bulletin b = (Bulletin) todo.list.get(0);
		assertEquals("关于暑期放假安排的请示", b.boardTitle);
		assertTrue(oa.completeProcess(b.templateInstanceId));
		assertEquals(1, oa.getMyWorkitemList().list.size());
		assertFalse(oa.completeProcess(b.templateInstanceId));
	}

	@Test
	public void phoneGroupsSearchUnitListAndEntry() {
		OfficePhoneService phones = new OfficePhoneService(api);
		OfficePhoneListResponse groups = phones.getOfficePhoneListPage("1");
		assertEquals(2, groups.total);
		assertEquals(3, ((PhoneGroup) groups.items.get(0)).units.size());
		assertEquals(1, phones.getOfficePhoneList("1", "考试").items.size());
		assertEquals(0, phones.getOfficePhoneList("1", "没有").items.size());
		// 教务处: two office phones and 李娜
		assertEquals(3, phones.getUnitOfficePhoneList(T, U, "101").items.size());
		PhoneItem entry = (PhoneItem) phones.getOfficePhoneById(T, U, "ph4").items.get(0);
		assertEquals("13800002000", entry.mobileNum);
		assertEquals(0, phones.getOfficePhoneById(T, U, "nosuch").items.size());
	}

	@Test
	public void questionnairesAllAndFriends() {
		QuestionService questions = new QuestionService(api);
		QuestionListResponse all = questions.getAllQuestions(T, "1");
		assertEquals(3, all.totalCount);
		assertEquals("校园网使用情况调查", ((com.neusoft.edu.question.QuestionDetail) all.list.get(0)).questionName);
		assertEquals(2, questions.getFriendQuestions(T, "1").list.size()); // by u1002 and u1003
		assertEquals(0, questions.getFriendQuestions("T1003", "1").list.size());
	}

	@Test
	public void qaListsDetailAnswerPublishDeleteTreeAndUploads() throws Exception {
		QaService qa = new QaService(api);
		assertEquals(3, qa.getQaInfoListForDepart(T, U, "1", "").totalCount);
		PagedResult found = qa.getQaInfoListForDepart(T, U, "1", "网速");
		assertEquals("q1", ((QuestionDetail) found.list.get(0)).resourceId);
		assertEquals(0, qa.getQaInfoListForDepart(T, U, "1", "没有").list.size());
		assertEquals(1, qa.getAllMyQuestions(U, "1").totalCount);

		QuestionDetail q1 = qa.getQaDetail(T, U, "q1");
		assertEquals("宿舍区晚上<10点>以后网速很慢。", q1.infoDetail);
		assertEquals("张伟", ((QuestionAnswer) q1.answers.get(0)).replyUserName);
		assertNull(qa.getQaDetail(T, U, "nosuch").resourceId);

		assertTrue(qa.saveAnswerForDepart("q3", T, "已扩容到2G", "", "", "", "0"));
		assertEquals("信息中心", ((QuestionAnswer) qa.getQaDetail(T, U, "q3").answers.get(0)).replyUnitName);
		assertTrue(qa.publishNewQuestion("T1003", "u1003", "王强", "软件工程系", "2001", "图书馆几点关门", "周末几点关门？", "101",
				"1", "", "", ""));
		assertEquals("图书馆几点关门", ((QuestionDetail) qa.getAllMyQuestions("u1003", "1").list.get(0)).infoContent);
		assertFalse(qa.deleteQuestion("q2", T)); // not the asker
		assertTrue(qa.deleteQuestion("q2", "T1003"));
		assertEquals(3, qa.getQaInfoListForDepart(T, U, "1", "").totalCount);

		assertEquals(1, qa.getUnitQaInfoList(T, U, "c100", "1").totalCount);
		assertEquals(1, qa.getUnitQaDetail(T, U, "q4").answers.size());
		assertTrue(qa.deleteUnitQuestion("q4", T, "c100")); // u1001 manages c100
		assertEquals(0, qa.getUnitQaInfoList(T, U, "c100", "1").totalCount);

		UnitTree tree = qa.getUnitTree();
		UnitNode root = (UnitNode) tree.units.get(0);
		assertEquals(5, root.children.size());

		File image = upload("qa.png");
		UploadResult up = qa.uploadImage(image.getPath());
		assertEquals("qa.png", up.fileOldName);
		assertArrayEquals(Files.readAllBytes(image.toPath()), read(up.imagePath));
		assertEquals("true", qa.uploadTwitterImage(image.getPath()).success);
	}

	@Test
	public void personalActivitiesListsDetailSaveUpdateDelete() {
		ActivityApi acts = new ActivityApi(api);
		assertEquals(2, acts.getFriendActivityList(U, "1", T).totalCount); // by u1002, u1003
		assertEquals(2, acts.getActivityListByType("-1", U, "1", T).totalCount); // ac2 mine, ac1 joined
		assertEquals(1, acts.getActivityListByType("1", U, "1", T).totalCount);
		ActivityResult popular = acts.getAllActivityListByType("2", "-1", U, "1", T);
		assertEquals(3, popular.totalCount);
		assertEquals("ac2", ((ActivityItem) popular.list.get(0)).resourceId);
		assertEquals(2, acts.getAllActivityListByType("0", "2", U, "1", T).totalCount);
		assertEquals("周末登山", ((ActivityItem) acts.getActivityDetail("ac1", U, T, "u1002", "1").list.get(0)).name);
		assertEquals(0, acts.getActivityDetail("nosuch", U, T, "", "1").list.size());

		assertTrue(acts.saveActivity(T, U, "张伟", "信息中心", "102", "图书馆", "信息中心", "读书会", "1", "0", "1", "读书会",
				"2024-06-01 09:00", "2024-06-01 11:00", "", ""));
		ActivityItem created = names(acts.getActivityListByType("1", U, "1", T).list, "读书会");
		assertTrue(acts.updateActivity(T, U, "张伟", "信息中心", "102", "", "信息中心", "线上读书会", created.resourceId, "1", "1",
				"1", "线上读书会", "2024-06-01 09:00", "2024-06-01 11:00", "", ""));
		assertEquals("线上读书会", ((ActivityItem) acts.getActivityDetail(created.resourceId, U, T, U, "1").list.get(0)).name);
		assertFalse(acts.deleteMyActivity("T1003", "u1003", "王强", "", "", created.resourceId)); // not the creator
		assertTrue(acts.deleteMyActivity(T, U, "张伟", "信息中心", "102", created.resourceId));
		assertEquals(1, acts.getActivityListByType("1", U, "1", T).totalCount);
	}

	@Test
	public void circleActivitiesListsDetailSaveUpdateDeleteAndUploads() throws Exception {
		ActivityApi acts = new ActivityApi(api);
		assertEquals("ac4", ((ActivityItem) acts.getUnitActivityList("102", U, "1", T).list.get(0)).resourceId);
		ActivityListResult group = acts.getGroupActivityList("c100", U, "1", T);
		assertEquals(1, group.totalCount);
		assertEquals("羽毛球周赛", ((ActivityItem) acts.getGroupActivityDetail("ac5", U, "1", T, "u1003").list.get(0)).name);
		assertEquals(0, acts.getUnitActivityDetail("ac5", U, "1", T, "u1003").list.size()); // a group activity

		assertTrue(acts.saveMyActivity(T, U, "线上会议室", "羽毛球协会", "线上规则讲解", "1", "1", "2", "规则讲解",
				"2024-06-02 19:00", "2024-06-02 20:00", "", "", "group", "c100"));
		ActivityItem created = names(acts.getGroupActivityList("c100", U, "1", T).list, "规则讲解");
		assertTrue(acts.updateUnitOrGroupActivity("体育馆", "羽毛球协会", "改为线下", created.resourceId, "1", "0", "2", "规则讲解（线下）",
				"2024-06-02 19:00", "2024-06-02 20:00", "", "", "group", T));
		assertEquals("体育馆", ((ActivityItem) acts.getGroupActivityDetail(created.resourceId, U, "1", T, U).list.get(0)).json
				.optString("EVENTS_PLACE"));
		assertFalse(acts.saveMyActivity(T, U, "", "", "", "1", "0", "2", "无圈子", "", "", "", "", "unit", "nosuch"));

		File image = upload("act.jpg");
		PhotoInfo photo = acts.uploadActivityPhoto(image.getPath(), U, T, created.resourceId, "group", "c100");
		assertArrayEquals(Files.readAllBytes(image.toPath()), read(photo.imageUrl));
		assertTrue(acts.uploadUnitOrGroupPhoto(image.getPath(), U, T, "ac4", "unit").completePhotoIdOriginal.startsWith("upload/"));
		assertTrue(acts.uploadActivityFile(image.getPath(), U, T, "ac2").imageUrl.endsWith("_act.jpg"));
		assertTrue(acts.uploadActivityImage(image.getPath(), U, T, "ac2").imageUrl.endsWith("_act.jpg"));
		assertEquals(2, ((ActivityItem) acts.getActivityDetail("ac2", U, T, U, "1").list.get(0)).json.getJSONArray("PHOTOS").length());

		assertFalse(acts.deleteActivity("ac5", "unit", T)); // a group activity
		assertTrue(acts.deleteActivity(created.resourceId, "group", T));
		assertEquals(1, acts.getGroupActivityList("c100", U, "1", T).totalCount);
	}

	// ------------------------------------------------------------------ helpers

	static ActivityItem names(List<?> items, String name) {
		List<String> seen = new ArrayList<String>();
		for (Object o : items) {
			if (((ActivityItem) o).name.equals(name))
				return (ActivityItem) o;
			seen.add(((ActivityItem) o).name);
		}
		throw new AssertionError(name + " not in " + seen);
	}

	static File upload(String name) throws Exception {
		File f = new File(Files.createTempDirectory("up").toFile(), name);
		Files.write(f.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		return f;
	}

	static byte[] read(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		byte[] data = CampusServer.readAll(in);
		in.close();
		return data;
	}
}
