/*
 * Shows an OA flow list with two tabs on OfficeTabListActivity. OaListTask loads a whole tab and
 * onOaListLoaded shows it; agree runs OaAgreeTask and reloads the tab after a successful agree.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.neusoft.edu.api.office.OfficeItem;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.OaNormalAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.OaAgreeTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.OaListTask;

import java.util.ArrayList;

/**
 * 移动OA：我发起的(0)和我的待办(1)。待办的每一项有“同意”按钮，同意后办结该流程。
 */
public class OAAllListActivity extends OfficeTabListActivity {
	private OaNormalAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 0 我发起的，1 我的待办；一次读全，没有下一页
		initList("我发起的", "我的待办");
		// There is no paging, so the footer pull is hidden; hasMore stays false because pageLoaded
		// is never called.
		refreshView.setFooterVisibility(View.INVISIBLE);
		adapter = new OaNormalAdapter(this);
		listView.setAdapter(adapter);

		loadList(true);
	}

	@Override
	final void execute() {
		new OaListTask().execute(this, Integer.valueOf(type));
	}

	@Override
	final void clearRows() {
		// Only the to-do tab (type 1) gets the per-row agree button.
		adapter.setItemsWithButton(new ArrayList(), type == 1);
	}

	/** OA 列表读取结果；不是当前类型的结果丢弃 */
	public final void onOaListLoaded(boolean success, int fromType, OfficeItem result) {
		if (accept(success, fromType)) {
			// Each result replaces the rows entirely; a null list shows as empty.
			ArrayList items = new ArrayList();
			if (result.list != null) {
				items.addAll(result.list);
			}
			adapter.setItemsWithButton(items, type == 1);
			noDataView.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
		}
	}

	/** 同意（办结）一条待办 */
	public final void agree(String templateInstanceId) {
		showProgressDialog(false);
		new OaAgreeTask().execute(this, templateInstanceId);
	}

	public final void onAgreeResult(boolean success, boolean done) {
		closeProgressDialog();
		if (success && done) {
			Toast.makeText(this, "已同意", Toast.LENGTH_SHORT).show();
			// Reloads the current tab without a dialog.
			loadList(false);
		} else if (success) {
			// The request got through, but done came back false.
			Toast.makeText(this, "办理失败！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
