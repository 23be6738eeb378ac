/*
 * Lists questionnaires in two tabs using the shared tab-list base. execute starts QuestionListTask
 * for the current type and page, and the task reports back through onQuestionsLoaded. clearRows
 * empties the list and refreshes the adapter.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.SimpleAdapter;

import com.neusoft.edu.question.QuestionDetail;
import com.neusoft.edu.question.QuestionListResponse;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.QuestionListTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问卷调查：全部(0)和好友的(1)问卷，每页10条，下拉刷新第1页，上拉读下一页。
 */
public class QuestionnaireListActivity extends OfficeTabListActivity {
	private SimpleAdapter adapter;

	/**
	 * Backing list of the SimpleAdapter. Each row is a map with the keys name, user and remark.
	 */
	List<Map<String, String>> rows = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initList("全部问卷", "好友问卷");
		// Keys map in order to views: name to txt_name, user to txt_time, remark to txt_des.
		adapter = new SimpleAdapter(this, rows, R.layout.office_mail_list_item,
				new String[] { "name", "user", "remark" }, new int[] { R.id.txt_name, R.id.txt_time, R.id.txt_des });
		listView.setAdapter(adapter);
		loadList(true);
	}

	@Override
	final void execute() {
		new QuestionListTask().execute(this, Integer.valueOf(type), Integer.valueOf(page));
	}

	@Override
	final void clearRows() {
		rows.clear();
		adapter.notifyDataSetChanged();
	}

	/** 问卷列表读取结果（type 0 全部，1 好友的）；不是当前类型的结果丢弃 */
	public final void onQuestionsLoaded(boolean success, int fromType, QuestionListResponse result) {
		// accept judges this result from the success flag and the type the request was made for; a
		// result that does not apply is dropped before any row changes.
		if (!accept(success, fromType)) {
			return;
		}
		pageLoaded(result.pageNo, result.totalCount);
		// Rows are only appended here. A null list adds nothing, but the adapter and the empty
		// view are still updated.
		for (int i = 0; result.list != null && i < result.list.size(); i++) {
			QuestionDetail q = (QuestionDetail) result.list.get(i);
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", q.questionName);
			row.put("user", q.userName);
			row.put("remark", q.remark);
			rows.add(row);
		}
		adapter.notifyDataSetChanged();
		noDataView.setVisibility(rows.size() == 0 ? View.VISIBLE : View.GONE);
	}
}
