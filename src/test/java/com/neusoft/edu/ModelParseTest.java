package com.neusoft.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

import com.neusoft.edu.api.mail.EmailReceiveList;
import com.neusoft.edu.api.mail.EmailSummary;
import com.neusoft.edu.qa.QuestionDetail;

/**
 * 模型按服务器的应答格式解析（org.json 来自 android-all，普通 JUnit 即可）。
 */
public class ModelParseTest {

	@Test
	public void mailPageUnwrapsMessageAndReadsPaging() throws Exception {
		EmailReceiveList page = new EmailReceiveList();
		page.parse(new JSONObject("{\"message\":{\"list\":["
				+ "{\"TITLE\":\"周会\",\"SENDOR_USER_NAME\":\"张三\",\"IS_READ\":\"0\"},"
				+ "{\"TITLE\":\"通知\"}],"
				+ "\"pagemanager\":{\"totalCount\":12,\"pageNo\":2}}}"));

		assertEquals(2, page.list.size());
		assertEquals("周会", ((EmailSummary) page.list.get(0)).title);
		assertEquals("张三", ((EmailSummary) page.list.get(0)).sendorUserName);
		// A key missing from a row reads as null.
		assertNull(((EmailSummary) page.list.get(1)).sendorUserName);
		assertEquals(12, page.totalCount);
		assertEquals(2, page.pageNo);

		// Without list and page manager: no rows, first page, no total.
		EmailReceiveList empty = new EmailReceiveList();
		empty.parse(new JSONObject("{\"message\":{}}"));
		assertNull(empty.list);
		assertEquals(1, empty.pageNo);
		assertEquals(0, empty.totalCount);
	}

	@Test
	public void questionDetailUnescapesWholeEntities() throws Exception {
		QuestionDetail detail = new QuestionDetail();
		detail.parse(new JSONObject("{\"message\":{\"map\":{\"list\":[{\"INFO_DETAIL\":"
				+ "\"a&nbsp;b&ensp;c&lt;d&gt;&amp;lt;\"}]}}}"));

		assertEquals("a b c<d>&lt;", detail.infoDetail);
	}
}
