/*
 * Shows a portal web page in a WebView and links it to native code in both directions. onCreate
 * reads the signed-in user and the page name and url from the Intent, sets up the title bar's
 * right button according to that name, and loads the url behind a progress dialog. The page calls
 * back into the methods exposed under the name "interface", which return user fields and open
 * date, month, contact and single-choice pickers. Native code answers by injecting "javascript:"
 * calls through loadURL. Shared fields such as curuser, mUserList, chooseNames/chooseIds,
 * salaryYear/salaryMonth and mChoosePop carry state between those calls.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.neusoft.edu.api.mail.EmailDetail;
import com.neusoft.edu.api.mail.EmailReceiver;
import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.CryptoUtil;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.ChooseDateView;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZipAppDetailActivity extends BaseActivity {

    Title                                mTitleLayout;
    protected WebView                    mWebView;
    protected String                     mBackString = null;
    protected String                     mTitle      = null;
    protected String                     mUrl        = null;
    public static final String           KEY_URL     = "url";
    public static final String           KEY_TITLE   = "title";
    public static final String           KEY_ICON_RES   = "title";
    public static final String           KEY_JUMP_TYPE = "jump_type";
    public static final String           KEY_BACK_TEXT = "back_text";
    public static final int              JUMP_INTERNAL = 0;
    public static final int              JUMP_NEW      = 1;
    public static final int              JUMP_FORBIDDEN = 2;
    String                               mWebName       = null;
    /**
     * User whose fields are handed to the page; an empty UserInfo when no stored login exists, so
     * its fields can be null and then appear in injected script as the text "null".
     */
    UserInfo                             curuser        = null;
    private PopupWindow                  mChoosePop;

    private Context                      mContext;
    /**
     * Mail receivers picked for the office-mail page, held as EmailReceiver items; rebuilt by
     * onActivityResult or initNewMailFromQuanziFriend and sent to the page through toJsonString.
     */
    public ArrayList                     mUserList      = null;
    private String                       jsonObject;
    EmailDetail                          officeMailDetail;
    String                               officeType     = "";
    String                               officeMailId   = "";
    String                               mFriendId      = "";
    String                               mFriendName    = "";
    /**
     * Stays true until the first onPageFinished, so the office-mail user setup and friend
     * preselection run for the first loaded page only.
     */
    boolean                              isFirst        = true;
    private String                       skKey;

    /**
     * Created during construction on the main thread, so it is bound to the main looper; message
     * 10010 is the delayed close of the progress dialog posted from onPageFinished.
     */
    Handler                              myHandler      = new Handler() {
	                                                        @Override
	                                                        public void handleMessage(
	                                                        		Message msg) {
	                                                            if (msg.what == 10010) {
                                                                closeProgressDialog();
	                                                            }

	                                                        }

	                                                    };

    /**
     * Setup order matters: the user and Intent extras are read first, initOfficeMail may then
     * change mUrl, and only after that is the WebView configured and mUrl loaded.
     */
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	
	    setContentView(R.layout.webview);
	    mContext = this;
	    
		   // The stored uid and uni_id only decide whether someone is logged in; if both exist the
		   // application's current user is used, otherwise a blank UserInfo, and mytempuser itself
		   // is not kept.
		   UserInfo mytempuser=new UserInfo();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        if (sp != null) {
            mytempuser.uid = sp.getString("uid", null);
            mytempuser.uniId = sp.getString("uni_id", null);
        }
		if (mytempuser.uid != null&&mytempuser.uniId!=null) {
				curuser = ((MyApplication) this.getApplication()).getCurrentUser();
		}else{
			curuser = new UserInfo();	
		}
	    mWebName = getIntent().getStringExtra("name");
	    mUrl = getIntent().getStringExtra("url");
	    officeType = getIntent().getStringExtra("officeType");
	    mTitleLayout = (Title) findViewById(R.id.title_layout);
		mTitleLayout.setVisibility(View.VISIBLE);
		mTitleLayout.setTitleText(mWebName);
		mTitleLayout.setLeftButtonVisibility(View.VISIBLE);
		mTitleLayout
		        .setLeftButtonListener(new OnClickListener() {
		
			        @Override
			        public void onClick(View v) {
				        ZipAppDetailActivity.this
				                .onBackPressed();
			        }
		        });
		// The right title button depends on the page name: a week picker for 课表查询, a reset to the
		// current month for 工资查询, and a send button for 办公邮件; any other name except 问卷调查 hides it.
		if (mWebName != null && mWebName.equals("课表查询")) {
		    mTitleLayout.setRightButtonVisibility(View.VISIBLE);
		    mTitleLayout.setRightButtonText("选择日期");
            mTitleLayout.setRightButtonImage(R.drawable.prev);
		    mTitleLayout
			        .setRightButtonListener(new OnClickListener() {

				        @Override
				        public void onClick(View v) {
				        	showChooseWeekDatePopUpWindow();
				        }
			        });
		} else if (mWebName != null && mWebName.equals("工资查询")) {
	        mTitleLayout.setRightButtonVisibility(View.VISIBLE);
	        mTitleLayout.setRightButtonText("返回当月");
            mTitleLayout.setRightButtonImage(R.drawable.prev);
	        mTitleLayout
		            .setRightButtonListener(new OnClickListener() {
		
			            @Override
			            public void onClick(View v) {
			            	setTodayMonthToHtml5();
			            }
		            });
		} else if (mWebName != null && mWebName.equals("办公邮件")) {
	    	officeType = getIntent().getStringExtra("officeType");
	    	// For "friendne" the screen opens with one receiver already chosen, taken from the
	    	// mFriendId and mFriendName extras and injected once the first page has finished.
	    	if (officeType.equals("friendne")) {
	    		mFriendId = getIntent().getStringExtra("mFriendId");
	    		mFriendName = getIntent().getStringExtra("mFriendName");		    	
	    	}

	        mTitleLayout.setRightButtonVisibility(View.VISIBLE);
	        mTitleLayout.setRightButtonText("发送");
            mTitleLayout.setRightButtonImage(R.drawable.plus);
	        mTitleLayout
		            .setRightButtonListener(new OnClickListener() {
		
			            @Override
			            public void onClick(View v) {
			            	loadURL("javascript:dcp.mportal.memail.publish()");
			            }
		            });
            // Must run before the loadUrl at the end of onCreate, because for some mail types it
            // appends the mail id to mUrl.
            initOfficeMail();
		} else if(mWebName!=null&&mWebName.equals("问卷调查")){
	    	
		}
		else {
	        mTitleLayout.setRightButtonVisibility(View.INVISIBLE);
		}
		Log.d("trace", mUrl);
	    mWebView = (WebView) findViewById(R.id.webview);
	    // Kept hidden until onPageFinished makes it visible, so a partly rendered page is never
	    // shown.
	    mWebView.setVisibility(View.INVISIBLE);
	
	    WebSettings webSettings = mWebView.getSettings();
	    // Page script reaches this activity as window.interface; only methods marked
	    // @JavascriptInterface are callable on current Android versions.
	    mWebView.addJavascriptInterface(this, "interface");
	    mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	    // Removes all cookies, so every opening of this screen starts without a session left over
	    // from an earlier page.
	    clearWebViewCache();
	    mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	    // webview支持缩放支持
	    mWebView.getSettings().setBuiltInZoomControls(true);
	    setZoomControlGone(mWebView);
	    webSettings.setJavaScriptEnabled(true);
	
	    mWebView.setWebViewClient(new WebViewClient() {
	
		                          @Override
		                          public void onPageFinished(WebView view, String url) {
		                        	// Runs after every finished page, including in-page
		                        	// navigations, so each page receives the platform marker and
		                        	// the current user's fields.
		                        	loadURL("javascript:dcp.mportal.mobileComm.setMobileModel('ANDROID')");
		                        	loadURL("javascript:dcp.mportal.mobileComm.setUserInfo('"
		                        			+ curuser.uid
									        + "','"
									        + curuser.uniId
									        + "','"
									        + curuser.userName
									        + "','"
									        + curuser.unitId
									        + "','"
									        + curuser.unitName
									        + "','"
									        + curuser.userType
									        + "')");
		                            mWebView.setVisibility(View.VISIBLE);
		                            
		                            // Only on the first finished page of the mail screen, and not
		                            // on the person-select view marked by "p=memail#pt=sr", is the
		                            // mail user set and a friend receiver preselected.
		                            if (mWebName != null && mWebName.equals("办公邮件") && !view.getUrl().contains("p=memail#pt=sr") && isFirst) { 
		                            	loadURL("javascript:dcp.mportal.memail.instance.setCurrentUserInfo({},'"
		                            			+ curuser.uid + "')");
		                            	if (officeType.equals("friendne")) {
		                            		initNewMailFromQuanziFriend();	
		            					}
		                            }
		                            
		                          // The button is re-evaluated on every finished page: on the
		                          // person-select view it becomes 确认 and steps back in the page's
		                          // own history, and on any other mail view it goes back to 发送 and
		                          // publishes.
		                          if (mWebName!=null&&mWebName.equals("办公邮件")&&view.getUrl().contains("p=memail#pt=sr")) {

		                        			mTitleLayout.setRightButtonVisibility(View.VISIBLE);
		                    	    		mTitleLayout.setRightButtonText("确认");
		                                    mTitleLayout.setRightButtonImage(R.drawable.prev);
		                    	    		mTitleLayout
		                    				        .setRightButtonListener(new OnClickListener() {
		                    				
		                    					        @Override
		                    					        public void onClick(View v) {
		                    					        	loadURL("javascript:dcp.mportal.memail.historyBack()");
		                    					        }
		                    				        });
		                    	    		
		                    	    		
		                    	        }else if (mWebName!=null&&mWebName.equals("办公邮件")) {
		                    	    		mTitleLayout.setRightButtonVisibility(View.VISIBLE);
		                    	    		mTitleLayout.setRightButtonText("发送");
		                                    mTitleLayout.setRightButtonImage(R.drawable.plus);
		                    	    		mTitleLayout
		                    				        .setRightButtonListener(new OnClickListener() {
		                    				
		                    					        @Override
		                    					        public void onClick(View v) {
		                    					        	loadURL("javascript:dcp.mportal.memail.publish()");
		                    					        }
		                    				        });
		                    	    		
		                    			}
		                          
		                          isFirst = false;
		                          
		                            // For these four pages the progress dialog closes two seconds
		                            // later through message 10010 rather than at once, giving the
		                            // page time to draw its data.
		                            if (mWebName != null && (mWebName.equals("办公邮件") || mWebName.equals("工资查询") || mWebName.equals("项目经费") || mWebName.equals("图书借阅"))) {
		                        	    myHandler.sendEmptyMessageDelayed(10010, 2000);
		                        	} else{
		                        		closeProgressDialog();
		                        	}
		                            
		                            super.onPageFinished(view, url);
		                          }
		
		                        @Override
		                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
		                          	// Links starting with "encrypt" are consumed and do nothing.
		                          	// Pages on this app's own hosts load in this WebView. Every
		                          	// other link goes to an outside app, and true is returned even
		                          	// when no app can open it, so the WebView never navigates
		                          	// there itself.
		                          	if(url.startsWith("encrypt")){
		                          		return true;
		                          	}else if(isOwnPage(url)){
		                          		mWebView.loadUrl(url);
		                          		return true;
		                          	}else{
		                          		// 其他网站的页面不进带 JS 接口的 WebView，交给系统浏览器
		                          		try {
		                          			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		                          		} catch (ActivityNotFoundException e) {
		                          			e.printStackTrace();
		                          		}
		                          		return true;
		                          	}

		                        }
	                        });
	
	    mWebView.setWebChromeClient(new WebChromeClient() {
		                                @Override
		                                public void onReceivedTitle(WebView view, String title) {

		                                    // While mTitle is null the page's own title is ignored
		                                    // and the title bar keeps mWebName.
		                                    if (mTitle == null) {
		                                        // do nothing
		                                    } else {
		                                        super.onReceivedTitle(view, title);
		                                    }
		                                }
	                                });
	
	    mWebView.loadUrl(mUrl);
	    // The dialog opened here is closed in onPageFinished, either at once or through the
	    // delayed handler message.
	    showProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // The check is on the result code 100, not on the request code. userId and
	    // officeMailContantStr are comma lists paired by index, so "u1,u2" with "Ann,Bob" gives
	    // two receivers. The id list needs at least as many entries as the name list.
	    if (resultCode == 100) {
	        String mUserId = data.getExtras().getString("userId");
	        String mUserName = data.getExtras().getString("officeMailContantStr");
	        mUserList = new ArrayList<EmailReceiver>();
	        // Handled separately because "".split(",") yields one empty element; an empty name
	        // string therefore sends {"list":[]} to the page.
	        if (!mUserName.equals("")) {
		        for (int i = 0; i < mUserName.split(",").length; i++) {
	            EmailReceiver emailReceiver = new EmailReceiver();
	            emailReceiver.userId = mUserId.split(",")[i];
	            emailReceiver.userName = mUserName.split(",")[i];
	            mUserList.add(emailReceiver);
		        }
	        } else {
	        	mUserList.clear();
	        }
	        loadURL("javascript:dcp.mportal.memail.selectPerson('" + toJsonString() + "')");
	    }
	    super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history, except that the two fixed entry pages below
        // close the screen rather than going back to pages loaded before them.
        String url = mWebView.getUrl();
        if (null != url) {
            Log.e("", url);
        }
        if (mWebView.canGoBack()) {
        	if (null != url&& (url.equals("http://172.16.202.201/nojp.html") || url.equals("http://172.16.202.201/mobile.php"))) {
        		finish();
        	} else {
                mWebView.goBack();
        	}
        } else {
            finish();
        }
    }

    public void do_card_sk_result(boolean exit_error, String sk_key) {
        skKey = sk_key;
        String weiurl = this.mUrl + "?iPlanetDirectoryPro=" + this.skKey;
        Log.e("trace", weiurl);
        mWebView.loadUrl(weiurl);
    }

    /**
     * Opens the given url in ZipBeforeLoginAppDetailActivity under the same page name, in a new
     * task.
     */
    public void showDetailView(String url) {
        Intent intent = new Intent();
        intent.setClass(this, ZipBeforeLoginAppDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", mWebName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    @JavascriptInterface
    public String getUserName() {
        Log.e("html5", "start getUserName");
        // Each user getter returns "" only when curuser itself is null; a null field inside
        // curuser is passed through as null.
        return (curuser == null ? "" : curuser.userName);
    }

    @JavascriptInterface
    public String getUserNumberID() {
        Log.e("html5", "start getUserNumberID");
        String numberId;
        if (curuser != null) {
            Log.e("html5", "end getUserNumberID" + curuser.uid);
            numberId = curuser.uid;
        } else {
            Log.e("html5", "end getUserNumberID error");
            numberId = "";
        }
        return numberId;
    }

    @JavascriptInterface
    public String getUserUnitID() {
        Log.e("html5", "start getUserUnitID");
        return (curuser == null ? "" : curuser.unitId);
    }

    @JavascriptInterface
    public String getUserUniID() {
        Log.e("html5", "start getUserUniID");
        return (curuser == null ? "" : curuser.uniId);
    }

    @JavascriptInterface
    public String getUserUnitName() {
        Log.e("html5", "start getUserUnitName");
        return (curuser == null ? "" : curuser.unitName);
    }

    @JavascriptInterface
    public void showChooseDatePopUpWindow() {
        Log.e("html5", "start showChooseDatePopUpWindow");

        ChooseDateView mDateView = new ChooseDateView(ZipAppDetailActivity.this, false);
        mDateView.setFocusable(true);
        mDateView.setFocusableInTouchMode(true);
        mDateView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        cancelChoosePopUpWindow();
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        // The last argument makes the popup focusable, so key events reach mDateView and the
        // back-key listener can fire.
        mChoosePop = new PopupWindow(mDateView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mChoosePop.setFocusable(true);
        // A background drawable is set so the popup can react to outside touches on platforms that
        // need one for setOutsideTouchable.
        mChoosePop.setBackgroundDrawable(new BitmapDrawable());
        mChoosePop.setOutsideTouchable(true);
        mChoosePop.getContentView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                cancelChoosePopUpWindow();
                return true;
            }
        });

        try {
            // Anchored on the first child of the activity's content root; any failure to show it
            // is only logged.
            mChoosePop.showAtLocation(((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0),
                                      Gravity.CENTER,
                                      0,
                                      0);
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }

    }

    @JavascriptInterface
    public void showChooseWeekDatePopUpWindow() {
        Log.e("html5", "start showChooseWeekDatePopUpWindow");
        ChooseDateView mDateView = new ChooseDateView(ZipAppDetailActivity.this, true);
        mDateView.setFocusable(true);
        mDateView.setFocusableInTouchMode(true);
        mDateView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        cancelChoosePopUpWindow();
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        mChoosePop = new PopupWindow(mDateView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mChoosePop.setFocusable(true);
        mChoosePop.setBackgroundDrawable(new BitmapDrawable());
        mChoosePop.setOutsideTouchable(true);
        mChoosePop.getContentView().setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                cancelChoosePopUpWindow();
                return true;
            }
        });

        try {
            mChoosePop.showAtLocation(((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0),
                                      Gravity.CENTER,
                                      0,
                                      0);
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }

    }

    @JavascriptInterface
    public void setTodayWeekDateToHtml5() {
        mWebView.post(new Runnable() {

            @Override
            public void run() {
                Date date = new Date();
                String weekdate = dateFormat.format(date);
                int weekthisyear = ZipAppDetailActivity.this.getWeekOfYear(date);
                int weekthisweek = ZipAppDetailActivity.this.getWeek(date);
                String mondaydate = ZipAppDetailActivity.this.getMondayOfThisWeek(date);
                String sundaydate = ZipAppDetailActivity.this.getSundayOfThisWeek(date);
                Log.e("html5",
                      "weekdate : 当天日期:" + weekdate + " 当天是星期几（1-7）：" + weekthisweek + " 本周周一:" + mondaydate
                              + " 本周周日:" + sundaydate + "本年的第几周:" + weekthisyear);
                loadURL("javascript:dcp.mportal.sch.show('" + weekdate + "','" + mondaydate
                        + "','" + sundaydate + "','" + weekthisweek + "','" + weekthisyear + "')");
            }
        });
        // The popup is dismissed right away, before the posted runnable runs.
        cancelChoosePopUpWindow();
    }

    @JavascriptInterface
	public void setTodayMonthToHtml5() {
		Log.e("html5", "start setTodayMonthToHtml5");

		mWebView.post(new Runnable() {
			@Override
			public void run() {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
				SimpleDateFormat dateMonth = new SimpleDateFormat("MM");
				Date date = new Date();
				String weekdateYear = dateFormat.format(date);
				String weekdateMonth = dateMonth.format(date);
				salaryYear = Calendar.getInstance().get(Calendar.YEAR);
				salaryMonth = Calendar.getInstance().get(Calendar.MONTH);
				Log.e("html5", "weekdate : 当天年份:" + weekdateYear + " 当天月份："
						+ weekdateMonth);
				loadURL("javascript:dcp.mportal.salary.showSalaryInfo('"
						+ weekdateYear + "年" + weekdateMonth + "月" + "')");
			}
		});
		cancelChoosePopUpWindow();
		Log.e("html5", "end setTodayMonthToHtml5");
	}
    
    /**
     * The deprecated Date constructor takes year minus 1900 and a 0-based month, so month "3"
     * becomes index 2. Strings that are not numbers throw NumberFormatException inside the posted
     * runnable.
     */
    public void setWeekDateToHtml5(final String year, final String month,final String day) {
        mWebView.post(new Runnable() {

            @Override
            public void run() {
                Date date = new Date((new Integer(year)) - 1900,new Integer(month) - 1, new Integer(day));
                String weekdate = dateFormat.format(date);
                int weekthisyear = ZipAppDetailActivity.this.getWeekOfYear(date);
                int weekthisweek = ZipAppDetailActivity.this.getWeek(date);
                String mondaydate = ZipAppDetailActivity.this.getMondayOfThisWeek(date);
                String sundaydate = ZipAppDetailActivity.this.getSundayOfThisWeek(date);
                Log.e("html5",
                      "weekdate : 当天日期:" + weekdate + " 当天是星期几（1-7）：" + weekthisweek + " 本周周一:" + mondaydate
                              + " 本周周日:" + sundaydate + "本年的第几周:" + weekthisyear);
                loadURL("javascript:dcp.mportal.sch.show('" + weekdate + "','" + mondaydate
                        + "','" + sundaydate + "','" + weekthisweek + "','" + weekthisyear + "')");
            }
        });
        cancelChoosePopUpWindow();
    }

    /**
     * Same parsing as setWeekDateToHtml5, but only the plain date is sent to the page's getTime,
     * zero-padded; month "3" and day "5" give "…-03-05".
     */
    public void setDateToHtml5(final String year, final String month,final String day) {
        mWebView.post(new Runnable() {

            @Override
            public void run() {
                Date date = new Date((new Integer(year)) - 1900,new Integer(month) - 1, new Integer(day));
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String tem = dateFormat.format(date);
                loadURL("javascript:getTime('" + tem + "')");
            }
        });
        cancelChoosePopUpWindow();
    }

    public void cancelChoosePopUpWindow() {
        // Does nothing when no popup has been created yet or it is already closed, so it is safe
        // to call from every date action.
        if (null != mChoosePop && mChoosePop.isShowing()) {
            mChoosePop.dismiss();
        }
    }

    public void clearWebViewCache() {
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * Maps Calendar's Sunday=1 to Saturday=7 onto Monday=1 to Sunday=7; Monday (2) returns 1,
     * Saturday (7) returns 6, and Sunday (1) falls through to 7.
     */
    public int getWeek(Date date) {
        String[] weeks = {"星期一","星期二","星期三","星期四","星期五","星期六","星期日"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int week_index = calendar.get(Calendar.DAY_OF_WEEK);
        if (week_index <= 0) {
            week_index = 1;
        }
        switch (week_index) {
            case 7:
                return 6;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            default:
                break;
        }
        // Sunday is the 7th day of the week
        return 7;
    }

    /**
     * Weeks start on Monday here, but the minimum number of days in the first week stays at the
     * locale default, so which week counts as week 1 depends on the locale.
     */
    public int getWeekOfYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
        return weekOfYear;
    }

    public String getMondayOfThisWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Turns the weekday into Monday=1 to Sunday=7 and steps back n-1 days; Wednesday gives
        // 4-1=3 and moves back 2, and Sunday gives 0, then 7, and moves back 6 to the Monday
        // before it.
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (day_of_week == 0) {
            day_of_week = 7;
        }
        calendar.add(Calendar.DATE, -day_of_week + 1);
        return dateFormat.format(calendar.getTime());
    }

    public String getSundayOfThisWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Uses the same numbering as getMondayOfThisWeek but steps forward 7-n days; Wednesday (3)
        // moves forward 4 and Sunday (7) stays on the same day.
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (day_of_week == 0) {
            day_of_week = 7;
        }
        calendar.add(Calendar.DATE, -day_of_week + 7);
        return dateFormat.format(calendar.getTime());
    }

    @JavascriptInterface
    public void setUserInfo(){
    	Log.e("html5", "start getRESOURCEID");
    	loadURL("javascript:dcp.mportal.mobileComm.setMobileModel('ANDROID')");
    	loadURL("javascript:dcp.mportal.mobileComm.setUserInfo('"
    			+ curuser.uid
		        + "','"
		        + curuser.uniId
		        + "','"
		        + curuser.userName
		        + "','"
		        + curuser.unitId
		        + "','"
		        + curuser.unitName
		        + "','"
		        + curuser.userType
		        + "')");
    }
    
    @JavascriptInterface
    public void showSingleChoosePopup(String chooseListStr,
            final String callbackName) {
        Log.e("", "showSingleChoosePopup start");
        Log.e("", chooseListStr);
        Log.e("", callbackName);
        JSONObject chooseObj;
        try {
            chooseObj = new JSONObject(chooseListStr);
            JSONArray listArray = chooseObj.getJSONArray("list");
            chooseNames = new String[listArray.length()];
            chooseIds = new String[listArray.length()];
            for (int i = 0; i < listArray.length(); i++) {
                chooseNames[i] = listArray.getJSONObject(i).getJSONObject("map").getString("VALUE");
                chooseIds[i] = listArray.getJSONObject(i).getJSONObject("map").getString("KEY");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AlertDialog.Builder(this).setTitle("请选择")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setSingleChoiceItems(chooseNames, -1,new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // An index outside the list sends empty name and id to the
                                // callback instead of throwing.
                                if(which >= 0 && which < chooseNames.length) {
                                    id = chooseIds[which];
                                    name = chooseNames[which];
                                } else {
                                    id = "";
                                    name = "";
                                }
                                // The picked name and id are passed as quoted arguments to the
                                // function named by callbackName, and the dialog closes after a
                                // single tap.
                                loadURL("javascript:"+ callbackName+"('"+name+"','"+id+"')");
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton("取消", null)
                .show();
    }


    /**
     * Shared between the JSON parse in showSingleChoosePopup and its click listener, which reads
     * them later.
     */
    String []chooseNames ;
    String []chooseIds;
    String id = "";
    String name = "";
    
    // JS 接口的方法在页面的线程上被调用，WebView 只能在主线程上用
    public void loadURL(final String url){
    	// On the UI thread the load happens at once; from any other thread it is queued behind
    	// earlier posts, so injections made from one thread keep their order.
    	runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			mWebView.loadUrl(url);
    		}
    	});
    }

    /** 本应用的页面：与所配服务器或本界面打开的页面同协议、同主机、同端口 */
    private boolean isOwnPage(String url) {
        Uri link = Uri.parse(url);
        String[] own = { ((MyApplication) getApplication()).getApiContext().baseUrl, mUrl };
        for (int i = 0; i < own.length; i++) {
            Uri site = Uri.parse(String.valueOf(own[i]));
            if (TextUtils.equals(link.getScheme(), site.getScheme()) && TextUtils.equals(link.getHost(), site.getHost())
                    && link.getPort() == site.getPort()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared by the week helpers, which are reached from runnables posted to the WebView and so
     * run on the UI thread.
     */
    SimpleDateFormat                     dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @JavascriptInterface
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
    }
    
    @JavascriptInterface
    public String encryptReqString(String json){
    	Log.e("tracetrace", json);
    	String encryptReq="";
    	try {
			encryptReq=CryptoUtil.encrypt(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return encryptReq;
    }

    /**
     * Builds a one-entry receiver list from the friend extras and sends it to the page; if either
     * the id or the name is empty, the list stays empty and nothing is injected.
     */
    final void initNewMailFromQuanziFriend() {
	    mUserList = new ArrayList<EmailReceiver>();
        EmailReceiver emailReceiver = new EmailReceiver();
        if (!mFriendId.equals("") && !mFriendName.equals("")) {
        emailReceiver.userId = mFriendId;
        emailReceiver.userName = mFriendName;
        mUserList.add(emailReceiver);
        loadURL("javascript:dcp.mportal.memail.selectPerson('" + toJsonString() + "')");
        }
	    
    }

    private void initOfficeMail() {
        // Any type other than "ne" reads the jsonObject extra into EmailDetail. For "rt", "rta"
        // and "ft" it appends "&pti=" and oaEmailId to mUrl, which assumes mUrl already has a
        // query. A JSON error leaves mUrl unchanged.
        if (!officeType.equals("ne")) {
            jsonObject = getIntent().getStringExtra("jsonObject");
            if(!jsonObject.equals("")){
            Log.e("ZipAppDetailActivity-jsonObject", jsonObject);
            officeMailDetail = new EmailDetail();
            try {
                officeMailDetail.fillFromJson(new JSONObject(jsonObject));
                if (officeType.equals("rt")) {
                officeMailId = officeMailDetail.oaEmailId;
                mUrl = mUrl + "&pti=" + officeMailId;
                } else if (officeType.equals("rta")) {
                officeMailId = officeMailDetail.oaEmailId;
                mUrl = mUrl + "&pti=" + officeMailId;
                } else if (officeType.equals("ft")) {
                officeMailId = officeMailDetail.oaEmailId;
                mUrl = mUrl + "&pti=" + officeMailId;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            }
        }
    }

    /**
     * One receiver with id "u1" and name "Ann" gives {"list":[{"USEID":"u1","USERNAME":"Ann"}]};
     * the key names are used exactly as written.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mUserList.size(); i++) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("USEID", ((EmailReceiver) mUserList.get(i)).userId);
                obj.put("USERNAME", ((EmailReceiver) mUserList.get(i)).userName);
                jsonArray.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
	        json.put("list", jsonArray);
        } catch (JSONException e) {
	        e.printStackTrace();
        }
        return json.toString();
    }

    @JavascriptInterface
    public void goToOfficeMailContactActivity() {
    	// Result code 100 from the contact screen is handled in onActivityResult, which pushes the
    	// chosen receivers to the page.
    	Intent intent = new Intent(mContext, OfficeMailSelectContantActivity.class);
        startActivityForResult(intent, 100);
    }

    @JavascriptInterface
    public void sendMailSuccess(String type) {
        Toast.makeText(this, "发送办公邮件成功！", Toast.LENGTH_LONG).show();
    	if(type.equals("ne")){
            Intent intent = new Intent();
            intent.setClass(mContext, OfficeMailListActivity.class);
            startActivity(intent);
    	}
        finish();
    }

    @JavascriptInterface
    public void showNewsDetailView(String newsId) {
        Intent intent = new Intent();
        intent.setClass(this, ZipBeforeLoginAppDetailActivity.class);
        // The news page url is the configured base url plus the mPortal forward path, with newsId
        // as the p parameter.
        intent.putExtra("url", ((MyApplication) getApplication()).getApiContext().baseUrl + "/app/forward.action?path=/portal/mPortal&p=" + newsId);
        intent.putExtra("name", mWebName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    /**
     * Last month picked for salary, with a 0-based month as Calendar uses; starts at the current
     * month and is changed by showPickMonth and setTodayMonthToHtml5.
     */
    int salaryYear = Calendar.getInstance().get(Calendar.YEAR);

    int salaryMonth = Calendar.getInstance().get(Calendar.MONTH);

    @JavascriptInterface
    public void showPickMonth() {
        Calendar c = Calendar.getInstance();
        mDialog = new CustomerDatePickerDialog(this, null, salaryYear, salaryMonth, c.get(Calendar.DAY_OF_MONTH));
        mDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                "完成",
                new DialogInterface.OnClickListener() {

                    @Override
                    @SuppressLint("NewApi")
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker picker = mDialog.getDatePicker();
                        int year = picker.getYear();
                        salaryYear = year;
                        int month = picker.getMonth();
                        salaryMonth = month;
                        int day = picker.getDayOfMonth();
                        int realmonth = month + 1;
                        if (realmonth < 10) {
                            Log.e("","javascript:dcp.mportal.salary.showSalaryInfo('" + year + "0" + realmonth + "','" + year + "年0"
                                              + realmonth + "月" + "')");
                            loadURL("javascript:dcp.mportal.salary.showSalaryInfo('" + year + "-0" + realmonth + "')");
                        } else {
                            Log.e("","javascript:dcp.mportal.salary.showSalaryInfo('" + year + realmonth + "','" + year + "年"
                                   + realmonth + "月" + "')");
                            loadURL("javascript:dcp.mportal.salary.showSalaryInfo('" + year + "-" + realmonth + "')");
                        }

                    }

                });
        mDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                "取消",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }

                });
        mDialog.show();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat dateMonth = new SimpleDateFormat("MM");
        Date date = new Date();
        String weekdateYear = dateFormat.format(date);
        String weekdateMonth = dateMonth.format(date);
        // The title starts as today's year and month whatever salaryYear holds, and onDateChanged
        // rewrites it while the user scrolls.
        mDialog.setTitle(weekdateYear + "年" + weekdateMonth + "月");
        mDialog.show();
         // The picker is searched for only after show(), since the dialog's views exist only then;
         // hiding the platform's "day" spinner leaves just year and month.
         DatePicker picker = findDatePicker((ViewGroup)mDialog.getWindow().getDecorView());
         if (picker != null) {                
             // hide the day column so only year and month are shown
             picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
             }

    }

    CustomerDatePickerDialog mDialog;

    /**
     * Depth-first search that returns the first DatePicker under group, or null when there is none
     * or group is null.
     */
    private DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker)child;
                } else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup)child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    /**
     * Uses the Holo light dialog theme. onStop is overridden with an empty body, so the base
     * class's stop handling does not run. Each date change rewrites the title as year 年 month 月,
     * with the month made 1-based.
     */
    class CustomerDatePickerDialog extends DatePickerDialog{
        public CustomerDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth){
            super(context, android.R.style.Theme_Holo_Light_Dialog, callBack, year, monthOfYear, dayOfMonth);
        }
        @Override
        protected void onStop() {
        }
        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            super.onDateChanged(view, year, month, day);
                mDialog.setTitle(year + "年" + (month+1) + "月");
        }
    }
    
    
    
}
