/*
 * Two-level friend browser on one ListView. When openGroup is null the list shows the groups
 * through groupAdapter; otherwise it shows one group's members through friendAdapter over
 * openGroup.friends. onItemClick either descends into a group or opens a friend's page, and
 * onBackPressed climbs back before leaving the screen. onCreate shows the empty group list, then
 * FriendListTask fills groups through onFriendsLoaded.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.edu.activity.friend.FriendGroupInfo;
import com.neusoft.edu.activity.friend.FriendInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.FriendAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.FriendGroupAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.FriendListTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友：好友分组列表，点分组看组内好友，点好友进好友主页；标题栏“添加”进好友推荐。
 */
public class FriendGroupListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private Title titleBar;
	private ListView listView;
	private TextView emptyText;
	private FriendGroupAdapter groupAdapter;
	private FriendAdapter friendAdapter;
	private List groups = new ArrayList();
	/** 正在看的分组，看分组列表时为 null */
	private FriendGroupInfo openGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a restore the method stops before the layout is set, leaving every view field null.
		if (isFromOnrestore(savedInstanceState)) {
			return;
		}
		setContentView(R.layout.friend_group_list);
		titleBar = (Title) findViewById(R.id.title_layout);
		titleBar.setTitleText("好友");
		titleBar.setLeftButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonVisibility(View.VISIBLE);
		titleBar.setRightButtonText("添加");
		titleBar.setRightButtonListener(new FriendAddOpenListener(this));

		listView = (ListView) findViewById(R.id.friend_list_view);
		emptyText = (TextView) findViewById(R.id.friend_empty_text);
		groupAdapter = new FriendGroupAdapter(this);
		friendAdapter = new FriendAdapter(this);
		listView.setOnItemClickListener(this);
		// Shown before the load, so the screen starts with the empty text visible over an empty
		// list.
		showGroups();
		if (isNetworkAvailable(this)) {
			// Called here with three arguments; the add-friend screen passes a fourth, the search
			// word.
			new FriendListTask().execute(this, getCurrentUser().userId, getCurrentUser().token);
			showProgressDialog();
		} else {
			showNetworkErrorDialog();
		}
	}

	public final void onFriendsLoaded(boolean success, List list) {
		closeProgressDialog();
		if (success) {
			// The answer replaces groups and returns to group level, even if a group was open when
			// it arrived.
			groups = list;
			showGroups();
		} else {
			// On failure the earlier groups stay on screen.
			Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
		}
	}

	private void showGroups() {
		// Clearing openGroup is what marks the group level for onItemClick and onBackPressed.
		openGroup = null;
		titleBar.setTitleText("好友");
		groupAdapter.setGroups(groups);
		listView.setAdapter(groupAdapter);
		emptyText.setVisibility(groups.size() > 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (openGroup == null) {
			// position indexes groups because groupAdapter was given that same list in showGroups.
			openGroup = (FriendGroupInfo) groups.get(position);
			titleBar.setTitleText(openGroup.name);
			friendAdapter.setFriends(openGroup.friends);
			listView.setAdapter(friendAdapter);
			emptyText.setVisibility(openGroup.friends.size() > 0 ? View.GONE : View.VISIBLE);
		} else {
			// position indexes openGroup.friends, the list friendAdapter was given when the group
			// opened.
			FriendInfo friend = (FriendInfo) openGroup.friends.get(position);
			Intent intent = new Intent();
			intent.setClass(this, QuanziDetailFriendActivity.class);
			intent.putExtra("friend_id", friend.userId);
			intent.putExtra("friend_name", friend.name);
			startActivity(intent);
		}
	}

	/** 看组内好友时（系统返回键或标题栏返回）返回分组列表 */
	@Override
	public void onBackPressed() {
		if (openGroup != null) {
			showGroups();
		} else {
			super.onBackPressed();
		}
	}
}
