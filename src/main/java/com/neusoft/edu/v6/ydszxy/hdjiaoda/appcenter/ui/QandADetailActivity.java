/*
 * Loads one question with its answers through QandADetailTask and renders them, inflating one row
 * per answer. Handler message 1000 drives a once-a-minute redraw of the relative times: onResume
 * schedules it, onPause cancels it, and refreshTime reschedules itself. The delete button appears
 * only for the asker, and onDeleteResult reports the outcome of a deletion.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.neusoft.edu.model.user.UserInfo;
import com.neusoft.edu.qa.QuestionAnswer;
import com.neusoft.edu.qa.QuestionDetail;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.R;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util.DateFormatter;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.task.QandADetailTask;
import com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.view.Title;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题详情：问题和它的回答。自己的问题可以删除，删除后带 RESULT_OK 关闭。
 * 额外参数 resource_id 是问题ID。显示的相对时间每分钟刷新一次。
 */
public class QandADetailActivity extends BaseActivity {
    /** 刷新时间的间隔（毫秒） */
    private static final long TIME_REFRESH = 60 * 1000L;

    /** 问题ID */
    String resourceId;

    UserInfo userInfo;

    /** 最近一次刷新时间时的当前时间 */
    String currentTime;

    private QandADetailHandler handler;
    private Title titleBar;
    private TextView titleView;
    private TextView contentView;
    private TextView nameView;
    private TextView timeView;
    private TextView unitView;
    private TextView noAnswerView;
    private LinearLayout answerLayout;

    private QuestionDetail detail;
    /** 回答（QuestionAnswer）及各自的时间视图 */
    private List answers = new ArrayList();
    private List answerTimeViews = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qanda_detail);
        userInfo = ((MyApplication) getApplication()).getUserInfo();
        resourceId = getIntent().getStringExtra("resource_id");
        handler = new QandADetailHandler(this);
        currentTime = DateFormatter.getCurrentTime();

        titleBar = (Title) findViewById(R.id.title_layout);
        titleBar.setTitleText("问题详情");
        titleBar.setLeftButtonVisibility(View.VISIBLE);
        titleBar.setLeftButtonListener(new QandADetailBackListener(this));
        titleBar.setRightButtonText("删除");
        titleBar.setRightButtonListener(new QandADetailDeleteListener(this));
        // The button stays hidden until the loaded detail shows that the current user is the
        // asker.
        titleBar.setRightButtonVisibility(View.INVISIBLE);

        titleView = (TextView) findViewById(R.id.txt_title);
        contentView = (TextView) findViewById(R.id.txt_content);
        nameView = (TextView) findViewById(R.id.txt_name);
        timeView = (TextView) findViewById(R.id.txt_time);
        unitView = (TextView) findViewById(R.id.txt_unit);
        noAnswerView = (TextView) findViewById(R.id.txt_no_answer);
        answerLayout = (LinearLayout) findViewById(R.id.answer_layout);

        // Without a network no request is made, and the screen stays empty apart from the error
        // dialog.
        if (isNetworkAvailable(this)) {
            new QandADetailTask().execute(this, resourceId, userInfo.userId);
            showProgressDialog();
        } else {
            showNetworkErrorDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts one delayed tick. onPause removes it, so no redraw runs while the
        // screen is not showing.
        handler.sendEmptyMessageDelayed(1000, TIME_REFRESH);
    }

    @Override
    protected void onPause() {
        handler.removeMessages(1000);
        super.onPause();
    }

    /** 详情读取结果 */
    public final void onDetailLoaded(boolean success, QuestionDetail result) {
        closeProgressDialog();
        if (!success) {
            Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        detail = result;
        titleView.setText(textOf(detail.infoContent));
        contentView.setText(textOf(detail.infoDetail));
        // isShowName "0" means anonymous, matching the "0" that QandACreateActivity sends for the
        // right-hand tag. Any other value, null included, shows the asker's name.
        nameView.setText("0".equals(detail.isShowName) ? "匿名" : textOf(detail.userName));
        unitView.setText(textOf(detail.unitName));
        // 只有提问人自己可以删除
        if (detail.userId != null && detail.userId.equals(userInfo.userId)) {
            titleBar.setRightButtonVisibility(View.VISIBLE);
        }

        answers = new ArrayList();
        // A non-empty answers list always wins. Only when it is missing or empty are the flat
        // reply fields used, and a blank or "null" reply content means there is no answer at all.
        if (detail.answers != null && detail.answers.size() > 0) {
            answers.addAll(detail.answers);
        } else if (!"".equals(textOf(detail.replyContent))) {
            // 平铺形式的应答只带一条回答
            QuestionAnswer answer = new QuestionAnswer();
            answer.replyUnitName = detail.replyUnitName;
            answer.replyUserName = detail.replyUserName;
            answer.replyContent = detail.replyContent;
            answer.replyTime = detail.replyTime;
            answers.add(answer);
        }
        // Old rows and time views are dropped first, so a second load does not leave duplicate
        // answers on screen.
        answerLayout.removeAllViews();
        answerTimeViews = new ArrayList();
        for (int i = 0; i < answers.size(); i++) {
            QuestionAnswer answer = (QuestionAnswer) answers.get(i);
            View row = getLayoutInflater().inflate(R.layout.qanda_answer_item, answerLayout, false);
            String who = textOf(answer.replyUnitName);
            // The answering unit is preferred. The person's name is shown only when the unit name
            // is empty or "null".
            if (who.equals("")) {
                who = textOf(answer.replyUserName);
            }
            ((TextView) row.findViewById(R.id.txt_name)).setText(who);
            ((TextView) row.findViewById(R.id.txt_content)).setText(textOf(answer.replyContent));
            // Time views are kept in answer order so that refreshTime can pair
            // answerTimeViews.get(i) with answers.get(i).
            answerTimeViews.add(row.findViewById(R.id.txt_time));
            answerLayout.addView(row, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        noAnswerView.setVisibility(answers.size() == 0 ? View.VISIBLE : View.GONE);
        // Draws the times at once and restarts the minute timer from now.
        refreshTime();
    }

    /** 重画显示的时间（相对于现在） */
    final void refreshTime() {
        // Before the detail arrives, only the timer is rescheduled.
        if (detail != null) {
            timeView.setText(DateFormatter.format(detail.infoTime));
            for (int i = 0; i < answerTimeViews.size() && i < answers.size(); i++) {
                ((TextView) answerTimeViews.get(i)).setText(
                        DateFormatter.format(((QuestionAnswer) answers.get(i)).replyTime));
            }
        }
        // Removing first keeps a single pending tick, since onResume may already have queued one.
        // Without this the ticks would multiply.
        handler.removeMessages(1000);
        // A finishing activity schedules nothing further.
        if (!isFinishing()) {
            handler.sendEmptyMessageDelayed(1000, TIME_REFRESH);
        }
    }

    /** 删除结果：成功则带 RESULT_OK 关闭 */
    public final void onDeleteResult(boolean success, boolean deleted) {
        closeProgressDialog();
        // A refused deletion keeps the screen open with a failure toast, and a failed request
        // shows the network message.
        if (success && deleted) {
            Toast.makeText(this, "删除成功！", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else if (success) {
            Toast.makeText(this, "删除失败！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.network_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private static String textOf(String s) {
        // Treats the literal text "null" like a missing value: textOf("null") and textOf(null)
        // both give "".
        return s == null || s.equals("null") ? "" : s;
    }
}
