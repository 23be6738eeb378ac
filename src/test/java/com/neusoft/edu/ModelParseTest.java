/*
 * Checks that QuestionDetail decodes HTML entities in a single pass, so "&amp;lt;" becomes the
 * literal "&lt;" rather than "<".
 */
package com.neusoft.edu;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

import com.neusoft.edu.qa.QuestionDetail;

/**
 * 模型按服务器的应答格式解析（org.json 来自 android-all，普通 JUnit 即可）。
 */
public class ModelParseTest {

	@Test
	public void questionDetailUnescapesWholeEntities() throws Exception {
		QuestionDetail detail = new QuestionDetail();
		// The value sits at message.map.list[0].INFO_DETAIL.
		detail.parse(new JSONObject("{\"message\":{\"map\":{\"list\":[{\"INFO_DETAIL\":"
				+ "\"a&nbsp;b&ensp;c&lt;d&gt;&amp;lt;\"}]}}}"));

		assertEquals("a b c<d>&lt;", detail.infoDetail);
	}
}
