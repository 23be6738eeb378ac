/*
 * Grid of the current user's added apps, read from the local store, with a fixed app-centre tile
 * appended last. Tap and long-press go to the item listeners. AppGridHandler and DeleteAppListener
 * call loadLocalApps to redraw the grid. The static helpers wrap a CAS login over HTTP:
 * requestTicketGrantingUrl posts the credentials and returns the Location header;
 * requestServiceTicket posts a service to that URL to get a ticket; validateTicket checks the
 * ticket at proxyValidate; parseTgtCookie pulls the tgtCookie text from a reply.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.neusoft.edu.appcenter.AppInfo;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.adapter.AppGridAdapter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.db.LocalAppStore;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NewHomeActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我加的APP图标 界面
 */
public final class MyAppsGridView extends RelativeLayout {
	// 列表动态更新handler
	Handler handler;

	// 列表动态更新定时器
	Runnable refreshTask;

	// 领航版服务器地址
	static String casServerUrl = "https://cas.university.example:8080";

	//用户信息
	UserInfo user = new UserInfo();

	//首页
	NewHomeActivity homeActivity;

	//应用列表
	List apps = new ArrayList();

	String pendingText = "";

	//表格
	GridView gridView;

	//适配器
	AppGridAdapter adapter;

	/**
	 * 点击事件
	 */
	private AdapterView.OnItemClickListener clickListener = new AppItemClickListener(this);
	/**
	 * 长按事件，用于删除或排序
	 */
	private AdapterView.OnItemLongClickListener longClickListener = new AppItemLongClickListener(this);

	/**
	 * 从返回内容中取出tgtCookie
	 */
	static String parseTgtCookie(String response) {
		// Removing the cas prefix lets one tag search cover both forms:
		// "<cas:tgtCookie>T1</cas:tgtCookie>" becomes "<tgtCookie>T1</tgtCookie>", and the text
		// between the tags, "T1", is returned.
		String content = response.replaceAll("cas: ", "").replaceAll("cas:", "");
		// 没有tgtCookie元素（如登录失败）时返回空串
		if (content.indexOf("<tgtCookie>") < 0 || content.indexOf("</tgtCookie>") < 0) {
			return "";
		}
		// 11为"<tgtCookie>"的长度
		return content.substring(content.lastIndexOf("<tgtCookie>") + 11, content.indexOf("</tgtCookie>"));
	}

	/**
	 * 用用户名和密码登录领航版，返回Location头
	 */
	static String requestTicketGrantingUrl(String url, String username, String password) throws IOException {
		// A new client is made per call; the response is read after shutdown, but only its already
		// parsed headers are used.
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		List pairs = new ArrayList();
		pairs.add(new BasicNameValuePair("username", username));
		pairs.add(new BasicNameValuePair("password", password));
		// The credentials go in the POST body as the form fields username and password.
		post.setEntity(new UrlEncodedFormEntity(pairs));
		HttpResponse response = client.execute(post);
		client.getConnectionManager().shutdown();
		// A reply without a Location header gives an empty string, not null.
		return response.getFirstHeader("Location") == null ? "" : response.getFirstHeader("Location").getValue();
	}

	/**
	 * 从领航版请求ticket
	 */
	static String requestServiceTicket(String url, String service) throws Exception {
		// With no URL, no request is made and null is returned.
		if (url == null) {
			return null;
		}
		//获取HttpClient对象
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);
		List pairs = new ArrayList();
		// The only form field is service, the address the ticket is requested for.
		pairs.add(new BasicNameValuePair("service", service));
		post.setEntity(new UrlEncodedFormEntity(pairs));
		HttpResponse response = client.execute(post);
		InputStream istream = response.getEntity().getContent();
		String line;
		// Lines are joined without their breaks, so the reply comes back as one string.
		BufferedReader reader = new BufferedReader(new InputStreamReader(istream));
		StringBuilder builder = new StringBuilder();
		try {
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// The connection manager is shut down whether reading succeeds or throws.
			client.getConnectionManager().shutdown();
		}
		System.out.println(builder);
		return builder.toString();
	}

	/**
	 * 验证ticket
	 */
	static String validateTicket(String ticket, String url) throws IOException {
		String responseMessage = "";
		// The service URL is percent-encoded for use as a query value; the ticket is appended
		// unchanged.
		String encodeURL = URLEncoder.encode(url, "UTF-8");
		StringBuilder urlBuilder = new StringBuilder();
		urlBuilder.append(casServerUrl).append("/cas/proxyValidate");
		urlBuilder.append("?ticket=").append(ticket);
		urlBuilder.append("&service=").append(encodeURL);
		HttpGet httpGet = new HttpGet(urlBuilder.toString());
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse = httpClient.execute(httpGet);
		String line;
		// A non-200 reply returns an empty string rather than throwing.
		if (httpResponse.getStatusLine().getStatusCode() == 200) {
			InputStream inputStream = httpResponse.getEntity().getContent();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			StringBuilder stringBuilder = new StringBuilder();
			try {
				while ((line = bufferedReader.readLine()) != null) {
					stringBuilder.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
				httpClient.getConnectionManager().shutdown();
				throw e;
			}
			responseMessage = stringBuilder.toString();
		}
		// Reached on both the success path and the non-200 path; the read-error path shuts down
		// before rethrowing.
		httpClient.getConnectionManager().shutdown();
		return responseMessage;
	}

	/**
	 * 构造函数
	 */
	public MyAppsGridView(Context context) {
		super(context);
		// The handler binds to the looper of the thread that builds this view, so its reloads run
		// on that thread.
		handler = new AppGridHandler(this);
		refreshTask = new AppRefreshTask(this);
		// 取得首页activity
		homeActivity = (NewHomeActivity) context;
		// 把布局文件转成View
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.app_main_grid, this);
		// Replaces the placeholder UserInfo; its userId keys every store read and write made by
		// this grid and its listeners.
		user = ((MyApplication) homeActivity.getApplication()).getUserInfo();
		// 初始化表格
		gridView = (GridView) findViewById(R.id.gridView1);
		// The adapter starts empty; loadLocalApps below fills it.
		adapter = new AppGridAdapter(homeActivity, new ArrayList());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(clickListener);
		gridView.setOnItemLongClickListener(longClickListener);
		loadLocalApps();
	}

	/**
	 * 获取本地App
	 * */
	public final void loadLocalApps() {
		// The store is opened before every read, as the other store users in this code also do.
		LocalAppStore.open(homeActivity, "LocalAppInfo");
		apps = LocalAppStore.getApps(user.userId);
		if (apps != null) {
			if (apps.size() > 0) {
				// sortIndex is renumbered from list order, so it always runs 0 to n-1 with no gaps
				// after a delete or a move.
				for (int i = 0; i < apps.size(); i++) {
					((AppInfo) apps.get(i)).sortIndex = i;
				}
			}
		}
		//应用中心图标
		AppInfo appCenterItem = new AppInfo();
		// The app-centre tile has id -100 and is always the last item, which is why
		// DeleteAppListener rejects the final position.
		appCenterItem.id = "-100";
		appCenterItem.name = "应用中心";
		//放到最后一个
		apps.add(appCenterItem);
		adapter.setApps(apps);
	}
}
