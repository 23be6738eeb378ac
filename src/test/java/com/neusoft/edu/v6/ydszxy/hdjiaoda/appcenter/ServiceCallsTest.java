/*
 * Calls QaService, OfficePhoneService, RemindClient and PimService directly, each on a fresh
 * ApiContext pointed at base, with no screen in between. Expected values come from the store or
 * from earlier calls in the same test. Other tests check that text with & and = survives a round
 * trip unchanged, and that no log line holds the plain user or tenant ids.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.neusoft.edu.api.ApiContext;
import com.neusoft.edu.officephone.OfficePhoneService;
import com.neusoft.edu.officephone.PhoneItem;
import com.neusoft.edu.pim.PimService;
import com.neusoft.edu.qa.QaService;
import com.neusoft.edu.qa.QuestionAnswer;
import com.neusoft.edu.qa.QuestionDetail;
import com.neusoft.edu.remind.RemindClient;
import com.neusoft.edu.remind.RemindItem;
import com.neusoft.edu.remind.RemindPage;

/**
 * 没有界面调用的服务方法：团队问答、按 ID 取电话、按类型分页取提醒，直接对替身调用；
 * 回答与提问的文字原样保存；请求的明文参数不进日志。
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallsTest extends AppTestSupport {

	@Test
	public void circleQuestionsListDetailAnswerAndDelete() throws Exception {
		QaService qa = new QaService(new ApiContext(base));
		// The first entry of circle c100's list is q4; list elements are cast because the list is
		// untyped.
		assertEquals("q4", ((QuestionDetail) qa.getUnitQaInfoList("T1001", "u1001", "c100", "1").list.get(0)).resourceId);
		assertEquals(0, qa.getUnitQaInfoList("T1001", "u1001", "c101", "1").totalCount);

		// The new answer is appended after q4's existing one, so the detail then has two answers
		// with the new one at index 1.
		assertTrue(qa.saveAnswerForDepart("q4", "T1001", "下周改到操场", "", "", "", "0"));
		QuestionDetail q4 = qa.getUnitQaDetail("T1001", "u1001", "q4");
		assertEquals(2, q4.answers.size());
		assertEquals("下周改到操场", ((QuestionAnswer) q4.answers.get(1)).replyContent);

		assertFalse(qa.deleteUnitQuestion("q4", "T1002", "c100")); // 李娜 neither asked nor manages c100
		assertTrue(qa.deleteUnitQuestion("q4", "T1003", "c100")); // the asker
		// After the asker deletes q4, circle c100's list is empty.
		assertEquals(0, qa.getUnitQaInfoList("T1001", "u1001", "c100", "1").totalCount);
	}

	@Test
	public void phoneEntryAndRemindPage() throws Exception {
		// The expected mobile number is read from the store instead of being written into the
		// test.
		JSONObject ph4 = null;
		for (JSONObject p : store("phones"))
			if (p.getString("ID").equals("ph4"))
				ph4 = p;
		PhoneItem entry = (PhoneItem) new OfficePhoneService(new ApiContext(base)).getOfficePhoneById("T1001", "u1001", "ph4").items.get(0);
		assertEquals(ph4.getString("MOBILE_NUM"), entry.mobileNum);

		// The expected total is the number of stored reminders with RC_ID 3 addressed to u1001, so
		// it stays correct if the store changes.
		int typeThree = 0;
		for (JSONObject r : store("reminders"))
			if (r.getString("RC_ID").equals("3") && r.getString("REMIND_USER_ID").equals("u1001"))
				typeThree++;
		RemindPage page = new RemindClient(new ApiContext(base)).getRemindPage("u1001", "3", 1, "T1001");
		assertEquals(typeThree, page.totalCount);
		assertEquals("r4", ((RemindItem) page.items.get(0)).resourceId); // newest first
	}

	@Test
	public void answerAndQuestionTextKeepTheirAmpersands() throws Exception {
		QaService qa = new QaService(new ApiContext(base));
		assertTrue(qa.saveAnswerForDepart("q4", "T1001", "改到操场&体育馆", "", "", "", "0"));
		assertEquals("改到操场&体育馆", ((QuestionAnswer) qa.getUnitQaDetail("T1001", "u1001", "q4").answers.get(1)).replyContent);
		assertTrue(qa.publishNewQuestion("T1001", "u1001", "张伟", "信息中心", "102", "网费&电费", "A=B", "101", "1", "", "", ""));
		// The question just published is the last entry in the store, and its title and detail are
		// compared exactly as sent.
		JSONObject q = store("questions").get(store("questions").size() - 1);
		assertEquals("网费&电费 A=B", q.getString("INFO_CONTENT") + " " + q.getString("INFO_DETAIL"));
	}

	@Test
	public void requestsLeaveNoPlaintextIdsInTheLog() throws Exception {
		PimService pim = new PimService(new ApiContext(base));
		pim.getPimList("u1001", "1", "allpim", "", "T1001");
		pim.getPimCount("u1001", "T1001");
		new QaService(new ApiContext(base)).getQaDetail("T1001", "u1001", "q1");
		// Every captured log message is scanned for either id. String.valueOf keeps a null message
		// from throwing.
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			assertFalse(item.msg, String.valueOf(item.msg).contains("T1001") || String.valueOf(item.msg).contains("u1001"));
	}
}
