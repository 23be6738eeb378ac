/*
 * Sends a tap on a grid icon to the screen that the tapped entry's type selects. The last position
 * opens the app catalog. An "html" entry runs its unpacked folder in the web shell or goes to the
 * download service. A "package" entry launches an installed app, or downloads or installs its APK.
 * A "localApp" entry maps its appKey to a built-in screen, and a "link" entry opens its URL with
 * encrypted user details attached. All state is read from the parent MyAppsGridView (apps, user,
 * homeActivity), and the server base URL is fetched again on every tap.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.neusoft.edu.appcenter.AppInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.AssetExtractor;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.CryptoUtil;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ActivitiesMainListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.AlbumPersonalListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ArrangeActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.CollectListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.FriendGroupListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.LostAllListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.MyApplication;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.NoticeListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OAAllListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OfficeMailListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.OfficePhoneActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QandAListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuanziDetailMyselfActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.QuestionnaireListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.SchoolDetailActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ShareListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.TwitterListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.VoteMainListActivity;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui.ZipAppDetailActivity;

import java.io.File;

/**
 * 图标点击事件
 * */
final class AppItemClickListener implements AdapterView.OnItemClickListener {
	
	/**
	 * Owning grid; the listener reads its apps list, user and homeActivity at click time instead
	 * of holding copies, so changes to the list take effect on the next tap.
	 */
	final MyAppsGridView parent;
	AppItemClickListener(MyAppsGridView parent){this.parent=parent;}

	/**
	 * position indexes parent.apps directly, so the adapter must show apps in list order with the
	 * catalog entry last; with 5 apps, position 4 opens the catalog and positions 0 to 3 are sent
	 * by type. An entry whose type is null or unmatched does nothing.
	 */
	@Override
	public final void onItemClick( AdapterView adapterView,  View view,  final int position, long id) {
		// 服务器地址（设置项）
		String server = ((MyApplication) parent.homeActivity.getApplication()).getApiContext().baseUrl;
		//最后一项为应用中心
		if (position == parent.apps.size() - 1) {
			parent.homeActivity.showAppCatalog();
		} else {
			//普通的HTML默认用默认的壳子运行
			if (((AppInfo) parent.apps.get(position)).type != null && ((AppInfo) parent.apps.get(position)).type.equals("html")) {
				//如果启动页不存在则重新释放
				if (!new File(Environment.getExternalStorageDirectory()
						+ "/testV6zip/htmlBase/" + "constant.js").exists()) {
					// The shared HTML base is copied out of the assets only when its constant.js
					// marker file is missing, so a deleted or never-extracted base is restored
					// before any html app opens.
					AssetExtractor.extractAssets(parent.homeActivity, "htmlBase",
							Environment.getExternalStorageDirectory()
									+ "/testV6zip/");
				}
				//如果基础包不为空则执行下面路径
				if (((AppInfo) parent.apps.get(position)).summary != null) {
					//文件不存在则下载
					if (!new File(((AppInfo) parent.apps.get(position)).summary
							+ "/index.html").exists()) {
						// summary holds the folder of the unpacked app; if its index.html is
						// absent, the entry is handed to the download/update service and nothing
						// opens now. A null summary means the tap does nothing.
						Intent intent = new Intent(
								"com.v6.ydszxy.hdjiaoda.appcenter.APP_DOWNLOAD_UPDATE");
						// setPackage turns the action-only intent into one bound to this app's own
						// package, which the service start needs on newer Android versions.
						intent.setPackage(parent.homeActivity.getPackageName());
						intent.putExtra("strAppJson",
								((AppInfo) parent.apps.get(position)).json.toString());
						intent.putExtra("uid", parent.user.userId);
						// The download address is the server base plus "/app/" plus htmlUrl, so
						// htmlUrl must be a relative path here.
						intent.putExtra(
								"downloadUrl",
								server + "/app/"
										+ ((AppInfo) parent.apps.get(position)).htmlUrl);
						String[] filenames = ((AppInfo) parent.apps
								.get(position)).htmlUrl.split("/");
						// The file name is the last "/" segment of htmlUrl, e.g. "zips/news.zip"
						// gives "news.zip". A value with no "/" is used whole, and a null htmlUrl
						// throws.
						String filename = filenames[filenames.length - 1];
						intent.putExtra("filename", filename);
						parent.homeActivity.startService(intent);
					} else {
						//使用zip的壳子运行,url为运行页面的URL
						Intent intent = new Intent();
						intent.setClass(parent.homeActivity,
								ZipAppDetailActivity.class);
						//url="file://"是固定的，不能省略
						intent.putExtra("url", "file://"
								+ ((AppInfo) parent.apps.get(position)).summary
								+ "/index.html");
						intent.putExtra("name",
								((AppInfo) parent.apps.get(position)).name);
						// NEW_TASK is added to the start of the web-shell activity here and in the
						// other web-shell launches.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						parent.homeActivity.startActivity(intent);
					}
				}
			}
			//是getPackageManager()
			else if (((AppInfo) parent.apps.get(position)).type != null
					&& ((AppInfo) parent.apps.get(position)).type.equals("package")) {
				// A null or empty packageName makes the tap a no-op.
				if (((AppInfo) parent.apps.get(position)).packageName != null&& !((AppInfo) parent.apps.get(position)).packageName.equals("")) {
					// getPackageInfo throws NameNotFoundException when the package is not
					// installed, which is how this branch chooses between launching and fetching.
					try {
						//检测是否有该应用
						parent.homeActivity.getPackageManager().getPackageInfo(
								((AppInfo) parent.apps.get(position)).packageName, 0);
						//如果有
						parent.homeActivity.startAppByPackageName(((AppInfo) parent.apps.get(position)).packageName);
					} catch (PackageManager.NameNotFoundException e) {
						//如果应用包绝对路径不为空
						if (((AppInfo) parent.apps.get(position)).summary != null && !((AppInfo) parent.apps.get(position)).summary.equals("")) {
							// In this branch summary is the absolute path of the APK file, not a
							// folder. If the file is missing it is downloaded from apkUrl, which,
							// unlike htmlUrl, is passed as a complete URL without the server
							// prefix.
							if (!new File(((AppInfo) parent.apps.get(position)).summary).exists()) {
								Intent intent = new Intent("com.v6.ydszxy.hdjiaoda.appcenter.APP_DOWNLOAD_UPDATE");
								intent.setPackage(parent.homeActivity.getPackageName());
								intent.putExtra("strAppJson", ((AppInfo) parent.apps.get(position)).json.toString());
								intent.putExtra("uid", parent.user.userId);
								intent.putExtra("downloadUrl",	((AppInfo) parent.apps.get(position)).apkUrl);
								String[] filenames = ((AppInfo) parent.apps.get(position)).apkUrl.split("/");
								String filename = filenames[filenames.length - 1];
								intent.putExtra("filename", filename);
								parent.homeActivity.startService(intent);
							} else {
								Intent it = new Intent();
								it.setAction(Intent.ACTION_VIEW);
								it.setDataAndType(
										Uri
												.parse("file://"
														+ ((AppInfo) parent.apps.get(position)).summary),
										"application/vnd.android.package-archive");
								it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								parent.homeActivity.startActivity(it);
							}
						}
						// The stack trace is printed whenever the package is absent, whether a
						// download or an install followed.
						e.printStackTrace();
					}
				}
			}
			else if (((AppInfo) parent.apps.get(position)).type != null
					&& ((AppInfo) parent.apps.get(position)).type.equals("localApp")) {
				// appKey must be non-null here or equals throws. "newsLocalApp", and any key not
				// matched below, leads to no action.
				if (!((AppInfo) parent.apps.get(position)).appKey.equals("newsLocalApp")) {
					if (((AppInfo) parent.apps.get(position)).appKey.equals("noticeLocalApp")) {
						Intent intent = new Intent();
						intent.setClass(parent.homeActivity, NoticeListActivity.class);
						parent.homeActivity.startActivity(intent);
					
					} else if (((AppInfo) parent.apps.get(position)).appKey.equals("schoolLocalApp")) {
						Intent intent = new Intent();
						intent.setClass(parent.homeActivity, SchoolDetailActivity.class);
						// The school introduction is a fixed page path under the configured
						// server, shown in SchoolDetailActivity with a fixed title.
						intent.putExtra("url",server + "/dcp/dcp/mobile/intro/schoolIntro/html/synopsisInfo.html");
						intent.putExtra("name", "学校简介");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						parent.homeActivity.startActivity(intent);
					} else if (((AppInfo) parent.apps.get(position)).appKey.equals("zhanneiLocalApp")) {
						parent.homeActivity.showMessages();
					} else if (((AppInfo) parent.apps.get(position)).appKey.equals("xiangceLocalApp")) {
						Intent intent = new Intent();
						intent.setClass(parent.homeActivity, AlbumPersonalListActivity.class);
						parent.homeActivity.startActivity(intent);
					} else if (((AppInfo) parent.apps.get(position)).appKey.equals("officeMailLocalApp")) {
						Intent intent = new Intent();
						intent.setClass(parent.homeActivity, OfficeMailListActivity.class);
						parent.homeActivity.startActivity(intent);
					} else if (((AppInfo) parent.apps.get(position)).appKey.equals("huodongLocalApp")) {	
						Intent intent = new Intent();
						intent.setClass(parent.homeActivity, ActivitiesMainListActivity.class);
						parent.homeActivity.startActivity(intent);
						
					} else if (((AppInfo) parent.apps.get(position)).appKey.equals("lostLocalApp")) {
						Intent intent = new Intent();
						intent.setClass(parent.homeActivity, LostAllListActivity.class);
						parent.homeActivity.startActivity(intent);
						
					} else if (((AppInfo) parent.apps.get(position)).appKey.equals("calendarLocalApp")) {
						Intent intent = new Intent();
						intent.setClass(parent.homeActivity, ArrangeActivity.class);
						parent.homeActivity.startActivity(intent);
					} else if (((AppInfo) parent.apps.get(position)).appKey.equals("personalLocalApp")) {
						Intent intent = new Intent();
						intent.setClass(parent.homeActivity, QuanziDetailMyselfActivity.class);
						parent.homeActivity.startActivity(intent);
					} else if (((AppInfo) parent.apps.get(position)).appKey.equals("oaLocalApp")) {
						Intent intent = new Intent();
						intent.setClass(parent.homeActivity, OAAllListActivity.class);
						parent.homeActivity.startActivity(intent);
					} else if (((AppInfo) parent.apps.get(position)).appKey.equals("schoolLocalApp")) {
						parent.homeActivity.showSchoolIntro();
					} else if (((AppInfo) parent.apps.get(position)).appKey.equals("mapLocalApp")) {
						parent.homeActivity.showCampusTraffic();
					} else if (((AppInfo) parent.apps.get(position)).appKey.equals("friendLocalApp")) {
						Intent intent = new Intent();	
						intent.setClass(parent.homeActivity, FriendGroupListActivity.class);
						parent.homeActivity.startActivity(intent);
					} 
					else if (((AppInfo) parent.apps.get(position)).appKey.equals("ydoaLocalApp")) {
						// Same installed-package check as the "package" branch, but with a fixed
						// package name. When it is absent, the fallback opens a fixed web page in
						// the browser.
						try {
							//检测是否有该应用
							parent.homeActivity.getPackageManager().getPackageInfo("com.okaysoft.oa.ecjtu.phone", 0);
							parent.homeActivity.startAppByPackageName("com.okaysoft.oa.ecjtu.phone");
						} catch (PackageManager.NameNotFoundException e) {
							parent.homeActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://ioa.university.example/icons/moa/index.htm")));
							e.printStackTrace();
						}	
					} else if (((AppInfo) parent.apps.get(position)).appKey.equals("jdyxLocalApp")) {
						// If the mail package is absent, the browser is sent straight to an APK
						// download link.
						try {
							//检测是否有该应用
							parent.homeActivity.getPackageManager().getPackageInfo("com.eyou.net.mail", 0);
							parent.homeActivity.startAppByPackageName("com.eyou.net.mail");
						} catch (PackageManager.NameNotFoundException e) {
							parent.homeActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://mail.university.example/tpl/epush/packages/ePush_2.6Vuniversity.example.apk")));
							e.printStackTrace();
						}
						
					}  else if (((AppInfo) parent.apps.get(position)).appKey.equals("collectLocalApp")) {
						Intent intent = new Intent();
						intent.setClass(parent.homeActivity, CollectListActivity.class);
						parent.homeActivity.startActivity(intent);
					}else if (((AppInfo) parent.apps.get(position)).appKey.equals("twitterLocalApp")) {
						Intent intent = new Intent();
						intent.setClass(parent.homeActivity, TwitterListActivity.class);
						parent.homeActivity.startActivity(intent);
					}else if (((AppInfo) parent.apps.get(position)).appKey.equals("shareLocalApp")) {
						Intent intent = new Intent();
						intent.setClass(parent.homeActivity, ShareListActivity.class);
						parent.homeActivity.startActivity(intent);
					} else if (((AppInfo) parent.apps.get(position)).appKey.equals("officePhoneLocalApp")) {
						Intent intent = new Intent();
						intent.setClass(parent.homeActivity, OfficePhoneActivity.class);
						parent.homeActivity.startActivity(intent);
					}else if (((AppInfo) parent.apps.get(position)).appKey.equals("voteLocalApp")) {
						Intent intent = new Intent();
						intent.setClass(parent.homeActivity, VoteMainListActivity.class);
						parent.homeActivity.startActivity(intent);
					}else if (((AppInfo) parent.apps.get(position)).appKey.equals("tsjyLocalApp")) {
						Intent intent = new Intent();
						intent.setClass(parent.homeActivity, ZipAppDetailActivity.class);
						intent.putExtra("name", "图书借阅");
						// Library lending, salary and project funding all open server portal pages
						// in the same web shell used for zip apps, chosen by the p parameter.
						intent.putExtra("url", server + "/app/forward.action?path=/portal/mPortal&p=jy");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						parent.homeActivity.startActivity(intent);
					}else if (((AppInfo) parent.apps.get(position)).appKey.equals("QandALocalApp")) {
						Intent intent = new Intent();
						intent.setClass(parent.homeActivity, QandAListActivity.class);
						parent.homeActivity.startActivity(intent);
					}else if (((AppInfo) parent.apps.get(position)).appKey.equals("QuestionnaireLocalApp")) {
						Intent intent = new Intent();
						intent.setClass(parent.homeActivity, QuestionnaireListActivity.class);
						parent.homeActivity.startActivity(intent);
					}else if (((AppInfo) parent.apps.get(position)).appKey.equals("gzcxLocalApp")) {
						Intent intent = new Intent();
						intent.setClass(parent.homeActivity, ZipAppDetailActivity.class);
						intent.putExtra("name", "工资查询");
						intent.putExtra("url", server + "/app/forward.action?path=/portal/mPortal&p=salary");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						parent.homeActivity.startActivity(intent);
					}else if (((AppInfo) parent.apps.get(position)).appKey.equals("xmjfLocalApp")) {
						Intent intent = new Intent();
						intent.setClass(parent.homeActivity, ZipAppDetailActivity.class);
						intent.putExtra("name", "项目经费");
						try {
							// The project page gets the user id encrypted by CryptoUtil. If
							// encryption throws, a different portal page (p=casH5) opens and no id
							// is sent.
							intent.putExtra("url", server + "/app/forward.action?path=/portal/mPortal&p=project#=idNumber="+CryptoUtil.encrypt(parent.user.userId));
						} catch (Exception e) {
							intent.putExtra("url", server + "/app/forward.action?path=/portal/mPortal&p=casH5");
							e.printStackTrace();
						}
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						parent.homeActivity.startActivity(intent);
					}
				}
			}
			//URL 跳转
			if (((AppInfo) parent.apps.get(position)).type != null
					&& ((AppInfo) parent.apps.get(position)).type.equals("link")) {
				if (((AppInfo) parent.apps.get(position)).htmlUrl != null) {
					// Joins id, user name and unit name in query-string form, e.g.
					// idNumber=42&userName=Li&unit_name=Physics. The text is encrypted as a single
					// value below.
					String infoString="idNumber="+parent.user.userId+"&userName="+
					parent.user.userName+"&unit_name="+parent.user.unitName;
					Log.e("AppLink",infoString);
					String url = ((AppInfo) parent.apps.get(position)).htmlUrl;
					// url starts as the bare htmlUrl, so if encryption throws the page still
					// opens, just with no user data. On success it becomes htmlUrl + "?action=" +
					// the cipher text.
					try {
						infoString=CryptoUtil.encrypt(infoString);
						Log.e("AppLink",infoString);
						url = ((AppInfo) parent.apps.get(position)).htmlUrl+"?action="+infoString;
					} catch (Exception e) {
						e.printStackTrace();
					}
					Log.e("AppLink",url);
					Intent intent = new Intent();
					intent.setClass(parent.homeActivity, ZipAppDetailActivity.class);
					intent.putExtra("url", url);
					// The entry's own name is passed as the web-shell title.
					intent.putExtra("name", ((AppInfo) parent.apps.get(position)).name);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					parent.homeActivity.startActivity(intent);
				}
			}
		}
	}
}
