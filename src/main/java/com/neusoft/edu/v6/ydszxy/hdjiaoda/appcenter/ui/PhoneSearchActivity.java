/*
 * Office phone search. A button tap or a keyboard action calls search, which trims the keyword,
 * rejects an empty one and starts PhoneSearchTask. onSearchResult replaces the list with the
 * returned items, never appending.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.edu.officephone.OfficePhoneResponse;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.PhoneListAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.DateFormatter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.PhoneSearchTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.util.ArrayList;
import java.util.List;

/**
 * 办公电话查询：输入关键字，列出匹配的电话；没有匹配时显示无数据。
 */
public class PhoneSearchActivity extends BaseActivity {
	private Title titleBar;
	private EditText searchEdit;
	private Button searchButton;
	private ListView listView;
	private View noDataView;
	private PhoneListAdapter adapter;

	/**
	 * Rows of the latest successful search, replaced as a whole each time.
	 */
	List items = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_search);

		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("电话查询");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);

		noDataView = findViewById(R.id.no_date_view);
		// Hidden until a search returns no items.
		noDataView.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.list_content);
		adapter = new PhoneListAdapter(this);
		listView.setAdapter(adapter);

		searchEdit = (EditText) findViewById(R.id.name_edit);
		searchButton = (Button) findViewById(R.id.search_btn);
		searchButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				search();
			}
		});
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_ACTION_UNSPECIFIED also covers the enter key when the keyboard reports no
				// action; returning true consumes the event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
					search();
					return true;
				}
				return false;
			}
		});
	}

	/** 按框中的关键字查询；空框提示输入 */
	final void search() {
		// Trimmed first, so surrounding spaces never reach the empty check or the request.
		String keyword = searchEdit.getText().toString().trim();
		if (DateFormatter.isEmpty(keyword)) {
			// Focus returns to the box so the user can type straight away.
			searchEdit.requestFocus();
			Toast.makeText(this, "请输入查询内容！", Toast.LENGTH_SHORT).show();
			return;
		}
		if (isNetworkAvailable(this)) {
			new PhoneSearchTask().execute(this, keyword);
			showProgressDialog();
		} else {
			showNetworkErrorDialog();
		}
	}

	public final void onSearchResult(boolean success, OfficePhoneResponse result) {
		closeProgressDialog();
		if (success) {
			items = new ArrayList();
			// A null item list is shown as no data.
			if (result.items != null) {
				items.addAll(result.items);
			}
			adapter.setItems(items);
			noDataView.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
		} else {
			// On failure the previous results stay shown.
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
