/*
 * Screen with one ListView that switches between two adapters: suggestions in FriendAddAdapter
 * when keyword is empty, and search results in FriendSearchAdapter otherwise. load records the
 * keyword and starts FriendListTask, and onFriendsLoaded uses that keyword to pick which adapter
 * receives the answer. A row's add action and a search-result click both go through addFriend,
 * which starts SendFriendRequestTask. onFriendRequestResult then turns the returned code into a
 * toast.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.edu.activity.friend.FriendAddInfo;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.FriendAddAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.FriendSearchAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.FriendListTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.SendFriendRequestTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友：推荐的人（FriendAddAdapter），每行“添加”发送好友请求；按姓名或单位搜索（FriendSearchAdapter），
 * 点搜索结果发送好友请求。
 */
public class FriendAddListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Title titleBar;
	private ListView listView;
	private TextView emptyText;
	private FriendAddAdapter adapter;
	private List suggestions = new ArrayList();
	private FriendSearchAdapter searchAdapter;
	private EditText searchInput;
	/** 正在显示的列表的搜索词，空为推荐 */
	private String keyword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When isFromOnrestore reports a restore, the method stops before setContentView, so every
		// view field stays null and nothing loads.
		if (isFromOnrestore(savedInstanceState)) {
			return;
		}
		setContentView(R.layout.friend_group_list);
		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("添加好友");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.INVISIBLE);

		listView = (ListView) findViewById(R.id.friend_list_view);
		emptyText = (TextView) findViewById(R.id.friend_empty_text);
		adapter = new FriendAddAdapter(this);
		// false: the common-friend count is shown on every row.
		adapter.setData(suggestions, false);
		listView.setAdapter(adapter);
		// Built now, but attached to the list only when search results arrive.
		searchAdapter = new FriendSearchAdapter(this);
		listView.setOnItemClickListener(this);
		findViewById(R.id.friend_search_bar).setVisibility(View.VISIBLE);
		searchInput = (EditText) findViewById(R.id.friend_search_input);
		findViewById(R.id.friend_search_btn).setOnClickListener(this);
		// The first load uses an empty word, so it fetches suggestions.
		load("");
	}

	private void load(String word) {
		// keyword changes only after this check, so a refused load leaves keyword matching the
		// list already on screen.
		if (!isNetworkAvailable(this)) {
			showNetworkErrorDialog();
			return;
		}
		// Set before the task starts, so the answer is routed by the word that produced it:
		// load("abc") sends the result to searchAdapter, while load("") replaces the suggestions.
		keyword = word;
		new FriendListTask().execute(this, getCurrentUser().userId, getCurrentUser().token, word);
		showProgressDialog();
	}

	public final void onFriendsLoaded(boolean success, List list) {
		closeProgressDialog();
		// On failure, the list on screen and its adapter stay as they were.
		if (!success) {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		// An empty keyword means the answer is suggestions. They replace the kept list, and the
		// adapter is re-attached in case search results were showing.
		if (keyword.length() == 0) {
			suggestions = list;
			adapter.setData(suggestions, false);
			listView.setAdapter(adapter);
		} else {
			searchAdapter.setFriends(list);
			listView.setAdapter(searchAdapter);
		}
		// The empty-state text follows whichever list was just shown.
		emptyText.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
	}

	/** 搜索结果的一行：向这个人发送好友请求 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only search results react to a row click. Suggestion rows send requests through their
		// own add control calling addFriend.
		if (listView.getAdapter() == searchAdapter) {
			// position indexes searchAdapter's current rows, which holds because this branch runs
			// only while that adapter is attached.
			addFriend(((FriendAddInfo) searchAdapter.getItem(position)).userId);
		}
	}

	/** 行上的“添加”：向这个人发送好友请求 */
	public final void addFriend(String userId) {
		if (!isNetworkAvailable(this)) {
			showNetworkErrorDialog();
			return;
		}
		UserInfo user = getCurrentUser();
		// The task receives the target's id, then the sender's id and token.
		new SendFriendRequestTask().execute(this, userId, user.userId, user.token);
		showProgressDialog();
	}

	public final void onFriendRequestResult(boolean success, String code) {
		closeProgressDialog();
		if (!success) {
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
		} else if ("1".equals(code)) {
			Toast.makeText(this, "请求成功，待对方同意。", Toast.LENGTH_SHORT).show();
		} else if ("0".equals(code)) {
			Toast.makeText(this, "您已经发送过好友请求。", Toast.LENGTH_SHORT).show();
		} else if ("-1".equals(code)) {
			Toast.makeText(this, "此人已经是您的好友。", Toast.LENGTH_SHORT).show();
		} else if ("2".equals(code)) {
			Toast.makeText(this, "此人已抢先向您发送了好友请求，请赶快到【好友-好友申请】页面查看吧！",
					Toast.LENGTH_LONG).show();
		}
	}

	/** 搜索按钮：按输入的词搜索，空时回到推荐 */
	@Override
	public void onClick(View view) {
		// The input is trimmed, so input of only spaces becomes "" and brings back the
		// suggestions.
		load(searchInput.getText().toString().trim());
	}
}
